/*
 * A HashMap from string keys to lists of programme event items, like BangumiSeries.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;
import java.util.HashMap;

public class BangumiTalents extends HashMap<String, ArrayList<BangumiEventItem>> {
}
