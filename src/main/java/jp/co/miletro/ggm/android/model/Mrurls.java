/*
 * A list of MrurlItem entries that adds no behaviour beyond ArrayList.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

public class Mrurls extends ArrayList<MrurlItem> {
}
