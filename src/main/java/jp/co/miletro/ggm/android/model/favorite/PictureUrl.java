/*
 * An ArrayList of PictureUrlItem that adds no behaviour.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

public class PictureUrl extends ArrayList<PictureUrlItem> {
}
