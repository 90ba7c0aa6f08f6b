/*
 * Turns a user's favorites into eight lists of programme entries for the favorites screen, and
 * decides whether to show a prompt to enable notifications. loadStations builds the visible
 * station types, loads their broadcasters and only then asks FavoriteAgent for favorite data,
 * handing this presenter to a FavoriteDataCallback. The static helpers share state only through
 * the presenter's public fields: addToCategory fills favoriteItems0 to favoriteItems7,
 * buildBangumiGroups turns each of those lists into Bangumi objects with a notice map, and
 * sortBangumiGroups reorders them in place. checkUrgeDisplay and recordUrgeDisplay read and write
 * the prompt's stored count, last date, tap flag and register size through FavoriteAgent.
 */
package app.epg.callback;

import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import app.ui.listeners.FavoriteActivityHolder;
import app.dialogs.FavoriteNotificationDialog;
import app.push.util.PushHelper;
import app.preferences.EpgPreferences;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import app.view.FavoriteView;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.model.RemakeBroadcaster;
import jp.co.miletro.ggm.android.model.favorite.Bangumi;
import jp.co.miletro.ggm.android.model.favorite.BangumiEventItem;
import jp.co.miletro.ggm.android.model.favorite.BangumiSeries;
import jp.co.miletro.ggm.android.model.favorite.BangumiSi;
import jp.co.miletro.ggm.android.model.favorite.BangumiTalents;
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.FavoriteHeader;

/**
 * お気に入り一覧のPresenter
 */
public class FavoriteListPresenter {

    public ArrayList<String> pendingServiceIds = new ArrayList<>();

    public ArrayList<String> pendingNames = new ArrayList<String>();

    public ArrayList<String> pendingTypes = new ArrayList<String>();

    /**
     * Set on every loadStations call: true only when CSP is still in siTypes after RADIKO and the
     * disabled stations are removed.
     */
    public boolean hasCspSi;

    /**
     * checkUrgeDisplay shows the notification prompt only while this is true; nothing in this
     * class sets it.
     */
    public boolean urgeEnabled;

    /**
     * Every method that uses the view casts it to FavoriteActivity.FavoriteViewImpl, so any other
     * FavoriteView implementation fails with a ClassCastException.
     */
    public FavoriteView view;

    /**
     * Notification channel id passed to PushHelper.isChannelEnabled on Android O and later.
     */
    public String channelId;

    public FrameLayout container;

    /**
     * Source of the application context and fragment manager; checkUrgeDisplay does nothing while
     * it is null, and showNotificationDialog needs it non-null.
     */
    public FavoriteActivity activity;

    /**
     * Overwritten with each Bangumi that buildBangumiGroups creates, so after a call it holds the
     * last one built.
     */
    public Bangumi currentBangumi;

    /**
     * A fresh copy of the basic set, so the removals in loadStations do not change the set SiType
     * hands out.
     */
    public ArrayList<SiType> siTypes;

    public FavoriteBroadCast favBroadCast;

    /**
     * Rebuilt from scratch in each onLoaded: one entry per broadcaster, either its service id
     * alone or the service id and network id joined by an underscore.
     */
    public ArrayList<String> serviceIds;

    public LinkedHashMap<String, EventItem> eventsA = new LinkedHashMap<>();

    public LinkedHashMap<String,EventItem> eventsB = new LinkedHashMap<>();

    public LinkedHashMap<String,EventItem> eventsC = new LinkedHashMap<>();

    /**
     * Keyed by the string form of a SiType and holding RemakeBroadcaster lists; loadStations
     * replaces it with the loaded map, and fillChannelName looks names up here.
     */
    public LinkedHashMap<String, ArrayList> broadcastersByType =
            new LinkedHashMap<String, ArrayList>();

    /**
     * Filled by addToCategory by position 0 to 7 and read in that order by buildBangumiGroups; all
     * eight must be non-null before either is called.
     */
    public ArrayList<DisplayingBangumiItem> favoriteItems0;
    public ArrayList<DisplayingBangumiItem> favoriteItems1;
    public ArrayList<DisplayingBangumiItem> favoriteItems2;
    public ArrayList<DisplayingBangumiItem> favoriteItems3;
    public ArrayList<DisplayingBangumiItem> favoriteItems4;
    public ArrayList<DisplayingBangumiItem> favoriteItems5;
    public ArrayList<DisplayingBangumiItem> favoriteItems6;
    public ArrayList<DisplayingBangumiItem> favoriteItems7;

    /**
     * buildBangumiGroups replaces each of these on every call with a one-element list that wraps
     * the same list object it also appends to allBangumiGroups.
     */
    public ArrayList<ArrayList<Bangumi>> bangumiGroup0;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup1;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup2;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup3;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup4;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup5;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup6;
    public ArrayList<ArrayList<Bangumi>> bangumiGroup7;

    public DisplayingBangumiItem firstItem;
    public DisplayingBangumiItem secondItem;
    public DisplayingBangumiItem thirdItem;

    /**
     * buildBangumiGroups appends one list per favorite list in position order, and
     * sortBangumiGroups sorts each of those lists in place.
     */
    public ArrayList<ArrayList<Bangumi>> allBangumiGroups = new ArrayList<>();
    public ArrayList<BangumiSeries> seriesList = new ArrayList<>();
    public ArrayList<BangumiSi> siList = new ArrayList<>();
    public ArrayList<BangumiTalents> talentList = new ArrayList<>();

    public Handler handler;
    /**
     * When run, shows the TIMEOUT error through the view, which therefore must already be set and
     * be a FavoriteViewImpl.
     */
    public Runnable timeoutTask = new Runnable(){
        @Override
        public void run() {
            ((FavoriteActivity.FavoriteViewImpl) view).showErrorDialog(GgmError2.TIMEOUT);
        }
    };

    /**
     * Stored as a string by recordUrgeDisplay; after 90 days, checkUrgeDisplay shows the untapped
     * prompt only if the stored value is below the current limit.
     */
    public int registerLimit;

    /**
     * Computes the station types to request, then loads stations asynchronously; the favorite data
     * load is started only from the success callback.
     */
    public final void loadStations() {
        //お気に入り放送局データを取得し配列にする。
        ArrayList<SiType> basicStations = new ArrayList<>(SiType.getBasicSet());
        siTypes = basicStations;
        int radikoSiIndex = siTypes.indexOf(SiType.RADIKO);
        // Removes by index: this relies on the basic set containing RADIKO, because indexOf
        // returns -1 otherwise and remove(-1) throws IndexOutOfBoundsException.
        siTypes.remove(radikoSiIndex);

        //放送局お気に入りテーブルのインスタンスをgetして、お気に入り放送局一覧をデータ受け取る
        favBroadCast = GGMApplication.instance.favoriteBroadCast;
        // With no FavoriteBroadCast on the application, every basic type except RADIKO is
        // requested.
        if (favBroadCast != null) {
            Map<String, Boolean> stations = new LinkedHashMap<String, Boolean>();
            for (Map.Entry<String, Boolean> entry : favBroadCast.getAllFavBroadCastList().entrySet()) {
                String key = entry.getKey();
                Boolean value = entry.getValue();
                // Unboxing the Boolean throws NullPointerException for a null value. Only stations
                // flagged false are removed, and each must still be in siTypes, or indexOf gives
                // -1 and the removal throws.
                if (!value) {
                    int index = siTypes.indexOf(SiType.get(key));
                    siTypes.remove(index);
                }
            }
        }
        //視聴できる放送局にCSPが含まれているかどうか判定し、CSPが含まれていたらメンバータイプをtrueに設定する
        if (siTypes.contains(SiType.CSP)) {
            hasCspSi = true;
        } else {
            hasCspSi = false;
        }

        //Stationのデータを取ってくる
        StationDataAgent.getInstance().NewLoadStationListForFavorite(siTypes, new StationDataAgent.IStationAgentFavoriteLoadCallbacks() {

            @Override
            public void onLoaded(Map<String, ArrayList> dataList) {
                // A new list on each load, so service ids from an earlier load are not kept.
                serviceIds = new ArrayList<String>();
                // The cast requires the agent to deliver a LinkedHashMap; any other Map fails here
                // with a ClassCastException.
                broadcastersByType = (LinkedHashMap<String, ArrayList>) dataList;

                Iterator iterator = dataList.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ArrayList> mapEntry =
                            (Map.Entry<String, ArrayList>) iterator.next();
                    ArrayList<RemakeBroadcaster> list = mapEntry.getValue();
                    for (RemakeBroadcaster broadcaster : list) {
                        // A broadcaster with service id 101 and no network id gives "101"; with
                        // network id 4 it gives "101_4".
                        if (broadcaster.getNetworkId() == null) {
                            serviceIds.add(broadcaster.getServiceId());
                        } else {
                            serviceIds.add(broadcaster.getServiceId() + "_" + broadcaster.getNetworkId());
                        }
                    }
                }


                // Started only after broadcastersByType and serviceIds are filled, so both are
                // populated before the favorite request begins.
                FavoriteAgent.getInstance().loadFavoriteData(CalraLinPreferences.getUserId(),
                        new FavoriteDataCallback(FavoriteListPresenter.this));

            }

            @Override
            public void onFailed(GgmError2 error) {
                // reportError ignores a null error, so a failure without an error value shows
                // nothing.
                reportError(FavoriteListPresenter.this, error);
            }

        });
    }


    /**
     * Sorts every inner list of allBangumiGroups in place with a DateTitleComparator bound to the
     * presenter, a new one per list; the order of the outer list does not change.
     */
    public static void sortBangumiGroups(FavoriteListPresenter presenter) {
        //bangumi達をそれぞれの日にちの中でソートする
        for (int i = 0; i < presenter.allBangumiGroups.size(); i++) {
            // 比較クラスのインスタンス化
            DateTitleComparator dateTitleComparator = new DateTitleComparator(presenter);
            // Listの並び替え処理の実行
            Collections.sort(presenter.allBangumiGroups.get(i), dateTitleComparator);
        }
    }

    // サービスIDが一致する放送局の名前をイベントのチャンネル名に設定する
    public static BangumiEventItem fillChannelName(FavoriteListPresenter presenter, BangumiEventItem eventItem) {
        // Only the event's cn, as a string, is compared with each broadcaster's service id;
        // network ids play no part in this lookup. If SiType.get returns null, the key compared is
        // "null".
        String serviceId = String.valueOf(eventItem.getCn());
        SiType siType = SiType.get(eventItem.getSiType());
        String name = "";

        ArrayList<RemakeBroadcaster> providers;
        RemakeBroadcaster rb;

        for (Map.Entry<String, ArrayList> entry : presenter.broadcastersByType.entrySet()) {
            if (entry.getKey().equals(String.valueOf(siType))) {
                providers = entry.getValue();
                for (Iterator i = providers.iterator(); i.hasNext(); ) {
                    rb = (RemakeBroadcaster) i.next();
                    String id = rb.getServiceId();
                    // Every match overwrites ch, so if several broadcasters share the service id,
                    // the last one in the list wins. With no match, ch is left as it was, and the
                    // empty default name is never written.
                    if (serviceId.equals(id)) {
                        name = rb.getService_name();
                        eventItem.setCh(name);
                    }
                }

            }
        }

        // Returns the same instance it was given, now changed in place.
        return eventItem;
    }

    public void recordUrgeDisplay() {
        //表示日時・表示回数・登録数を書き込むメソッド
        Date now = VersionInfoAgent.getInstance().getCurrentDate();
        // Fourteen digits from year to second, in the device default time zone. checkUrgeDisplay
        // reads it back through CalraLinPreferences.parseDateTime.
        String datetime = new SimpleDateFormat("yyyyMMddHHmmss").format(now);

        // Read back by checkUrgeDisplay as the start of the 90-day wait.
        FavoriteAgent.getInstance().setFavoriteUrgeLastDate(datetime);

        int displayCount = FavoriteAgent.getInstance().getFavoriteUrgeDisplayCount();
        // The stored count stops at 4: a stored 3 becomes 4, and 4 or more is left alone.
        // checkUrgeDisplay shows nothing once the count is above 3.
        if (displayCount <= 3) {
            displayCount++;
            FavoriteAgent.getInstance().setFavoriteUrgeDisplayCount(displayCount);
        }

        // Saved as a decimal string; checkUrgeDisplay reads it back with Integer.parseInt.
        String registerSize = String.valueOf(registerLimit);
        FavoriteAgent.getInstance().setFavoriteRegisterSize(registerSize);
    }

    /**
     * Persists the flag that checkUrgeDisplay reads; it sets it to true itself when it shows the
     * prompt after the 90-day wait.
     */
    public void setUrgeDisplayTap(boolean urgeDisplayTap) {
        FavoriteAgent.getInstance().setFavoriteUrgeDisplayTap(urgeDisplayTap);
    }

    /**
     * Positions outside 0 to 7 match no case and the item is dropped without an error.
     */
    public static void addToCategory(FavoriteListPresenter presenter, int position, DisplayingBangumiItem eventItem) {
        switch (position) {
            case 0:
                presenter.favoriteItems0.add(eventItem);
                break;
            case 1:
                presenter.favoriteItems1.add(eventItem);
                break;
            case 2:
                presenter.favoriteItems2.add(eventItem);
                break;
            case 3:
                presenter.favoriteItems3.add(eventItem);
                break;
            case 4:
                presenter.favoriteItems4.add(eventItem);
                break;
            case 5:
                presenter.favoriteItems5.add(eventItem);
                break;
            case 6:
                presenter.favoriteItems6.add(eventItem);
                break;
            case 7:
                presenter.favoriteItems7.add(eventItem);
                break;
        }
    }

    /**
     * For each of the eight favorite lists, merges the items that share an id into one Bangumi.
     * Each Bangumi carries a notice map whose key names the display case, chosen from which
     * favorite types that id has and the notify flags involved.
     */
    public static void buildBangumiGroups(FavoriteListPresenter presenter) {
        // Declared outside every loop and assigned only for series and single entries, so a
        // Bangumi takes the last such name assigned so far in this call, which can come from an
        // earlier id.
        String relatedName = "";

        // The list order decides the index of bangumiGroup0 to bangumiGroup7 and the order of the
        // lists appended to allBangumiGroups.
        ArrayList<ArrayList<DisplayingBangumiItem>> favoriteGroups = new ArrayList<>();
        favoriteGroups.add(presenter.favoriteItems0);
        favoriteGroups.add(presenter.favoriteItems1);
        favoriteGroups.add(presenter.favoriteItems2);
        favoriteGroups.add(presenter.favoriteItems3);
        favoriteGroups.add(presenter.favoriteItems4);
        favoriteGroups.add(presenter.favoriteItems5);
        favoriteGroups.add(presenter.favoriteItems6);
        favoriteGroups.add(presenter.favoriteItems7);

        DisplayingBangumiItem si;
        DisplayingBangumiItem eventItem;
        DisplayingBangumiItem series;

        for (int i = 0; i < favoriteGroups.size(); i++) {

            ArrayList<Bangumi> bangumis = new ArrayList<>();
            ArrayList<Integer> favoriteIds = new ArrayList<>();

            for (DisplayingBangumiItem item : favoriteGroups.get(i)) {
                favoriteIds.add(item.getId());
            }

            // The LinkedHashSet keeps the first-seen order: ids 5, 7, 5 become 5, 7, giving one
            // Bangumi per distinct id in that order.
            ArrayList<Integer> listWithoutDuplicates = new ArrayList<>(new LinkedHashSet<>(favoriteIds));

            for (int j = 0; j < listWithoutDuplicates.size(); j++) {

                ArrayList<DisplayingBangumiItem> siItems = new ArrayList<>();
                ArrayList<DisplayingBangumiItem> seriesItems = new ArrayList<>();
                ArrayList<DisplayingBangumiItem> talentItems = new ArrayList<>();
                LinkedHashMap<String,String> mapType = new LinkedHashMap<>();
                ArrayList<String> types = new ArrayList<>();

                // After the inner loop, this holds the last item with the current id. It is never
                // null there, because each id came from this same list, and the Bangumi's id,
                // times, channel and title come from it.
                eventItem = null;

                for (DisplayingBangumiItem eventItem1 : favoriteGroups.get(i)) {

                    if (listWithoutDuplicates.get(j).equals(eventItem1.getId())) {

                        eventItem = eventItem1;

                        // A null favorite type throws NullPointerException in a string switch. Any
                        // other type still sets eventItem but adds nothing, so an id with only
                        // such types falls through to SHOW_FAVORITE_ALL_NOTHING. Series and single
                        // entries both record the type "si".
                        switch (eventItem.getFavoriteType()) {
                            case "シリーズ":
                                types.add("si");
                                seriesItems.add(eventItem);
                                relatedName = eventItem.getRelatedName();
                                break;
                            case "単体登録":
                                types.add("si");
                                siItems.add(eventItem);
                                relatedName = eventItem.getRelatedName();
                                break;
                            case "タレント":
                                types.add("talent");
                                talentItems.add(eventItem);
                                break;
                        }
                    }
                }

                LinkedHashMap<String, DisplayingBangumiItem> noticeMap = new LinkedHashMap<>();
                ArrayList<DisplayingBangumiItem> siArrayList = new ArrayList<>();
                ArrayList<DisplayingBangumiItem> seriesArrayList = new ArrayList<>();
                ArrayList<DisplayingBangumiItem> talentsArrayList = new ArrayList<>();
                ArrayList<DisplayingBangumiItem> noticeOnTalentItems = new ArrayList<>();
                ArrayList<DisplayingBangumiItem> noticeOffTalentItems = new ArrayList<>();

                boolean hasSi = false;
                boolean hasSeries = false;
                boolean hasTalent = false;

                if (siItems.size() != 0) {

                    siArrayList = siItems;
                    hasSi = true;
                }

                if (seriesItems.size() != 0) {
                    seriesArrayList = seriesItems;
                    hasSeries = true;
                }

                if (talentItems.size() != 0) {
                    talentsArrayList = talentItems;
                    hasTalent = true;
                }

                // The loop leaves series holding the last series entry for this id, so only that
                // entry's notify flag is consulted below.
                if (hasSeries) {
                    series = null;

                    for (DisplayingBangumiItem item : seriesArrayList) {
                        series = item;
                    }

                } else {
                    series = null;
                }

                // As with series, only the last single entry's notify flag is used.
                if (hasSi) {
                    si = null;

                    for (DisplayingBangumiItem item : siArrayList) {
                        si = item;
                    }

                } else {
                    si = null;
                }

                // Each talent item goes into exactly one of the two lists, by its own notify flag.
                if (hasTalent) {
                    for (DisplayingBangumiItem items : talentsArrayList) {
                        if (items.isNotify()) {
                            noticeOnTalentItems.add(items);
                        } else {
                            noticeOffTalentItems.add(items);
                        }
                    }
                }

                // noticeMap holds at most one item per key. An id with both series and single
                // entries takes the series branches.
                if (hasSi && !hasTalent && !hasSeries) {
                    // Single entries only: one key, chosen by the single entry's notify flag.
                    if (si.isNotify()) {
                        noticeMap.put("SHOW_FAVORITE_SI_ONLY_NOTICE_ON", si);

                    } else {
                        noticeMap.put("SHOW_FAVORITE_SI_ONLY_NOTICE_OFF", si);
                    }

                } else if (hasSeries && !hasTalent) {

                    // Reached for series with no talent, whether or not single entries exist too;
                    // the key depends on the last series entry's notify flag.
                    if (series.isNotify()) {
                        noticeMap.put("SHOW_FAVORITE_SERIES_ONLY_NOTICE_ON", series);
                    } else {
                        noticeMap.put("SHOW_FAVORITE_SERIES_ONLY_NOTICE_OFF", series);
                    }

                } else if (!hasSeries && !hasSi && hasTalent) {

                    // Talent only, split by how many talents have notify on and off. When both
                    // kinds exist, both groups are written below under different keys.
                    if (noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() == 0) {
                        //通知のかかった芸能人が複数時
                        noticeEnabledTalent(noticeMap, noticeOnTalentItems, presenter);
                    } else if (noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() == 0) {

                        //通知しか掛かってない芸能人が一人の時
                        noticeOnlyEnabledSingleTalent(noticeMap, noticeOnTalentItems);

                    } else if (noticeOffTalentItems.size() > 1 && noticeOnTalentItems.size() == 0) {
                        //通知のかかってない芸能人が複数時
                        noticeDisabledTalent(noticeMap, noticeOffTalentItems, presenter);

                    } else if (noticeOffTalentItems.size() == 1 && noticeOnTalentItems.size() == 0) {
                        //通知の掛かってない芸能人が一人の時
                        noticeOnlyDisabledSingleTalent(noticeMap, noticeOffTalentItems);

                    } else if (noticeOnTalentItems.size() >= 1 && noticeOffTalentItems.size() >= 1) {
                        //通知のかかった芸能人達と、通知が掛かってない芸能人達が混同している状態
                        if (noticeOnTalentItems.size() > 1) {
                            //通知のかかった芸能人が複数時
                            noticeEnabledTalent(noticeMap, noticeOnTalentItems, presenter);

                        } else if (noticeOnTalentItems.size() == 1) {
                            //通知のかかった芸能人が一人の時
                            noticeOnlyEnabledSingleTalent(noticeMap, noticeOnTalentItems);

                        }
                        // The off group uses a different key from the on group, so both entries
                        // sit in the map. For example, two notify-on talents and one notify-off
                        // talent give TALENT_ONLY_NOTICE_ON holding the merged pair and
                        // TALENT_ONLY_NOTICE_OFF holding the single item.
                        if (noticeOffTalentItems.size() > 1) {
                            //通知のかかってない芸能人が複数時
                            noticeDisabledTalent(noticeMap, noticeOffTalentItems, presenter);

                        } else if (noticeOffTalentItems.size() == 1) {
                            //通知の掛かってない芸能人が一人の時
                            noticeOnlyDisabledSingleTalent(noticeMap, noticeOffTalentItems);
                        }
                    }
                } else if (hasSeries && hasTalent) {

                    // Series together with talent: chosen by the last series entry's notify flag
                    // and the counts of talent items. For example, series on, one talent on and
                    // two off reach the single-talent helper and key
                    // SHOW_FAVORITE_SERIES_NOTICE_ON_AND_TALENT_NOTICE_ON.
                    if (series.isNotify() && noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() == 0) {

                        noticeEnabledTalentWithSeriesEnabled(noticeMap, noticeOnTalentItems, presenter);

                    } else if (series.isNotify() && noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() > 1) {

                        noticeEnabledTalentWithSeriesEnabled(noticeMap, noticeOnTalentItems, presenter);

                    } else if (series.isNotify() && noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() == 0) {

                        noticeOnlySingleEnabledTalentWithSeriesEnabled(noticeMap, noticeOnTalentItems);

                    } else if (series.isNotify() && noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() >= 1) {

                        noticeOnlySingleEnabledTalentWithSeriesEnabled(noticeMap, noticeOnTalentItems);

                    } else if (series.isNotify() && noticeOnTalentItems.size() == 0 && noticeOffTalentItems.size() >= 1) {

                        // Series notify is on but no talent has notify on: the off talents are
                        // stored under SHOW_FAVORITE_SERIES_ONLY_NOTICE_ON, merged if there are
                        // several.
                        noticeSeriesEnabledButTalentOff(noticeMap, noticeOffTalentItems, presenter);

                    } else if (!series.isNotify() && noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() == 0) {

                        noticeEnabledTalent(noticeMap, noticeOnTalentItems, presenter);

                    } else if (!series.isNotify() && noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() == 0) {

                        noticeOnlyEnabledSingleTalent(noticeMap, noticeOnTalentItems);

                    } else if (!series.isNotify() && noticeOffTalentItems.size() > 1 && noticeOnTalentItems.size() == 0) {

                        noticeDisabledTalentWithSeriesDisabled(noticeMap, noticeOffTalentItems, presenter);

                    } else if (noticeOffTalentItems.size() > 1 && noticeOnTalentItems.size() > 1) {

                        // Does not test the series flag, but with series notify on and more than
                        // one talent of each kind the second branch already matched, so only
                        // series-off cases arrive here. Only the off talents are stored.
                        noticeDisabledTalentWithSeriesDisabled(noticeMap, noticeOffTalentItems, presenter);

                    } else if (!series.isNotify() && noticeOffTalentItems.size() == 1) {

                        // For example, series off with two notify-on talents and one notify-off
                        // talent ends here, and only the off talent is put in the map.
                        noticeOnlyDisabledSingleTalentWithSeriesDisabled(noticeMap, noticeOffTalentItems);
                    }

                } else if (hasTalent && hasSi && !hasSeries) {

                    // Same selection as the series case, for single entries without a series; si
                    // is the last single entry.
                    if (si.isNotify() && noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() == 0) {

                        noticeEnabledTalentWithSiEnabled(noticeMap, noticeOnTalentItems, presenter);

                    } else if (si.isNotify() && noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() > 1) {

                        noticeEnabledTalentWithSiEnabled(noticeMap, noticeOnTalentItems, presenter);

                    } else if (si.isNotify() && noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() == 0) {

                        noticeOnlyEnabledSingleTalentWithSiEnabled(noticeMap, noticeOnTalentItems);

                    } else if (si.isNotify() && noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() >= 1) {

                        noticeOnlyEnabledSingleTalentWithSiEnabled(noticeMap, noticeOnTalentItems);

                    } else if (si.isNotify() && noticeOnTalentItems.size() == 0 && noticeOffTalentItems.size() >= 1) {

                        noticeSiEnabledButTalentOff(noticeMap, noticeOffTalentItems, presenter);

                    } else if (!si.isNotify() && noticeOnTalentItems.size() > 1 && noticeOffTalentItems.size() == 0) {

                        noticeEnabledTalent(noticeMap, noticeOnTalentItems, presenter);

                    } else if (!si.isNotify() && noticeOnTalentItems.size() == 1 && noticeOffTalentItems.size() == 0) {

                        noticeOnlyEnabledSingleTalent(noticeMap, noticeOnTalentItems);

                    } else if (!si.isNotify() && noticeOffTalentItems.size() > 1 && noticeOnTalentItems.size() == 0) {

                        noticeDisabledTalentWithSiDisabled(noticeMap, noticeOffTalentItems, presenter);

                    } else if (noticeOffTalentItems.size() > 1 && noticeOnTalentItems.size() > 1) {

                        // As with the series case, earlier branches catch si notify on with more
                        // than one of each, so this handles si off with more than one talent of
                        // each kind, keying only the off talents.
                        noticeDisabledTalentWithSiDisabled(noticeMap, noticeOffTalentItems, presenter);

                    } else if (!si.isNotify() && noticeOffTalentItems.size() == 1) {
                        noticeOnlyDisabledSingleTalentWithSiDisabled(noticeMap, noticeOffTalentItems);
                    }

                } else if (!hasSi && !hasSeries && !hasTalent) {

                    // The only case that stores a null value, letting readers tell "nothing
                    // recognised" from an empty map.
                    noticeMap.put("SHOW_FAVORITE_ALL_NOTHING", null);
                }

                // The noticeMap and types lists keep insertion order, and values in the map are
                // the original items, some with relatedName rewritten by the helpers.
                Bangumi bangumi = new Bangumi(eventItem.getId(), eventItem.getEbisId(), eventItem.getCn(), eventItem.getStartDateTime(),
                        eventItem.getEndDateTime(), eventItem.getCh(), eventItem.getTitle(), eventItem.getPictureUrl(),
                        eventItem.createEventCore(), noticeMap, relatedName, types);

                // Overwritten on every id, so it ends as the last Bangumi built in the last
                // non-empty list.
                presenter.currentBangumi = bangumi;
                bangumis.add(bangumi);
            }


            // Because the same bangumis object is wrapped here and also appended to
            // allBangumiGroups, sortBangumiGroups also reorders what bangumiGroupN exposes.
            switch (i) {
                case 0:
                    presenter.bangumiGroup0 = new ArrayList<>();
                    presenter.bangumiGroup0.add(bangumis);
                    break;
                case 1:
                    presenter.bangumiGroup1 = new ArrayList<>();
                    presenter.bangumiGroup1.add(bangumis);
                    break;
                case 2:
                    presenter.bangumiGroup2 = new ArrayList<>();
                    presenter.bangumiGroup2.add(bangumis);
                    break;
                case 3:
                    presenter.bangumiGroup3 = new ArrayList<>();
                    presenter.bangumiGroup3.add(bangumis);
                    break;
                case 4:
                    presenter.bangumiGroup4 = new ArrayList<>();
                    presenter.bangumiGroup4.add(bangumis);
                    break;
                case 5:
                    presenter.bangumiGroup5 = new ArrayList<>();
                    presenter.bangumiGroup5.add(bangumis);
                    break;
                case 6:
                    presenter.bangumiGroup6 = new ArrayList<>();
                    presenter.bangumiGroup6.add(bangumis);
                    break;
                case 7:
                    presenter.bangumiGroup7 = new ArrayList<>();
                    presenter.bangumiGroup7.add(bangumis);
                    break;
            }

            //すべてのbangumi達をallBangumiGroupsへ入れ込む
            presenter.allBangumiGroups.add(bangumis);
        }
    }

    /**
     * Formats the lone notify-on talent's name with TextHelpers, using a fresh StringBuilder and a
     * full-width colon. It writes the result into that item's relatedName, changing the item that
     * is still in its favorite list, and stores it under the series-on-and-talent-on key.
     */
    private static void noticeOnlySingleEnabledTalentWithSeriesEnabled(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOnTalentItems) {
        StringBuilder talentsBuilder;
        talentsBuilder = new StringBuilder();

        DisplayingBangumiItem talent;
        String relatedName;
        relatedName = TextHelpers.getRelatedNameKey(
                (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOnTalentItems.get(0),
                        talentsBuilder,"："
                        ,noticeOnTalentItems, 0), talentsBuilder);
        talent = noticeOnTalentItems.get(0);
        talent.setRelatedName(relatedName);

        noticeMap.put("SHOW_FAVORITE_SERIES_NOTICE_ON_AND_TALENT_NOTICE_ON", talent);
    }

    /**
     * Same formatting as the other single-talent helpers, stored under the talent-only notify-on
     * key.
     */
    private static void noticeOnlyEnabledSingleTalent(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOnTalentItems) {
        StringBuilder talentsBuilder;
        talentsBuilder = new StringBuilder();

        DisplayingBangumiItem talent;
        String relatedName;
        relatedName = TextHelpers.getRelatedNameKey(
                (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOnTalentItems.get(0),
                        talentsBuilder,"："
                        ,noticeOnTalentItems, 0), talentsBuilder);
        talent = noticeOnTalentItems.get(0);
        talent.setRelatedName(relatedName);

        noticeMap.put("SHOW_FAVORITE_TALENT_ONLY_NOTICE_ON", talent);
    }

    /**
     * Same formatting, stored under the single-entry-on-and-talent-on key.
     */
    private static void noticeOnlyEnabledSingleTalentWithSiEnabled(LinkedHashMap<String,DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOnTalentItems) {
        StringBuilder talentsBuilder;
        talentsBuilder = new StringBuilder();

        DisplayingBangumiItem talent;
        String relatedName;
        relatedName = TextHelpers.getRelatedNameKey(
                (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOnTalentItems.get(0),
                        talentsBuilder,"："
                        ,noticeOnTalentItems, 0), talentsBuilder);
        talent = noticeOnTalentItems.get(0);
        talent.setRelatedName(relatedName);

        noticeMap.put("SHOW_FAVORITE_SI_NOTICE_ON_AND_TALENT_NOTICE_ON", talent);
    }

    /**
     * Same formatting for the lone notify-off talent, stored under the talent-only notify-off key.
     */
    private static void noticeOnlyDisabledSingleTalent(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems) {
        StringBuilder talentsBuilder;
        talentsBuilder = new StringBuilder();

        DisplayingBangumiItem talent;
        String relatedName;
        relatedName = TextHelpers.getRelatedNameKey(
                (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOffTalentItems.get(0),
                        talentsBuilder,"："
                        ,noticeOffTalentItems, 0), talentsBuilder);
        talent = noticeOffTalentItems.get(0);
        talent.setRelatedName(relatedName);

        noticeMap.put("SHOW_FAVORITE_TALENT_ONLY_NOTICE_OFF", talent);
    }

    /**
     * Same formatting for the lone notify-off talent, stored under the series-off-and-talent-off
     * key.
     */
    private static void noticeOnlyDisabledSingleTalentWithSeriesDisabled(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems) {
        StringBuilder talentsBuilder;
        talentsBuilder = new StringBuilder();

        DisplayingBangumiItem talent;
        String relatedName;
        relatedName = TextHelpers.getRelatedNameKey(
                (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOffTalentItems.get(0),
                        talentsBuilder,"："
                        ,noticeOffTalentItems, 0), talentsBuilder);
        talent = noticeOffTalentItems.get(0);
        talent.setRelatedName(relatedName);

        noticeMap.put("SHOW_FAVORITE_SERIES_NOTICE_OFF_AND_TALENT_NOTICE_OFF", talent);
    }

    /**
     * Same formatting for the lone notify-off talent, stored under the
     * single-entry-off-and-talent-off key.
     */
    private static void noticeOnlyDisabledSingleTalentWithSiDisabled(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems) {
        StringBuilder talentsBuilder;
        talentsBuilder = new StringBuilder();

        DisplayingBangumiItem talent;
        String relatedName;
        relatedName = TextHelpers.getRelatedNameKey(
                (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOffTalentItems.get(0),
                        talentsBuilder,"："
                        ,noticeOffTalentItems, 0), talentsBuilder);
        talent = noticeOffTalentItems.get(0);
        talent.setRelatedName(relatedName);

        noticeMap.put("SHOW_FAVORITE_SI_NOTICE_OFF_AND_TALENT_NOTICE_OFF", talent);
    }

    /**
     * Called with more than one talent; mergeRelatedNames rewrites the first item's name to cover
     * them all, and that item alone goes into the map.
     */
    private static void noticeDisabledTalentWithSeriesDisabled(LinkedHashMap<String,DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        talent = presenter.mergeRelatedNames(noticeOffTalentItems);
        noticeMap.put("SHOW_FAVORITE_SERIES_NOTICE_OFF_AND_TALENT_NOTICE_OFF", talent);
    }

    /**
     * Multi-talent counterpart of the single-entry-off helper, storing the merged first item.
     */
    private static void noticeDisabledTalentWithSiDisabled(LinkedHashMap<String,DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        talent = presenter.mergeRelatedNames(noticeOffTalentItems);
        noticeMap.put("SHOW_FAVORITE_SI_NOTICE_OFF_AND_TALENT_NOTICE_OFF", talent);
    }

    /**
     * Multi-talent counterpart of noticeOnlyDisabledSingleTalent, sharing its key.
     */
    private static void noticeDisabledTalent(LinkedHashMap<String, DisplayingBangumiItem> noticeMap,ArrayList<DisplayingBangumiItem> noticeOffTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        talent = presenter.mergeRelatedNames(noticeOffTalentItems);
        noticeMap.put("SHOW_FAVORITE_TALENT_ONLY_NOTICE_OFF", talent);
    }

    /**
     * Multi-talent counterpart of noticeOnlyEnabledSingleTalent, sharing its key.
     */
    private static void noticeEnabledTalent(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOnTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        talent = presenter.mergeRelatedNames(noticeOnTalentItems);
        noticeMap.put("SHOW_FAVORITE_TALENT_ONLY_NOTICE_ON", talent);
    }

    private static void noticeSeriesEnabledButTalentOff(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        // Merged when several talents exist, formatted alone when there is one; with an empty list
        // nothing is stored.
        if (noticeOffTalentItems.size() > 1) {
            talent = presenter.mergeRelatedNames(noticeOffTalentItems);
            noticeMap.put("SHOW_FAVORITE_SERIES_ONLY_NOTICE_ON", talent);
        } else if (noticeOffTalentItems.size() == 1) {
            StringBuilder talentsBuilder = new StringBuilder();
            String relatedName = TextHelpers.getRelatedNameKey(
                    (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOffTalentItems.get(0),
                            talentsBuilder,"："
                            ,noticeOffTalentItems, 0), talentsBuilder);
            talent = noticeOffTalentItems.get(0);
            talent.setRelatedName(relatedName);
            noticeMap.put("SHOW_FAVORITE_SERIES_ONLY_NOTICE_ON", talent);
        }
    }

    private static void noticeSiEnabledButTalentOff(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOffTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        // Mirrors the series version for single entries, using the single-entry notify-on key.
        if (noticeOffTalentItems.size() > 1) {
            talent = presenter.mergeRelatedNames(noticeOffTalentItems);
            noticeMap.put("SHOW_FAVORITE_SI_ONLY_NOTICE_ON", talent);
        } else if (noticeOffTalentItems.size() == 1) {
            StringBuilder talentsBuilder = new StringBuilder();
            String relatedName = TextHelpers.getRelatedNameKey(
                    (DisplayingBangumiItem) TextHelpers.getFavoriteItem(noticeOffTalentItems.get(0),
                            talentsBuilder,"："
                            ,noticeOffTalentItems, 0), talentsBuilder);
            talent = noticeOffTalentItems.get(0);
            talent.setRelatedName(relatedName);
            noticeMap.put("SHOW_FAVORITE_SI_ONLY_NOTICE_ON", talent);
        }
    }

    /**
     * Multi-talent counterpart of noticeOnlyEnabledSingleTalentWithSiEnabled, sharing its key.
     */
    private static void noticeEnabledTalentWithSiEnabled(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOnTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        talent = presenter.mergeRelatedNames(noticeOnTalentItems);
        noticeMap.put("SHOW_FAVORITE_SI_NOTICE_ON_AND_TALENT_NOTICE_ON", talent);
    }

    /**
     * Multi-talent counterpart of noticeOnlySingleEnabledTalentWithSeriesEnabled, sharing its key.
     */
    private static void noticeEnabledTalentWithSeriesEnabled(LinkedHashMap<String, DisplayingBangumiItem> noticeMap, ArrayList<DisplayingBangumiItem> noticeOnTalentItems, FavoriteListPresenter presenter) {
        DisplayingBangumiItem talent;
        talent = presenter.mergeRelatedNames(noticeOnTalentItems);
        noticeMap.put("SHOW_FAVORITE_SERIES_NOTICE_ON_AND_TALENT_NOTICE_ON", talent);
    }

    //日にちごとのリストバーを表示する
    public static void showListBars(FavoriteListPresenter presenter) {
        // Makes all eight bars, from today to seven days ahead, visible without checking whether
        // their lists hold anything.
        FavoriteActivity.FavoriteViewImpl view = (FavoriteActivity.FavoriteViewImpl) presenter.view;
        view.outer.todayListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusOneListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusTwoListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusThreeListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusFourListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusFiveListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusSixListBar.setVisibility(View.VISIBLE);
        view.outer.todayPlusSevenListBar.setVisibility(View.VISIBLE);
    }

    /**
     * 宣伝の表示を決めるメソッド
     */
    public static void checkUrgeDisplay(FavoriteListPresenter presenter) {

        if(presenter.channelId != ""){
            if(presenter.activity != null) {
                // App-level notification state, used in both the Android O branch and the
                // older-version branch below.
                boolean notificationManager = PushHelper.areNotificationsEnabled2(presenter.activity.getApplicationContext());
                boolean isNotification = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // From here on, isNotification means "prompt needed": true when either app
                        // notifications or the channel are disabled, false when both are enabled.
                        isNotification = PushHelper.isChannelEnabled(presenter.activity.getApplicationContext(), presenter.channelId);

                        //NotificationManagerとNotificationChannelの値のどちらかが設定されていなかったら宣伝を表示させる
                        if (!(notificationManager && isNotification)) {
                            isNotification = true;
                        } else {
                            isNotification = false;
                        }
                    } catch (NotificationChannelNotFoundException e) {
                        CrashLogger.crashlytics.recordException(e);
                        // A missing channel is logged and treated as not needing the prompt.
                        isNotification = false;
                    }

                } else if (
                        (EpgPreferences.getReminderNotification(presenter.activity.getApplicationContext())
                                != 0)
                                || notificationManager) {
                    // Before Android O, the prompt is needed only when the reminder preference is
                    // 0 and app notifications are off.
                    isNotification = false;
                } else {
                    isNotification = true;
                }

                if (isNotification) {
                    if (presenter.urgeEnabled) {
                        int favoriteUrgeDisplayCount = FavoriteAgent.getInstance().getFavoriteUrgeDisplayCount();
                        boolean tap = FavoriteAgent.getInstance().isFavoriteUrgeDisplayTap();

                        // A stored count of 0 shows the prompt at once with no date check; 1 to 3
                        // go through the 90-day check; above 3 never shows it.
                        if (favoriteUrgeDisplayCount <= 3) {
                            if (favoriteUrgeDisplayCount == 0) {
                                //通知宣伝が0回の時
                                ((FavoriteActivity.FavoriteViewImpl) presenter.view).showNotificationUrge();
                            } else {
                                String date = FavoriteAgent.getInstance().getFavoriteUrgeLastDate();


                                // If parsing throws, the device's current time is used instead, so
                                // the elapsed time is measured from now. parseDateTime returning
                                // null skips the check entirely.
                                Date data = new Date();
                                try {
                                    data = CalraLinPreferences.parseDateTime(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                boolean inExecutionProgress = false;

                                if (data != null) {
                                    Calendar cal1 = Calendar.getInstance();
                                    Calendar cal2 = Calendar.getInstance();

                                    Date validStartTime = VersionInfoAgent.getInstance().getCurrentDate();

                                    cal1.setTime(data);
                                    cal2.setTime(validStartTime);

                                    long ms1 = cal1.getTimeInMillis();
                                    long ms2 = cal2.getTimeInMillis();

                                    long diff = ms2 - ms1;

                                    // Integer division drops partial days, and the +1 then counts
                                    // the current day. For example, 89 days and 1 hour give 89,
                                    // then 90, which passes; 88 days and 23 hours give 88, then
                                    // 89, which does not.
                                    long diffDays = diff / (24 * 60 * 60 * 1000);

                                    if ((int) (diffDays + 1) >= 90) {
                                        inExecutionProgress = true;
                                    }
                                }
                                if (inExecutionProgress) {
                                    //前回の宣伝から90日以上経過している場合
                                    if (!tap) {
                                        String registerSize = FavoriteAgent.getInstance().getFavoriteRegisterSize();
                                        // Integer.parseInt throws NumberFormatException if no
                                        // valid number was stored, so this assumes
                                        // recordUrgeDisplay has run before. The tap flag is set
                                        // before showing, so later passes take the tapped branch
                                        // and skip this size check.
                                        if (Integer.parseInt(registerSize) < presenter.registerLimit) {
                                            presenter.setUrgeDisplayTap(true);
                                            ((FavoriteActivity.FavoriteViewImpl) presenter.view).showNotificationUrge();

                                        }
                                    } else if (tap) {
                                        ((FavoriteActivity.FavoriteViewImpl) presenter.view).showNotificationUrge();

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the dialog only while the activity is not finishing. commitAllowingStateLoss lets the
     * transaction go through even after the activity has saved its state.
     */
    public void showNotificationDialog() {
        // ダイアログ表示
        FavoriteActivity favoriteActivity = activity;
        FavoriteActivityHolder holder = new FavoriteActivityHolder(favoriteActivity);
        int dialogId = FavoriteNotificationDialog.DEFAULT_FLAGS;
        if (!favoriteActivity.isFinishing()) {
            FavoriteNotificationDialog dialog = new FavoriteNotificationDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EVENT_TITLE", "notification");
            dialog.setArguments(bundle);
            dialog.callback = holder;
            FragmentTransaction transaction = favoriteActivity.getFragmentManager().beginTransaction();
            transaction.add(dialog, "FavoriteNotification");
            transaction.commitAllowingStateLoss();
        }
    }

    //タレント名を連結して先頭の項目に設定する
    public final DisplayingBangumiItem mergeRelatedNames(ArrayList<DisplayingBangumiItem> array) {

        // Each name is followed by a separator, and the trailing one is trimmed below.
        StringBuilder toMerge = new StringBuilder();
        String type = null;
        String delim = CalraLinPreferences.toDisplayText("：");

        for (DisplayingBangumiItem item : array) {
            String str = item.getFavoriteType();
            // Reassigned on every pass, so the prefix uses the favorite type of the last item.
            type = CalraLinPreferences.toDisplayText(str);
            toMerge.append(CalraLinPreferences.toDisplayText(item.getRelatedName())).append(CalraLinPreferences.getSeparator("・"));

        }
        // Trims one character, and only when the text ends in a literal "・"; the check does not
        // use the value getSeparator returned.
        if(toMerge.toString().endsWith("・")) {
            toMerge.setLength(toMerge.length()-1);
        }

        // If the helpers return their input unchanged, talent items named A and B give "タレント：A・B".
        String relatedName = type + delim + toMerge;
        // The first item is changed in place and returned; an empty list throws
        // IndexOutOfBoundsException here, and the prefix would read "null" because type stays
        // null.
        DisplayingBangumiItem item = array.get(0);
        item.setRelatedName(relatedName);
        return item;
    }


    /**
     * A null error is ignored; any other error is shown through the FavoriteViewImpl cast.
     */
    public static void reportError(FavoriteListPresenter presenter, GgmError2 error) {
        if (error != null) {
            ((FavoriteActivity.FavoriteViewImpl) presenter.view).showErrorDialog(error);
        }
    }

    public static void bindHeader(FavoriteListPresenter presenter) {

        // Copies the activity's favoriteHeader into its header field only when a header exists.
        FavoriteActivity holder = ((FavoriteActivity.FavoriteViewImpl) presenter.view).outer;
        FavoriteHeader favoriteHeader = holder.favoriteHeader;
        if (favoriteHeader != null) {
            holder.header = favoriteHeader;
        }
    }

    /**
     * Points the header back at its activity and connects its edit view and broadcast icon to the
     * header's own listeners; does nothing without a header.
     */
    public static void bindHeaderListeners(FavoriteListPresenter presenter) {
        FavoriteActivity holder = ((FavoriteActivity.FavoriteViewImpl) presenter.view).outer;
        FavoriteHeader favoriteHeader = holder.favoriteHeader;
        if (favoriteHeader != null) {
            favoriteHeader.activity = holder;
            favoriteHeader.editView.setOnClickListener(favoriteHeader.editClickListener);
            favoriteHeader.favBroadCastIcon.setOnClickListener(favoriteHeader.broadcastSettingsClickListener);
        }
    }

}
