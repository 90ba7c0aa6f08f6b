/*
 * An ArrayList of EpgEvent with no added behaviour, giving that list type its own name.
 */
package jp.co.miletro.ggm.android.model.epg;

import java.util.ArrayList;

public class EpgEventList extends ArrayList<EpgEvent> {

}
