/*
 * Stores a list of Bangumi lists in a static field that each constructor call replaces.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

public class BangumiList {

    private static ArrayList<ArrayList<Bangumi>> bangumiList;

    public BangumiList(ArrayList<ArrayList<Bangumi>> bangumiList) {
        this.bangumiList = bangumiList;
    }
}
