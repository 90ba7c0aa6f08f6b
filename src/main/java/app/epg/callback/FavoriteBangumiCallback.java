/*
 * Turns favorite-program data from FavoriteAgent into FavoriteListPresenter's eight item lists,
 * then pushes the resulting groups to the favorite view. Both onLoaded overloads cancel the
 * presenter's timeout and replace favoriteItems0 to favoriteItems7 with empty lists. They then
 * walk series, talent and single-registration entries, keeping only those whose key has a
 * registered event in eventsA, eventsB or eventsC. Each kept program becomes a
 * DisplayingBangumiItem, which is filed by its checkStartDay index through addToCategory. The same
 * fixed rendering sequence follows: build groups, sort, hand eight groups to the view, bind the
 * header and its listeners, check the urge display, notify, show the list bars, and signal
 * onLoadFinished.
 */
package app.epg.callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.favorite.BangumiApi;
import jp.co.miletro.ggm.android.model.favorite.BangumiEventItem;
import jp.co.miletro.ggm.android.model.favorite.BangumiSeries;
import jp.co.miletro.ggm.android.model.favorite.BangumiSi;
import jp.co.miletro.ggm.android.model.favorite.BangumiTalents;
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem;
import jp.co.miletro.ggm.android.model.favorite.EventItem;

/**
 * Holds no state of its own: every method reads and writes fields of the owner presenter directly.
 * The presenter's view must be a FavoriteActivity.FavoriteViewCallback for the rendering casts to
 * succeed.
 */
public class FavoriteBangumiCallback implements FavoriteAgent.IEventFavoriteCallbackForBangumi {
    /**
     * The presenter whose handler, event maps, item lists, group fields and view this callback
     * fills and drives.
     */
    public final FavoriteListPresenter owner;

    public FavoriteBangumiCallback(FavoriteListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(BangumiApi bangumis) {
        // Cancelling timeoutTask first keeps the timeout from reporting a failure after the data
        // has already arrived.
        owner.handler.removeCallbacks(owner.timeoutTask);
        // Each load starts from eight new empty lists, so items from an earlier call are dropped
        // before the new ones are filed.
        owner.favoriteItems0 = new ArrayList<>();
        owner.favoriteItems1 = new ArrayList<>();
        owner.favoriteItems2 = new ArrayList<>();
        owner.favoriteItems3 = new ArrayList<>();
        owner.favoriteItems4 = new ArrayList<>();
        owner.favoriteItems5 = new ArrayList<>();
        owner.favoriteItems6 = new ArrayList<>();
        owner.favoriteItems7 = new ArrayList<>();
        EventItem eventItem1 = new EventItem();
        EventItem eventItem2 = new EventItem();
        EventItem eventItem3 = new EventItem();
        // tag is compared with each item's ch. On a match, fillChannelName is called for that item
        // before its fields are copied.
        String tag = "";
        ArrayList<DisplayingBangumiItem> tempList = new ArrayList<>();
        if (bangumis != null) {
            if (bangumis.series != null) {
                for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : bangumis.series.entrySet()) {
                    EventItem event;
                    String key = entry.getKey();
                    // Only series keys with a registered event in eventsA are kept. That event
                    // supplies the display title and the notify flag; unregistered keys are
                    // skipped silently.
                    event = owner.eventsA.get(key);
                    if (event != null) {
                        ArrayList<BangumiEventItem> bangumi = entry.getValue();
                        for (BangumiEventItem item : bangumi) {
                            // Because the call is on tag, a null ch simply doesn't match and no
                            // exception is thrown.
                            if (tag.equals(item.getCh())) {
                                FavoriteListPresenter.fillChannelName(owner, item);
                            }
                            // The Cn value goes through its string form into a BigDecimal and is
                            // truncated toward zero. For example "4.7" becomes "4", "12.0" becomes
                            // "12" and "-2.5" becomes "-2". A value that isn't numeric throws
                            // NumberFormatException.
                            BigDecimal bigChannelNumber = new BigDecimal(String.valueOf(item.getCn()));
                            BigDecimal longChannelNumber = bigChannelNumber.setScale(0, BigDecimal.ROUND_DOWN);
                            // firstItem is a presenter field that is overwritten for every
                            // program, so after the loops it holds only the last series item
                            // built. The title shown is the series event's title, not the
                            // program's own.
                            owner.firstItem = new DisplayingBangumiItem(
                                    "シリーズ", event.getTitle(), event.isNotify(),
                                    item.getId(), item.getSiType(), item.getEventId(), item.getEbisId(),
                                    item.getStartDateTime(), item.getEndDateTime(),
                                    item.getNetworkId(), item.getServiceId(), item.getProgramId(),
                                    item.getCh(), String.valueOf(longChannelNumber), item.getTitle(),
                                    item.getPictureUrl()
                            );
                            // checkStartDay turns the start date-time into an index, and
                            // addToCategory uses that index to choose where the item is filed.
                            int index = owner.firstItem.checkStartDay(owner.firstItem.getStartDateTime());
                            FavoriteListPresenter.addToCategory(owner, index, owner.firstItem);
                        }
                    }
                }
            }
            if (bangumis.talents != null) {
                for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : bangumis.talents.entrySet()) {
                    EventItem event;
                    String key = entry.getKey();
                    // Talent entries are matched against eventsB. As with series, the talent
                    // event's title replaces the program title in the display item.
                    event = owner.eventsB.get(key);
                    if (event != null) {
                        ArrayList<BangumiEventItem> bangumi = entry.getValue();
                        for (BangumiEventItem item : bangumi) {
                            if (tag.equals(item.getCh())) {
                                FavoriteListPresenter.fillChannelName(owner, item);
                            }
                            BigDecimal bigChannelNumber = new BigDecimal(String.valueOf(item.getCn()));
                            BigDecimal longChannelNumber = bigChannelNumber.setScale(0, BigDecimal.ROUND_DOWN);
                            // secondItem is overwritten per program in the same way as firstItem.
                            owner.secondItem = new DisplayingBangumiItem(
                                    "タレント", event.getTitle(), event.isNotify(),
                                    item.getId(), item.getSiType(), item.getEventId(), item.getEbisId(),
                                    item.getStartDateTime(), item.getEndDateTime(),
                                    item.getNetworkId(), item.getServiceId(), item.getProgramId(),
                                    item.getCh(), String.valueOf(longChannelNumber), item.getTitle(),
                                    item.getPictureUrl()
                            );
                            // The index is taken from the item's own start date-time, the same way
                            // as for series items.
                            int index = owner.secondItem.checkStartDay(owner.secondItem.getStartDateTime());
                            FavoriteListPresenter.addToCategory(owner, index, owner.secondItem);
                            tempList.add(owner.secondItem);
                        }
                    }
                }
            }
            if (bangumis.si != null) {
                for (Map.Entry<String, BangumiEventItem> entry : bangumis.si.entrySet()) {
                    EventItem event;
                    String key = entry.getKey();
                    // Single-registration entries map one key to one program rather than to a
                    // list, and are matched against eventsC.
                    event = owner.eventsC.get(key);
                    if (event != null) {
                        BangumiEventItem item = entry.getValue();
                        // Here equals is called on item.getCh(), so in this overload a
                        // single-registration item must have a non-null ch.
                        if (item.getCh().equals(tag)) {
                            FavoriteListPresenter.fillChannelName(owner, item);
                        }
                        BigDecimal bigChannelNumber = new BigDecimal(String.valueOf(item.getCn()));
                        BigDecimal longChannelNumber = bigChannelNumber.setScale(0, BigDecimal.ROUND_DOWN);
                        // Unlike series and talents, a single registration passes the program's
                        // own title in both title slots; only the notify flag comes from the
                        // event.
                        owner.thirdItem = new DisplayingBangumiItem(
                                "単体登録", item.getTitle(), event.isNotify(),
                                item.getId(), item.getSiType(), item.getEventId(), item.getEbisId(),
                                item.getStartDateTime(), item.getEndDateTime(),
                                item.getNetworkId(), item.getServiceId(), item.getProgramId(),
                                item.getCh(), String.valueOf(longChannelNumber), item.getTitle(),
                                item.getPictureUrl()
                        );
                        int index = owner.thirdItem.checkStartDay(owner.thirdItem.getStartDateTime());
                        FavoriteListPresenter.addToCategory(owner, index, owner.thirdItem);
                    }
                }
            }
        }
        // Grouping and sorting run even when nothing matched, so the view is always handed fresh,
        // possibly empty, groups for all eight slots.
        FavoriteListPresenter.buildBangumiGroups(owner);
        FavoriteListPresenter.sortBangumiGroups(owner);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup0(owner.bangumiGroup0);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup1(owner.bangumiGroup1);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup2(owner.bangumiGroup2);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup3(owner.bangumiGroup3);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup4(owner.bangumiGroup4);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup5(owner.bangumiGroup5);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup6(owner.bangumiGroup6);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup7(owner.bangumiGroup7);
        // The header is bound only after the eight groups are set on the view, so it reflects the
        // data of this load.
        FavoriteListPresenter.bindHeader(owner);
        FavoriteListPresenter.bindHeaderListeners(owner);
        FavoriteListPresenter.checkUrgeDisplay(owner);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).notifyListsUpdated();
        FavoriteListPresenter.showListBars(owner);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).onLoadFinished();
    }

    @Override
    public void onFailed(GgmError2 error) {
        // On failure the timeout is cancelled and the error reported; the item lists and groups
        // are left as they were.
        owner.handler.removeCallbacks(owner.timeoutTask);
        FavoriteListPresenter.reportError(owner, error);
    }

    @Override
    public void onLoaded(ArrayList<BangumiApi> bangumiSeries) {
        owner.handler.removeCallbacks(owner.timeoutTask);
        owner.favoriteItems0 = new ArrayList<>();
        owner.favoriteItems1 = new ArrayList<>();
        owner.favoriteItems2 = new ArrayList<>();
        owner.favoriteItems3 = new ArrayList<>();
        owner.favoriteItems4 = new ArrayList<>();
        owner.favoriteItems5 = new ArrayList<>();
        owner.favoriteItems6 = new ArrayList<>();
        owner.favoriteItems7 = new ArrayList<>();
        EventItem eventItem1 = new EventItem();
        EventItem eventItem2 = new EventItem();
        EventItem eventItem3 = new EventItem();
        String tag = "";
        // A null list skips all filing, and the empty lists built above are then grouped and
        // rendered.
        if (bangumiSeries != null) {
            for (int i = 0; i < bangumiSeries.size(); i++) {
                // Null elements are skipped. Each non-null part can add one series map, one si map
                // and one talents map.
                if (bangumiSeries.get(i) != null) {
                    if (bangumiSeries.get(i).series != null) {
                        // The pieces are appended to the presenter's seriesList, siList and
                        // talentList, which this method does not clear, so their contents depend
                        // on what those lists already held.
                        owner.seriesList.add(bangumiSeries.get(i).series);
                    }
                    if (bangumiSeries.get(i).si != null) {
                        owner.siList.add(bangumiSeries.get(i).si);
                    }
                    if (bangumiSeries.get(i).talents != null) {
                        owner.talentList.add(bangumiSeries.get(i).talents);
                    }
                }
            }
            // Items are filed in series, then talents, then single order, matching the
            // single-object overload even though the pieces were collected in a different order.
            if (owner.seriesList != null) {
                for (BangumiSeries series : owner.seriesList) {
                    for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : series.entrySet()) {
                        EventItem event;
                        String key = entry.getKey();
                        // Same rule as for the single object: only keys with an event in eventsA
                        // are kept, and that event's title and notify flag are used.
                        event = owner.eventsA.get(key);
                        if (event != null) {
                            ArrayList<BangumiEventItem> bangumi = entry.getValue();
                            for (BangumiEventItem item : bangumi) {
                                if (tag.equals(item.getCh())) {
                                    FavoriteListPresenter.fillChannelName(owner, item);
                                }
                                // The same truncation of Cn applies, so "4.7" is shown as "4".
                                BigDecimal bigChannelNumber = new BigDecimal(String.valueOf(item.getCn()));
                                BigDecimal longChannelNumber = bigChannelNumber.setScale(0, BigDecimal.ROUND_DOWN);
                                owner.firstItem = new DisplayingBangumiItem(
                                        "シリーズ", event.getTitle(), event.isNotify(),
                                        item.getId(), item.getSiType(), item.getEventId(), item.getEbisId(),
                                        item.getStartDateTime(), item.getEndDateTime(),
                                        item.getNetworkId(), item.getServiceId(), item.getProgramId(),
                                        item.getCh(), String.valueOf(longChannelNumber), item.getTitle(),
                                        item.getPictureUrl()
                                );
                                int index = owner.firstItem.checkStartDay(owner.firstItem.getStartDateTime());
                                FavoriteListPresenter.addToCategory(owner, index, owner.firstItem);
                            }
                        }
                    }
                }
            }
            if (owner.talentList != null) {
                for (BangumiTalents talents : owner.talentList) {
                    for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : talents.entrySet()) {
                        EventItem event;
                        String key = entry.getKey();
                        // Talent keys from every collected map are matched against eventsB.
                        event = owner.eventsB.get(key);
                        if (event != null) {
                            ArrayList<BangumiEventItem> bangumi = entry.getValue();
                            for (BangumiEventItem item : bangumi) {
                                if (tag.equals(item.getCh())) {
                                    FavoriteListPresenter.fillChannelName(owner, item);
                                }
                                BigDecimal bigChannelNumber = new BigDecimal(String.valueOf(item.getCn()));
                                BigDecimal longChannelNumber = bigChannelNumber.setScale(0, BigDecimal.ROUND_DOWN);
                                owner.secondItem = new DisplayingBangumiItem(
                                        "タレント", event.getTitle(), event.isNotify(),
                                        item.getId(), item.getSiType(), item.getEventId(), item.getEbisId(),
                                        item.getStartDateTime(), item.getEndDateTime(),
                                        item.getNetworkId(), item.getServiceId(), item.getProgramId(),
                                        item.getCh(), String.valueOf(longChannelNumber), item.getTitle(),
                                        item.getPictureUrl());
                                int index = owner.secondItem.checkStartDay(owner.secondItem.getStartDateTime());
                                FavoriteListPresenter.addToCategory(owner, index, owner.secondItem);
                            }
                        }
                    }
                }
            }
            if (owner.siList != null) {
                for (BangumiSi siList : owner.siList) {
                    for (Map.Entry<String, BangumiEventItem> entry : siList.entrySet()) {
                        EventItem event;
                        String key = entry.getKey();
                        // Single-registration keys from every collected map are matched against
                        // eventsC; each key maps to one program.
                        event = owner.eventsC.get(key);
                        if (event != null) {
                            BangumiEventItem item = entry.getValue();
                            // In this overload single entries also compare with tag.equals, so a
                            // null ch doesn't throw here.
                            if (tag.equals(item.getCh())) {
                                FavoriteListPresenter.fillChannelName(owner, item);
                            }
                            BigDecimal bigChannelNumber = new BigDecimal(String.valueOf(item.getCn()));
                            BigDecimal longChannelNumber = bigChannelNumber.setScale(0, BigDecimal.ROUND_DOWN);
                            owner.thirdItem = new DisplayingBangumiItem(
                                    "単体登録", item.getTitle(), event.isNotify(),
                                    item.getId(), item.getSiType(), item.getEventId(), item.getEbisId(),
                                    item.getStartDateTime(), item.getEndDateTime(),
                                    item.getNetworkId(), item.getServiceId(), item.getProgramId(),
                                    item.getCh(), String.valueOf(longChannelNumber), item.getTitle(),
                                    item.getPictureUrl()
                            );
                            int index = owner.thirdItem.checkStartDay(owner.thirdItem.getStartDateTime());
                            FavoriteListPresenter.addToCategory(owner, index, owner.thirdItem);
                        }
                    }
                }
            }
        }
        // The rendering sequence after filing is identical to the single-object overload and must
        // keep the same order.
        FavoriteListPresenter.buildBangumiGroups(owner);
        FavoriteListPresenter.sortBangumiGroups(owner);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup0(owner.bangumiGroup0);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup1(owner.bangumiGroup1);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup2(owner.bangumiGroup2);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup3(owner.bangumiGroup3);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup4(owner.bangumiGroup4);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup5(owner.bangumiGroup5);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup6(owner.bangumiGroup6);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).setBangumiGroup7(owner.bangumiGroup7);
        FavoriteListPresenter.bindHeader(owner);
        FavoriteListPresenter.bindHeaderListeners(owner);
        FavoriteListPresenter.checkUrgeDisplay(owner);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).notifyListsUpdated();
        FavoriteListPresenter.showListBars(owner);
        ((FavoriteActivity.FavoriteViewCallback) owner.view).onLoadFinished();
    }
}
