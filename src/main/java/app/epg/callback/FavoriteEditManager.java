/*
 * Holds the favorite edit screen's data lists and drives that screen through the
 * FavoriteEditActivity reached via activityWrapper. The static helpers take the manager
 * explicitly. setupViews prepares the header and layout managers, the build methods turn EventItem
 * lists into DisplayEditFavoriteItem rows, setupAdapters attaches adapters for non-empty row
 * lists, and showBars reveals the section bars. deleteFavorite and updateNotify call
 * FavoriteAgent. On success they change the row at the activity's stored offset for the given
 * type, upload an action log, mark the screen edited and reload every favorite through
 * FavoriteDataCallback4. Failures go to showError.
 */
package app.epg.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import app.dialogs.ErrorDialogFragment;
import app.ui.adapter2.FavoriteAdapter;
import app.ui.adapter2.FavoriteEditAdapter;
import app.ui.adapter2.FavoriteEditAdapter2;
import app.ui.listeners.FavoriteEditFinishCallback;
import app.ui.listeners.FavoriteScrollRestoreListener;
import app.ui.listeners.FavoriteEditCallbackAdapter;
import app.ui.listeners.FavoriteEditCallbackHolder;
import app.ui.listeners.FavoriteEditCallbackHolder2;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import app.view.FavoriteEditView;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity.FavoriteEditCallback;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.BangumiEventItem;
import jp.co.miletro.ggm.android.model.favorite.BangumiSeries;
import jp.co.miletro.ggm.android.model.favorite.BangumiSi;
import jp.co.miletro.ggm.android.model.favorite.BangumiTalents;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.Notify;
import jp.co.miletro.ggm.android.model.talent.Talent;
import jp.co.miletro.ggm.android.widget.FavoriteEditHeader;

/**
 * Holds the favorite edit lists and drives the edit screen. Every helper casts activityWrapper to
 * FavoriteEditActivity.FavoriteEditCallback, so any other wrapper type throws ClassCastException.
 */
public class FavoriteEditManager {
    /**
     * Every method reaches the activity through this field, so it must be set before any helper or
     * callback runs.
     */
    public FavoriteEditView activityWrapper;
    /**
     * sortBangumiEvents points this at the caller's list and sorts that list in place.
     */
    public ArrayList<BangumiEventItem> bangumiEvents;
    public ArrayList<BangumiSeries> bangumiSeries = new ArrayList<BangumiSeries>();
    public ArrayList<BangumiSi> bangumiSiList = new ArrayList<BangumiSi>();
    public ArrayList<BangumiTalents> bangumiTalentList = new ArrayList<BangumiTalents>();
    public FavoriteBroadCast broadCast;
    public boolean hasCsp = true;
    /**
     * Target ids and events are kept in parallel per type; buildSeriesItems reads seriesEvents and
     * buildSiItems reads talentEvents.
     */
    public ArrayList<String> seriesTargetIds;
    public ArrayList<EventItem> seriesEvents;
    public ArrayList<String> siTargetIds;
    public ArrayList<EventItem> siEvents;
    public ArrayList<String> talentTargetIds;
    public ArrayList<EventItem> talentEvents;
    public ArrayList<Talent> talents;
    public ArrayList<String> programTargetIds;
    public ArrayList<SiType> siTypes;
    /**
     * These row lists start null; the build methods add to seriesItems and talentItems without a
     * check, so those must be assigned first, while setupAdapters tolerates null.
     */
    public ArrayList<DisplayEditFavoriteItem> seriesItems;
    public ArrayList<DisplayEditFavoriteItem> talentItems;
    public ArrayList<DisplayEditFavoriteItem> siItems;


    public static void setupViews(FavoriteEditManager favoriteEditManager) {
        // The header's edit mode copies the activity's edited flag, so it is shown already in edit
        // mode after an earlier change.
        FavoriteEditCallback holder = (FavoriteEditCallback) favoriteEditManager.activityWrapper;
        FavoriteEditActivity activity = holder.activity;
        FavoriteEditHeader editHeader = activity.editHeader;
        boolean edited = activity.edited;
        editHeader.activity = activity;
        editHeader.editCloseButton.setOnClickListener(editHeader.closeClickListener);
        editHeader.editMode = edited;

        // Layout managers use the application context; favoriteTalentRecyclerView gets none here.
        activity.favoriteRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        activity.favoriteSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
    }

    public static void sortBangumiEvents(FavoriteEditManager favoriteEditManager, ArrayList<BangumiEventItem> bangumiEvents) {
        // The new list is overwritten on the next line, so the manager holds the caller's own list
        // and the sort reorders it for the caller too.
        favoriteEditManager.bangumiEvents = new ArrayList<>();
        favoriteEditManager.bangumiEvents = bangumiEvents;
        // The sort by StartDateComparator runs once per element; an empty list is never sorted.
        for (int i = 0; i < favoriteEditManager.bangumiEvents.size(); ++i) {
            Collections.sort(favoriteEditManager.bangumiEvents, new StartDateComparator(favoriteEditManager));
        }
    }

    /*
     * 番組シリーズ追加
     */
    public static void buildSeriesItems(FavoriteEditManager favoriteEditManager) {
        for (final EventItem event : favoriteEditManager.seriesEvents) {
            // Each series event becomes a row with a leading 0, its id, its target id parsed as an
            // int, its title and its notify flag; for example, target id "123" becomes 123, and a
            // non-numeric or null target id throws NumberFormatException.
            final DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(0, event.getId(),
                    Integer.parseInt(event.getTargetId()), event.getTitle(), event.isNotify());
            favoriteEditManager.seriesItems.add(item);
        }
    }

    /*
     * タレント追加
     */
    public static void buildSiItems(FavoriteEditManager favoriteEditManager) {
        // This method reads talentEvents and fills talentItems with the same row mapping and parse
        // rule as buildSeriesItems.
        for (final EventItem event : favoriteEditManager.talentEvents) {
            final DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(0, event.getId(),
                    Integer.parseInt(event.getTargetId()), event.getTitle(),  event.isNotify());
            favoriteEditManager.talentItems.add(item);
        }
    }

    public static void setupAdapters(FavoriteEditManager favoriteEditManager) {

        //アダプター宣言
        FavoriteEditCallback talentHolder = (FavoriteEditCallback) favoriteEditManager.activityWrapper;
        ArrayList<DisplayEditFavoriteItem> talentItems = favoriteEditManager.talentItems;
        // A null or empty list leaves activity.talentAdapter as it was, and that value is still
        // attached below; the SI and series blocks behave the same.
        if (talentItems != null && talentItems.size() > 0) {
            FavoriteEditActivity activity = talentHolder.activity;
            // Each section gets its own adapter class and its own callback wrapper around the same
            // FavoriteEditCallback: talent rows use FavoriteAdapter, SI rows FavoriteEditAdapter
            // and series rows FavoriteEditAdapter2.
            activity.talentAdapter = new FavoriteAdapter(activity.getApplicationContext(), talentItems,
                    new FavoriteEditCallbackHolder2(talentHolder));
        }

        FavoriteEditCallback siHolder = (FavoriteEditCallback) favoriteEditManager.activityWrapper;
        ArrayList<DisplayEditFavoriteItem> siItems = favoriteEditManager.siItems;
        if (siItems != null && siItems.size() > 0) {
            FavoriteEditActivity activity = siHolder.activity;
            activity.favoriteAdapter = new FavoriteEditAdapter(activity.getApplicationContext(), siItems,
                    new FavoriteEditCallbackHolder(siHolder));
        }

        FavoriteEditCallback seriesHolder = (FavoriteEditCallback) favoriteEditManager.activityWrapper;
        ArrayList<DisplayEditFavoriteItem> seriesItems = favoriteEditManager.seriesItems;
        if (seriesItems != null && seriesItems.size() > 0) {
            FavoriteEditActivity activity = seriesHolder.activity;
            activity.seriesAdapter = new FavoriteEditAdapter2(activity.getApplicationContext(), seriesItems,
                    new FavoriteEditCallbackAdapter(seriesHolder));
        }

        FavoriteEditCallback holder = (FavoriteEditCallback) favoriteEditManager.activityWrapper;
        FavoriteEditActivity activity = holder.activity;
        activity.favoriteRecyclerView.setAdapter(activity.favoriteAdapter);
        activity.favoriteSeriesRecyclerView.setAdapter(activity.seriesAdapter);
        activity.favoriteTalentRecyclerView.setAdapter(activity.talentAdapter);
        // The progress bar is hidden only after all three adapters are attached.
        activity.favoriteEditProgressBar.setVisibility(View.GONE);
        // 位置が保存されていれば描画前に復元する
        if (activity.restoredScrollY != -1) {
            // The restore listener is registered on rootContainer's view tree, so it runs on the
            // next pre-draw pass after the adapters are set.
            activity.rootContainer.getViewTreeObserver().addOnPreDrawListener(new FavoriteScrollRestoreListener(activity));
        }
    }

    public static void showBars(FavoriteEditManager favoriteEditManager) {
        FavoriteEditCallback holder = (FavoriteEditCallback) favoriteEditManager.activityWrapper;
        // All three section bars are shown together, whatever the row counts.
        holder.activity.singleBar.setVisibility(View.VISIBLE);
        holder.activity.groupBar.setVisibility(View.VISIBLE);
        holder.activity.talentBar.setVisibility(View.VISIBLE);
    }

    /**
     * お気に入り削除
     */
    public void deleteFavorite(String fileName, String seriesId, String type, final DisplayEditFavoriteItem item) {
        // お気に入りを削除し、一覧を再取得する
        FavoriteAgent.getInstance().deleteFavoriteItem(fileName, seriesId, new FavoriteAgent.IEventFavoriteCallback() {
            // Runs after the server delete succeeds. The type string picks the section, and an
            // unmatched type skips the switch but still marks the screen edited and reloads.
            @Override
            public void onLoaded() {
                FavoriteEditCallback holder = (FavoriteEditCallback) activityWrapper;
                switch (type) {
                    case "SERIES": {
                        FavoriteEditActivity activity = holder.activity;
                        FavoriteEditAdapter2 seriesAdapter = activity.seriesAdapter;
                        int position = activity.seriesScrollOffset;
                        // The removed row is the one at seriesScrollOffset, not one looked up from
                        // item; an out-of-range offset throws IndexOutOfBoundsException.
                        seriesAdapter.items.remove(position);
                        seriesAdapter.notifyDataSetChanged();
                        String title = item.getTitle();
                        String targetId = item.getTargetId();
                        // item supplies only log values here: its title and target id, the latter
                        // sent as programId.
                        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_series_favorite_delete");
                        map.put("title", title);
                        map.put("programId", targetId);
                        CalraLin log = new CalraLin("favorite_edit", map);
                        ActionLogUploader.instance.upload(log);
                        break;
                    }
                    case "TALENT": {
                        FavoriteEditActivity activity = holder.activity;
                        FavoriteAdapter talentAdapter = activity.talentAdapter;
                        int position = activity.talentScrollOffset;
                        // An out-of-range talentScrollOffset is recorded to Crashlytics instead of
                        // thrown. The refresh and log still run afterwards.
                        try {
                            talentAdapter.items.remove(position);
                        } catch (IndexOutOfBoundsException e) {
                            CrashLogger.crashlytics.recordException(e);
                        }
                        talentAdapter.notifyDataSetChanged();
                        String title = item.getTitle();
                        String id = item.getId();
                        // The talent log sends the item's id, not its target id, as talentId, with
                        // the title as name.
                        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "talent_favorite_delete");
                        map.put("name", title);
                        map.put("talentId", id);
                        CalraLin log = new CalraLin("favorite_edit", map);
                        ActionLogUploader.instance.upload(log);
                        break;
                    }
                    case "SI": {
                        FavoriteEditActivity activity = holder.activity;
                        FavoriteEditAdapter siAdapter = activity.favoriteAdapter;
                        int position = activity.siScrollOffset;
                        // Unlike the talent case, an out-of-range siScrollOffset throws here.
                        siAdapter.favorites.remove(position);
                        siAdapter.notifyDataSetChanged();
                        String title = item.getTitle();
                        String contentId = item.getContentId();
                        String programId = item.getProgramId();
                        String programDate = item.getProgramDate();
                        // The SI log sends the same title, content, program and date fields that
                        // EventDetailLauncher logs on a tap.
                        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_favorite_delete");
                        map.put("title", title);
                        map.put("contentsId", contentId);
                        map.put("programId", programId);
                        map.put("programDate", programDate);
                        CalraLin log = new CalraLin("favorite_edit", map);
                        ActionLogUploader.instance.upload(log);
                        break;
                    }
                }
                FavoriteEditActivity activity = holder.activity;
                // Sets the edited flag on both the activity and the header, then reloads the whole
                // favorite list through FavoriteDataCallback4.
                activity.edited = true;
                activity.editHeader.editMode = true;
                FavoriteEditManager manager = activity.favoriteFilter;
                GGMApplication application = GGMApplication.instance;
                // The reload gets the manager stored in activity.favoriteFilter and the
                // application singleton rather than this instance.
                FavoriteAgent.getInstance().getFavoriteData(new FavoriteDataCallback4(manager, application));
            }

            @Override
            public void onFailed(GgmError2 error) {
                // Failures only reach showError; no row changes and the edited flag stays as it
                // was.
                showError(error);
            }
        });
    }

    /**
     * The Notify sent to the server and the value applied to the row both come from
     * item.isNotify(), so item must already hold the new setting when this is called.
     */
    public void updateNotify(String fileName, String seriesId, String type, DisplayEditFavoriteItem item) {
        // 通知設定を変更し、一覧を再取得する
        FavoriteAgent.getInstance().editFavoriteItem(fileName, seriesId, new Notify(item.isNotify()), new FavoriteAgent.IEventFavoriteCallback() {
            @Override
            public void onLoaded() {
                FavoriteEditCallback holder = (FavoriteEditCallback) activityWrapper;
                boolean notify = item.isNotify();
                switch (type) {
                    case "SERIES": {
                        FavoriteEditActivity activity = holder.activity;
                        FavoriteEditAdapter2 seriesAdapter = activity.seriesAdapter;
                        int position = activity.seriesScrollOffset;
                        // Only the row at seriesScrollOffset is updated and redrawn; the log
                        // action follows the flag, for example true gives "si_series_reminder_on".
                        seriesAdapter.items.get(position).setNotifyOn(notify);
                        seriesAdapter.notifyItemChanged(position);
                        String title = item.getTitle();
                        String targetId = item.getTargetId();
                        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action",
                                notify ? "si_series_reminder_on" : "si_series_reminder_off");
                        map.put("title", title);
                        map.put("programId", targetId);
                        CalraLin log = new CalraLin("favorite_edit", map);
                        ActionLogUploader.instance.upload(log);
                        break;
                    }
                    case "TALENT": {
                        FavoriteEditActivity activity = holder.activity;
                        FavoriteAdapter talentAdapter = activity.talentAdapter;
                        int position = activity.talentScrollOffset;
                        try {
                            // An out-of-range talentScrollOffset is recorded instead of thrown.
                            // notifyItemChanged and the log still run with that position.
                            talentAdapter.items.get(position).setNotifyOn(notify);
                        } catch (IndexOutOfBoundsException e) {
                            CrashLogger.crashlytics.recordException(e);
                        }
                        talentAdapter.notifyItemChanged(position);
                        String title = item.getTitle();
                        String id = item.getId();
                        // For example, notify false logs "talent_reminder_off", with the item's
                        // title and id as name and talentId.
                        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action",
                                notify ? "talent_reminder_on" : "talent_reminder_off");
                        map.put("name", title);
                        map.put("talentId", id);
                        CalraLin log = new CalraLin("favorite_edit", map);
                        ActionLogUploader.instance.upload(log);
                        break;
                    }
                    case "SI": {
                        FavoriteEditActivity activity = holder.activity;
                        FavoriteEditAdapter siAdapter = activity.favoriteAdapter;
                        int position = activity.siScrollOffset;
                        // The SI row at siScrollOffset is updated with no range guard, so an
                        // out-of-range offset throws here.
                        siAdapter.favorites.get(position).setNotifyOn(notify);
                        siAdapter.notifyItemChanged(position);
                        String title = item.getTitle();
                        String contentId = item.getContentId();
                        String programId = item.getProgramId();
                        String programDate = item.getProgramDate();
                        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action",
                                notify ? "si_reminder_on" : "si_reminder_off");
                        map.put("title", title);
                        map.put("contentsId", contentId);
                        map.put("programId", programId);
                        map.put("programDate", programDate);
                        CalraLin log = new CalraLin("favorite_edit", map);
                        ActionLogUploader.instance.upload(log);
                        break;
                    }
                }
                FavoriteEditActivity activity = holder.activity;
                // As after a delete, a successful change marks both the activity and the header as
                // edited and reloads the full favorite list.
                activity.edited = true;
                activity.editHeader.editMode = true;
                FavoriteEditManager manager = activity.favoriteFilter;
                GGMApplication application = GGMApplication.instance;
                FavoriteAgent.getInstance().getFavoriteData(new FavoriteDataCallback4(manager, application));
            }

            @Override
            public void onFailed(GgmError2 error) {
                showError(error);
            }
        });
    }


    public void showError(GgmError2 ggmError) {
        // A null error shows nothing.
        if (null == ggmError) {
            return;
        }
        FavoriteEditCallback holder = (FavoriteEditCallback) activityWrapper;
        // Only NETWORK errors open a dialog; every other GgmError2 value is ignored here.
        if (ggmError == GgmError2.NETWORK) {
            FavoriteEditActivity activity = holder.activity;
            String title = activity.getResources().getString(R.string.error_text_network);
            String message = holder.activity.getResources().getString(R.string.error_text_load_data_failed);
            // Title and message both come from string resources, and FavoriteEditFinishCallback is
            // bound to the same activity.
            ErrorDialogFragment.show(activity, title, message, true, new FavoriteEditFinishCallback(activity));
        }
    }
}
