/*
 * A HashMap from string keys to single programme event items.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.HashMap;

public class BangumiSi extends HashMap<String, BangumiEventItem> {
}
