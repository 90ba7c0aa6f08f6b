/*
 * Builds the favourite-programme lists for the EPG and tracks five load flags that gate the start
 * and completion callbacks. After a delay on the main thread, LoadDelay.LoadRunnable reads the
 * favourite targets (series, talent and si entries). It matches each scheduled programme to its
 * favourite by target id, wraps it in a DisplayingBangumiItem and hands a map keyed by SiType to
 * the presenter view. onStageReady runs once the three favourite flags are set and passes on to
 * completeLoad. completeLoad reports completion and clears every flag only when the two programme
 * flags are also set.
 */
package app.epg.favorite;

import android.os.Handler;
import android.os.Looper;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.miletro.ggm.android.agent.EpgEventAgent;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.ReminderAgent;
import jp.co.miletro.ggm.android.agent.ShadeDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.favorite.BangumiApi;
import jp.co.miletro.ggm.android.model.favorite.BangumiEventItem;
import jp.co.miletro.ggm.android.model.favorite.BangumiSeries;
import jp.co.miletro.ggm.android.model.favorite.BangumiSi;
import jp.co.miletro.ggm.android.model.favorite.BangumiTalents;
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.model.favorite.FavoriteEvent;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

public class FavoriteLoader {

    /**
     * Replaced by the application-wide favourite data at each run when that is non-null; otherwise
     * the last value held here is used.
     */
    public FavoriteData favoriteData;

    /**
     * onStageReady needs the first three to be true; completeLoad needs all five and clears them
     * all after reporting, as cancelAllLoads also does.
     */
    public boolean seriesLoaded = false, talentLoaded = false, siLoaded = false, largeBangumiLoaded = false, smallBangumiLoaded = false;

    /**
     * Result of CalraLinPreferences.createFavoriteEventMap, rebuilt and handed to the view each
     * time the runnable builds its lists.
     */
    public HashMap<SiType , ArrayList<FavoriteEvent>> bangumiByType;
    /**
     * Must be an EpgPresenterImpl.FavoriteLoadCallback: the runnable casts it to that type both to
     * deliver results and, when no favourite data exists, to reach the presenter.
     */
    public FavoriteView presenterView;

    /**
     * Must be set before the runnable runs with favourite data; its SiType is stamped on every
     * built item and also keys the final map.
     */
    public EpgGenreCore genreCore;

    /**
     * Target ids of each favourite kind, appended in list order from the favourite data.
     */
    public ArrayList<String> seriesIds = new ArrayList<>();
    public ArrayList<String> talentIds = new ArrayList<>();
    public ArrayList<String> siIds = new ArrayList<>();

    /**
     * The favourite entries themselves; programmes are matched to these by target id, and the
     * matching entry supplies the notify flag and, for series and talents, the title.
     */
    public ArrayList<EventItem> seriesEvents = new ArrayList<>();
    public ArrayList<EventItem> talentEvents = new ArrayList<>();
    public ArrayList<EventItem> siEvents = new ArrayList<>();

    /**
     * Hold the item built most recently for each kind; each such item is also appended to the
     * matching list below.
     */
    public DisplayingBangumiItem seriesBangumiItem , talentBangumiItem, siBangumiItem;

    /**
     * Collect items from both the large and the small programme data during a run; they are passed
     * on in series, si, talent order.
     */
    public ArrayList<DisplayingBangumiItem> seriesBangumiItems = new ArrayList<>();
    public ArrayList<DisplayingBangumiItem> siBangumiItems = new ArrayList<>();
    public ArrayList<DisplayingBangumiItem> talentBangumiItems= new ArrayList<>();

    /**
     * When true, the next run of a LoadRunnable raises its LoadDelay's delay from 1000 to 2000 ms.
     */
    public boolean useLongDelay = false;

    /**
     * 読み込み結果の通知先。
     */
    public interface FavoriteView {
    }

    /**
     * ローダーの読み込み進捗を通知する。
     */
    public interface LoadListener {

        void onStart();
        void onCompleted();
        void onFailed(GgmError2 error);

    }

    /**
     * 読み込み中のエージェントをキャンセルし、状態フラグをリセットする。
     */
    public void cancelAllLoads() {
        // Cancels the event, reminder and shade loads, then clears all five flags, so neither
        // onStageReady nor completeLoad can proceed until the flags are set again.
        EpgEventAgent.getInstance().cancelLoad();
        ReminderAgent.getInstance().cancelLoad();
        ShadeDataAgent.getInstance().cancelLoad();

        this.seriesLoaded = false;
        this.talentLoaded = false;
        this.siLoaded = false;
        this.largeBangumiLoaded = false;
        this.smallBangumiLoaded = false;
    }

    /**
     * ローディングを遅延実行するクラス
     */
    public class LoadDelay {
        /**
         * Delay in ms before the posted work runs; once raised to 2000 through useLongDelay it
         * stays there for later runs of the same LoadDelay, since nothing here lowers it.
         */
        public int delayMillis = 1000;

        final FavoriteLoader getLoader() {
            return FavoriteLoader.this;
        }
        /**
         * お気に入りデータを遅延して読み込み、表示用の番組一覧を通知する。
         */
        public class LoadRunnable implements Runnable {
            /**
             * Bound to the main looper, so the posted work and the view callbacks it makes run on
             * the UI thread.
             */
            public Handler handler = new Handler(Looper.getMainLooper());

            public LoadRunnable(ReloadOnCompleteListener listener) {
            }

            @Override
            public void run() {
                // Checked at each run, before delayMillis is read for postDelayed below.
                if (getLoader().useLongDelay){
                    LoadDelay.this.delayMillis = 2000;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The application-wide data wins when present; a null there keeps whatever
                        // this loader already holds.
                        FavoriteData localfavoriteData = GGMApplication.instance.favoriteData;

                        if (localfavoriteData != null) {
                            FavoriteLoader.this.favoriteData = localfavoriteData;
                        }

                        FavoriteData favoriteData = FavoriteLoader.this.favoriteData;
                        FavoriteView view = FavoriteLoader.this.presenterView;


                        GgmApi ggmdata = new GgmApi();

                        if (favoriteData != null) {
                            // When favourite data exists but its inner GgmApi is null, the run
                            // ends without touching the view or the presenter's timeout.
                            if (favoriteData.getFavoriteData() != null) {

                                GgmApi favoriteApi = favoriteData.getFavoriteData();
                                // Each favourite kind is optional; a null list adds nothing, so
                                // programmes of that kind find no favourite to match.
                                if (favoriteApi.series != null) {
                                    for (int i = 0; i < favoriteApi.series.size(); i++) {
                                        FavoriteLoader.this.seriesIds.add(favoriteApi.series.get(i).getTargetId());
                                        FavoriteLoader.this.seriesEvents.add(favoriteApi.series.get(i));
                                    }
                                }
                                if (favoriteApi.talent != null) {
                                    for (int i = 0; i < favoriteApi.talent.size(); i++) {
                                        FavoriteLoader.this.talentIds.add(favoriteApi.talent.get(i).getTargetId());
                                        FavoriteLoader.this.talentEvents.add(favoriteApi.talent.get(i));
                                    }
                                }
                                if (favoriteApi.si != null) {
                                    for (int i = 0; i < favoriteApi.si.size(); i++) {
                                        FavoriteLoader.this.siIds.add(favoriteApi.si.get(i).getTargetId());
                                        FavoriteLoader.this.siEvents.add(favoriteApi.si.get(i));
                                    }
                                }
                                ArrayList<BangumiSeries> seriesdata = new ArrayList<>();
                                ArrayList<BangumiSi> siData = new ArrayList<>();
                                ArrayList<BangumiTalents> talentData = new ArrayList<>();
                                final ArrayList<ArrayList<DisplayingBangumiItem>> displayItems = new ArrayList<>();
                                // Throws if genreCore is null; the SiType becomes the int each
                                // item carries and is also passed on to key the final map.
                                SiType genresitype = FavoriteLoader.this.genreCore.getSiType();

                                final int siType = SiType.getIntValue(genresitype);

                                if (favoriteData.getLargeBangumiApi() != null) {
                                    final ArrayList<BangumiApi> BangumiApiItems = new ArrayList<>();

                                    // Copies the large programme list, then gathers the series, si
                                    // and talent maps of each non-null element, in element order.
                                    BangumiApiItems.addAll(favoriteData.getLargeBangumiApi());
                                    for (int z = 0; z < BangumiApiItems.size(); z++) {
                                        if (BangumiApiItems.get(z) != null) {
                                            seriesdata.add(BangumiApiItems.get(z).series);
                                            siData.add(BangumiApiItems.get(z).si);
                                            talentData.add(BangumiApiItems.get(z).talents);
                                        }
                                    }


                                    if (!seriesdata.isEmpty()) {
                                        for (Iterator it = seriesdata.iterator(); it.hasNext(); ) {
                                            BangumiSeries series = (BangumiSeries) it.next();
                                            // Each series map entry is keyed by a favourite target
                                            // id and holds that target's list of programmes.
                                            Iterator entryIterator = series.entrySet().iterator();

                                            while (entryIterator.hasNext()) {
                                                Map.Entry<String, ArrayList<BangumiEventItem>> bangumiEntries = (Map.Entry) entryIterator.next();
                                                Iterator eventIterator = FavoriteLoader.this.seriesEvents.iterator();

                                                while (eventIterator.hasNext()) {
                                                    EventItem seriesItem = (EventItem) eventIterator.next();
                                                    // Only the first favourite with the same target id
                                                    // is used, because of the break below; a key with no
                                                    // matching favourite adds no items.
                                                    if (((EventItem) seriesItem).getTargetId().equals(bangumiEntries.getKey())) {
                                                        // The update clause runs after each body, so every
                                                        // item built below is appended to seriesBangumiItems
                                                        // once, and an empty programme list adds nothing.
                                                        // Example: a key matched with three programmes
                                                        // yields three items, each carrying the favourite's
                                                        // title.
                                                        for (Iterator itemIterator = bangumiEntries.getValue().iterator(); itemIterator.hasNext(); FavoriteLoader.this.seriesBangumiItems.add(FavoriteLoader.this.seriesBangumiItem)) {
                                                            BangumiEventItem bangumiSerial = (BangumiEventItem) itemIterator.next();
                                                            // The first argument is a fixed label for this kind;
                                                            // the favourite supplies the title and notify flag,
                                                            // and the programme supplies ids, times, channel and
                                                            // picture.
                                                            FavoriteLoader.this.seriesBangumiItem = new DisplayingBangumiItem("\u30b7\u30ea\u30fc\u30ba",  seriesItem.getTitle(), seriesItem.isNotify(), bangumiSerial.getId(), siType, bangumiSerial.getEventId(), bangumiSerial.getEbisId(), bangumiSerial.getStartDateTime(), bangumiSerial.getEndDateTime(), bangumiSerial.getNetworkId(), bangumiSerial.getServiceId(), bangumiSerial.getProgramId(), bangumiSerial.getCh(), bangumiSerial.getCn(), bangumiSerial.getTitle(), bangumiSerial.getPictureUrl());
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (!talentData.isEmpty()) {
                                        for (Iterator it = talentData.iterator(); it.hasNext(); ) {
                                            BangumiTalents talent = (BangumiTalents) it.next();
                                            Iterator entryIterator = talent.entrySet().iterator();

                                            while (entryIterator.hasNext()) {
                                                Map.Entry<String, ArrayList<BangumiEventItem>> bangumiEntries = (Map.Entry) entryIterator.next();
                                                Iterator eventIterator = FavoriteLoader.this.talentEvents.iterator();

                                                while (eventIterator.hasNext()) {
                                                    EventItem seriesItem = (EventItem) eventIterator.next();
                                                    if (((EventItem) seriesItem).getTargetId().equals(bangumiEntries.getKey())) {
                                                        // As with series, the add in the update clause
                                                        // follows each built talent item.
                                                        for (Iterator itemIterator = bangumiEntries.getValue().iterator(); itemIterator.hasNext(); FavoriteLoader.this.talentBangumiItems.add(FavoriteLoader.this.talentBangumiItem)) {
                                                            BangumiEventItem bangumiTalent = (BangumiEventItem) itemIterator.next();
                                                            FavoriteLoader.this.talentBangumiItem = new DisplayingBangumiItem( "\u30bf\u30ec\u30f3\u30c8", seriesItem.getTitle(), seriesItem.isNotify(), bangumiTalent.getId() ,siType,bangumiTalent.getEventId(),bangumiTalent.getEbisId(), bangumiTalent.getStartDateTime(), bangumiTalent.getEndDateTime(), bangumiTalent.getNetworkId(), bangumiTalent.getServiceId(), bangumiTalent.getProgramId(), bangumiTalent.getCh(), bangumiTalent.getCn(), bangumiTalent.getTitle(), bangumiTalent.getPictureUrl());
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (!siData.isEmpty()) {
                                        for (Iterator siIterator = siData.iterator(); siIterator.hasNext(); ) {
                                            BangumiSi siBangumi = (BangumiSi) siIterator.next();
                                            Iterator entryIterator = siBangumi.entrySet().iterator();

                                            while (entryIterator.hasNext()) {
                                                // Unlike series and talents, each si key maps to a
                                                // single programme, so one match yields exactly one
                                                // item.
                                                Map.Entry<String, BangumiEventItem> bangumiEntries = (Map.Entry) entryIterator.next();
                                                Iterator eventIterator = FavoriteLoader.this.siEvents.iterator();

                                                while (eventIterator.hasNext()) {
                                                    EventItem seriesItem = (EventItem) eventIterator.next();
                                                    if (((EventItem) seriesItem).getTargetId().equals(bangumiEntries.getKey())) {
                                                        BangumiEventItem bangumiData = ((BangumiEventItem) bangumiEntries.getValue());

                                                        // Here the title comes from the programme itself,
                                                        // not from the favourite entry; the notify flag
                                                        // still comes from the favourite.
                                                        FavoriteLoader.this.siBangumiItem = new DisplayingBangumiItem( "\u5358\u4f53\u767b\u9332", bangumiData.getTitle(), seriesItem.isNotify(), bangumiData.getId(),siType,bangumiData.getEventId(), bangumiData.getEbisId(), bangumiData.getStartDateTime(), bangumiData.getEndDateTime(), bangumiData.getNetworkId(), bangumiData.getServiceId(), bangumiData.getProgramId(), bangumiData.getCh(), bangumiData.getCn(), bangumiData.getTitle(), bangumiData.getPictureUrl());

                                                        FavoriteLoader.this.siBangumiItems.add(FavoriteLoader.this.siBangumiItem);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // createFavoriteEventMap receives the lists in series, si,
                                    // talent order; at this point the lists have no small-data
                                    // items from this run, and the map goes to the view right
                                    // away.
                                    displayItems.add(seriesBangumiItems);
                                    displayItems.add(siBangumiItems);
                                    displayItems.add(talentBangumiItems);

                                    FavoriteLoader.this.bangumiByType = CalraLinPreferences.createFavoriteEventMap(displayItems, genresitype);
                                    ((EpgPresenterImpl.FavoriteLoadCallback) view).onFavoriteEventsLoaded(bangumiByType);
                                }

                                // Small data is a single BangumiApi whose series, talents and si
                                // maps must be non-null, since isEmpty is called on each of them.
                                if (favoriteData.getSmallBangumiApi() != null) {
                                    BangumiApi smallBangumiApi = new BangumiApi();

                                    BangumiApi smallBangumis = favoriteData.getSmallBangumiApi();
                                    if (!smallBangumis.series.isEmpty()) {
                                        // Same target-id matching as for the large data, appending
                                        // to the same lists, so after this block each list holds
                                        // large and small items together.
                                        for (Map.Entry<String, ArrayList<BangumiEventItem>> bangumiEntries : smallBangumis.series.entrySet()) {
                                            for (EventItem seriesItem : FavoriteLoader.this.seriesEvents) {
                                                if (seriesItem.getTargetId().equals(bangumiEntries.getKey())) {
                                                    for (BangumiEventItem bangumiData : bangumiEntries.getValue()) {
                                                        FavoriteLoader.this.seriesBangumiItem = new DisplayingBangumiItem( "\u30b7\u30ea\u30fc\u30ba", seriesItem.getTitle(), seriesItem.isNotify(), bangumiData.getId(),siType,bangumiData.getEventId(), bangumiData.getEbisId(), bangumiData.getStartDateTime(), bangumiData.getEndDateTime(), bangumiData.getNetworkId(), bangumiData.getServiceId(), bangumiData.getProgramId(), bangumiData.getCh(), bangumiData.getCn(), bangumiData.getTitle(), bangumiData.getPictureUrl());
                                                        FavoriteLoader.this.seriesBangumiItems.add(FavoriteLoader.this.seriesBangumiItem);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (!smallBangumis.talents.isEmpty()) {
                                        for (Map.Entry<String, ArrayList<BangumiEventItem>> bangumiEntries : smallBangumis.talents.entrySet()) {
                                            for (EventItem seriesItem : FavoriteLoader.this.talentEvents) {
                                                if (seriesItem.getTargetId().equals(bangumiEntries.getKey())) {
                                                    for (BangumiEventItem bangumiData : bangumiEntries.getValue()) {
                                                        FavoriteLoader.this.talentBangumiItem = new DisplayingBangumiItem("\u30bf\u30ec\u30f3\u30c8", seriesItem.getTitle(), seriesItem.isNotify(), bangumiData.getId(),siType,bangumiData.getEventId(), bangumiData.getEbisId(), bangumiData.getStartDateTime(), bangumiData.getEndDateTime(), bangumiData.getNetworkId(), bangumiData.getServiceId(), bangumiData.getProgramId(), bangumiData.getCh(), bangumiData.getCn(), bangumiData.getTitle(), bangumiData.getPictureUrl());
                                                        FavoriteLoader.this.talentBangumiItems.add(FavoriteLoader.this.talentBangumiItem);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (!smallBangumis.si.isEmpty()) {
                                        for (Map.Entry<String, BangumiEventItem> bangumiEntries : smallBangumis.si.entrySet()) {
                                            // One item per matched key, titled from the programme,
                                            // as in the large si block.
                                            for (EventItem seriesItem : siEvents) {
                                                if (seriesItem.getTargetId().equals(bangumiEntries.getKey())) {
                                                    BangumiEventItem bangumiData = bangumiEntries.getValue();
                                                    FavoriteLoader.this.siBangumiItem = new DisplayingBangumiItem("\u5358\u4f53\u767b\u9332", bangumiData.getTitle(), seriesItem.isNotify(), bangumiData.getId(),siType,bangumiData.getEventId(), bangumiData.getEbisId(), bangumiData.getStartDateTime(), bangumiData.getEndDateTime(), bangumiData.getNetworkId(), bangumiData.getServiceId(), bangumiData.getProgramId(), bangumiData.getCh(), bangumiData.getCn(), bangumiData.getTitle(), bangumiData.getPictureUrl());
                                                    FavoriteLoader.this.siBangumiItems.add(FavoriteLoader.this.siBangumiItem);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // displayItems is emptied first, so each of these three lists is
                                // held once even when large data was present. The view is then
                                // notified a second time.
                                displayItems.clear();
                                // Rebuilt in the same series, si, talent order, so the map now
                                // covers both data sets; without large data this is the only
                                // notification.
                                displayItems.add(seriesBangumiItems);
                                displayItems.add(siBangumiItems);
                                displayItems.add(talentBangumiItems);

                                FavoriteLoader.this.bangumiByType = CalraLinPreferences.createFavoriteEventMap(displayItems, genresitype);

                                ((EpgPresenterImpl.FavoriteLoadCallback) view).onFavoriteEventsLoaded(bangumiByType);
                            }
                        }
                        else {
                            // No favourite data at all: the presenter's pending timeout runnable
                            // is removed and the view receives no event map.
                            EpgPresenterImpl impl = ((EpgPresenterImpl.FavoriteLoadCallback) view).getPresenter();
                            impl.handler.removeCallbacks(impl.timeoutRunnable);
                        }


                    }
                }, delayMillis);
            }
        }
    }

    public final void onStageReady(LoadListener listener) {
        // Needs the three favourite flags; the two programme flags are checked later, in
        // completeLoad.
        if (!this.seriesLoaded || !this.talentLoaded || !this.siLoaded) {
            return;
        }

        EpgGenreCore genreCore = UserSettingAgent.getInstance().getStartupEpgGenreCore();

        // A CS-type startup genre that the group agent no longer lists is reset before loading is
        // reported as started.
        if (genreCore.getSiType().isCsSiType() && !GgmGroupAgent.getInstance().hasEpgGenre(genreCore)) {
            UserSettingAgent.getInstance().resetStartupEpgGenre();
        }

        if (listener != null) {
            // onStart fires each time this point is reached, even if completeLoad then returns
            // early because programme data is still pending.
            listener.onStart();
        }

        this.completeLoad(listener);
    }

    public final void completeLoad(LoadListener listener) {
        // Returns silently unless all five flags are set, so it may be called repeatedly and only
        // a call with every flag set reports.
        if (!this.seriesLoaded || !this.talentLoaded || !this.siLoaded ||
                !this.largeBangumiLoaded || !this.smallBangumiLoaded) {
            return;
        }

        if (listener != null) {
            listener.onCompleted();
        }

        // Clearing after onCompleted means a second call without new loads does nothing, and the
        // next cycle must set every flag again.
        this.seriesLoaded = false;
        this.talentLoaded = false;
        this.siLoaded = false;
        this.largeBangumiLoaded = false;
        this.smallBangumiLoaded = false;
    }
}
