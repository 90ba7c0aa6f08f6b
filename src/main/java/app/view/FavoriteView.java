/*
 * Callback contract the favourites presenter drives. Each day method delivers that day's
 * programmes as an outer list of inner Bangumi lists, and onAllListsReceived marks the end of
 * loading. onError carries a GgmError2, and onShowUrgeNotice asks for the notification prompt.
 */
package app.view;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.favorite.Bangumi;

/**
 * The favourites screen as its presenter sees it: the eight day lists (today to today + 7), then the
 * end of loading, errors and the notification urge.
 */
public interface FavoriteView {
    void onTodayListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusOneListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusTwoListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusThreeListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusFourListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusFiveListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusSixListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onPlusSevenListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList);

    void onAllListsReceived();

    void onDateReceived();

    void onError(GgmError2 err);

    void onShowUrgeNotice();
}
