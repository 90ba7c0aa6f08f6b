/*
 * Typed ArrayList of SeriesBangumiEventItem entries, which holds the items of a series list.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

public class SeriesBangumiList extends ArrayList<SeriesBangumiEventItem> {

    public SeriesBangumiList() {
    }
}
