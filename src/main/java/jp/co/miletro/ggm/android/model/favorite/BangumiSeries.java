/*
 * A HashMap from string keys to lists of programme event items.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;
import java.util.HashMap;

public class BangumiSeries extends HashMap<String, ArrayList<BangumiEventItem>> {
}
