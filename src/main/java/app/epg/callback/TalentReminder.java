/*
 * Holds the reminder state of one talent on the talent detail screen and drives adding, removing
 * and sharing it. checkReminderState must run first: it reads the app-wide favorite data, decides
 * whether the talent is registered, keeps the favorite item id and updates the reminder button.
 * toggleReminder then uses that state to start either a delete or an add request, each answered by
 * a callback that holds this object, and logs the tap. shareTalent hands a hashtag text and the
 * talent's page address to the system share chooser.
 */
package app.epg.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.core.app.ShareCompat;

import ads.integration.AdIntegrationUtils;
import app.calralin.BehaviorLogger;
import app.view.TalentDetailView;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.HashMap;

import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.log.entity.content.talent.TalentReminderContent;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.model.talent.Talent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class TalentReminder {

    public FavoriteData favoriteData;
    public Talent talent;
    public String talentId;
    public String name;
    /**
     * Boxed so that null means the state is not known yet; toggleReminder does nothing until
     * checkReminderState has set it.
     */
    public Boolean reminderState;
    /**
     * Id of the matching favorite item, set only when checkReminderState finds the talent; the
     * delete request sends it.
     */
    public String reminderItemId;

    public String source;

    public boolean registered;

    public TalentDetailView viewHolder;

    public HashMap<String, String> params;

    public void toggleReminder(Activity activity, String from) {
        if (reminderState == null) {
            return;
        }

        this.source = from;

        if (reminderState) {
            FavoriteAgent.getInstance().deleteFavoriteItem(
                    CalraLinPreferences.getUserId(),
                    reminderItemId,
                    new TalentUnfavoriteCallback(this));
        } else {
            // The dialog is created only when the activity has none and is then kept on the
            // activity, so repeated taps during a request do not stack dialogs; the user cannot
            // cancel it.
            EventsViewHost view = (EventsViewHost) viewHolder;
            if (view.activity.progressDialog == null) {
                ProgressDialog dialog = new ProgressDialog(view.activity);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setCancelable(false);
                dialog.setMessage(view.activity.getResources().getString(R.string.reminder_register_progress));
                dialog.show();
                view.activity.progressDialog = dialog;
            }
            // talentId must hold a decimal integer, because Integer.parseInt throws
            // NumberFormatException on anything else, including null, before the add request is
            // sent.
            FavoriteAgent.getInstance().addFavoriteItem(
                    CalraLinPreferences.getUserId(),
                    "talent",
                    Integer.parseInt(talentId),
                    talent.getName(),
                    true,
                    new TalentFavoriteAddCallback(this));
        }

        if (reminderState) {
            if (talentId != null) {
                TalentReminderContent logContent = new TalentReminderContent(
                        talentId,
                        false);
                String screenName = AdIntegrationUtils.getScreenName(activity);
                BehaviorLogger.instance.logAction("TapRemoveReminder", screenName, null, logContent);
            }
        } else {
            if (talentId != null) {
                TalentReminderContent logContent = new TalentReminderContent(
                        talentId,
                        false);
                String screenName = AdIntegrationUtils.getScreenName(activity);
                BehaviorLogger.instance.logAction("TapAddReminder", screenName, null, logContent);
            }
        }
    }

    public final void shareTalent(Activity activity) {
        if (talent == null) {
            return;
        }

        String shareTalentName = null;
        if (talent != null) {
            shareTalentName = "#";
            // Full-width and ASCII spaces are removed from the name so the hashtag stays one
            // unbroken word.
            shareTalentName += talent.getName().replaceAll("　| ", "");
            shareTalentName += " の出演番組一覧 - Gガイドテレビ番組表";
        }

        String shareUrl = null;
        if (talent != null) {
            shareUrl = "https://tv-guide.example/talents/";
            shareUrl += talent.getId();
            shareUrl += "?from=share";
        }

        // The text and the address go into one plain-text share, separated by a space.
        ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(activity);
        shareIntent.setText(shareTalentName + " " + shareUrl);
        shareIntent.setType("text/plain");
        shareIntent.startChooser();
    }

    public final void checkReminderState() {
        favoriteData = GGMApplication.instance.favoriteData;

        if (favoriteData == null || favoriteData.getFavoriteData() == null) {
            this.reminderState = false;
            ((EventsViewHost) viewHolder).showAddReminderButton();
            return;
        }

        GgmApi ggmApi = new GgmApi();

        ggmApi = favoriteData.getFavoriteData();

        if (ggmApi.talent.isEmpty()) {
            this.reminderState = false;
            ((EventsViewHost) viewHolder).showAddReminderButton();
            return;
        }

        // Each non-matching item before the match sets the state to false and shows the add
        // button. A match overrides both and stops the loop, so the final state is true only if
        // some item's target id equals talentId. A null target id makes equals throw.
        for (EventItem eventItem : ggmApi.talent) {
            if (eventItem.getTargetId().equals(talentId)) {
                reminderItemId = eventItem.getId();
                this.reminderState = true;
                EventsViewHost view = (EventsViewHost) viewHolder;
                view.activity.mReminderPanel.setVisibility(View.VISIBLE);
                view.activity.mReminderPanel.setBackgroundResource(R.drawable.event_detail_reminder_unregister_round);
                view.activity.mReminderText.setText(R.string.favorite_unregister);
                view.activity.mTalentDetailHeader.setReminderVisible(true);
                break;
            } else {
                this.reminderState = false;
                ((EventsViewHost) viewHolder).showAddReminderButton();
            }
        }
    }
}
