/*
 * Runs after a user-setting update on the EPG settings screen. On success, it loads the stations
 * for the chosen genre's SI type through StationDataAgent, logs a first-view action event with the
 * resulting group ID, and refreshes the startup summary. If the station load fails, it shows an
 * error dialog fragment. If the user-setting update itself fails, it shows an AlertDialog instead.
 * The holder supplies the activity that every dialog and refresh uses.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialogs.ConfirmDialog;
import app.search.util.BackKeyListener;
import app.search.util.CancelClickListener;
import app.search.util.SearchUtil;
import app.calralin.ActionLogUploader;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.RemakeBroadcaster;

public class StationLoadCallback implements UserSettingAgent.IUserSettingAgentUpdateCallbacks {
    /**
     * Source of the settings activity used for resources, the fragment manager and the summary
     * refresh.
     */
    public final EpgSettingsDialogHolder holder;

    /**
     * Its SI type picks which stations to load and is also recorded in the action log.
     */
    public final EpgGenre genre;

    public StationLoadCallback(EpgSettingsDialogHolder holder, EpgGenre genre) {
        this.holder = holder;
        this.genre = genre;
    }

    @Override
    public void onUpdated() {
        StationDataAgent.getInstance().NewLoadStation(genre.getSiType(), new StationDataAgent.IStationAgentFavoriteLoadCallbacks() {

            @Override
            public void onFailed(GgmError2 error) {
                // The callback may arrive after the screen is gone, and showing a dialog on a
                // finishing or destroyed activity is skipped.
                if (holder.activity.isFinishing() || holder.activity.isDestroyed()) {
                    return;
                }
                try {
                    ConfirmDialog.newInstance(holder.activity.getResources().getString(R.string.error_text_network), holder.activity.getResources().getString(R.string.error_text_load_data_failed), null).show(holder.activity.getSupportFragmentManager(), "network_error");
                } catch (IllegalStateException e) {
                    // show throws IllegalStateException if the activity has already saved its
                    // state; the exception is recorded to Crashlytics instead of crashing.
                    CrashLogger.crashlytics.recordException(e);
                }
            }

            @Override
            public void onLoaded(Map<String, ArrayList> broadcasterMap) {
                // Stays empty if the map or every list in it is empty, and is then logged as an
                // empty string.
                String ggmGroupId = "";
                // Each station overwrites the value, so the ID logged is that of the last station
                // iterated: lists [group 3] then [group 5] log "5".
                for (Map.Entry<String, ArrayList> list : broadcasterMap.entrySet()) {
                    for (RemakeBroadcaster station : (List<RemakeBroadcaster>) list.getValue()) {
                        ggmGroupId = String.valueOf(station.ggm_group_id);
                    }
                }

                // The SI type's numeric value is turned into a string, so a value of 1 is logged
                // as "1".
                final String siType = String.valueOf(genre.getSiType().getValue());

                final LinkedHashMap map1 = TextHelpers.linkedMapOfTwoPairs(
                        "category", "event",
                        "action", "first_view_epg_setting"
                );
                // The extra keys are added after category and action; a LinkedHashMap keeps
                // insertion order.
                map1.put("siType", siType);
                map1.put("ggmGroupId", ggmGroupId);

                final CalraLin log = new CalraLin("epg_settings", map1);

                // The upload reuses the same log instance and "epg_settings" name for each
                // successful load.
                ActionLogUploader.instance.upload(log);
            }
        });

        final int none = EpgSettingsActivity.NONE;
        // Runs as soon as NewLoadStation returns, whether or not either of its callbacks has run.
        holder.activity.updateStartupSummary();
    }

    /**
     * Handles a failed user-setting update with a plain AlertDialog built here rather than a
     * dialog fragment.
     */
    @Override
    public void onFailed(DEPRECATED_GgmError error) {
        final AppCompatActivity activity = holder.activity;

        final Resources resources = activity.getResources();

        final String title = resources.getString(R.string.error_text_network);
        final String message = holder.activity.getResources().getString(R.string.error_text_load_data_failed);
        final int cancel = SearchUtil.DEFAULT;

        // OK is wired to CancelClickListener built with null.
        final DialogInterface.OnClickListener cancelClickListener = new CancelClickListener(null);
        // Back key presses are routed to BackKeyListener.
        final DialogInterface.OnKeyListener backKeyListener = new BackKeyListener();


        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.GgmDialogTheme);

        builder.setIcon(R.drawable.icon);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton("OK", cancelClickListener);

        builder.setOnKeyListener(backKeyListener);
        // Cancelable dialogs also close on a touch outside or a back press that the key listener
        // does not consume.
        builder.setCancelable(true);

        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
