/*
 * Shows one talent's profile and programme list, and lets the user toggle and share the talent as
 * a favourite. onCreate adds the layout, binds it, hides the shared header and tab bar, and wires
 * the reminder and share panels to the TalentReminder presenter. It takes the talent id from
 * whichever of three intent extras is present. It then gives the presenter an EventsViewHost,
 * checks the reminder state, and starts the profile load and one programme-list load through
 * TalentAgent. Their callbacks get both the presenter and this activity. Each nested static class
 * keeps a reference to the activity and reaches its views through it.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.ipg.gguide.dcm_app.android.R;

import java.util.HashMap;

import app.callbacks.Receiver;
import app.callbacks.Sender;
import app.epg.callback.TalentEventsCallback;
import app.epg.callback.TalentProfileCallback;
import app.epg.callback.TalentReminder;
import app.epg.callback.RadikoEventsCallback;
import app.view.TalentDetailView;
import jp.co.miletro.ggm.android.agent.TalentAgent;
import jp.co.miletro.ggm.android.model.event.EventTalent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.event.EventErrorView;
import jp.co.miletro.ggm.android.widget.talent.TalentDescriptionView;
import jp.co.miletro.ggm.android.widget.talent.TalentDetailHeader;
import jp.co.miletro.ggm.android.widget.talent.TalentEventView;

/**
 * A talent's profile, its TV and radiko programmes and its favourite (reminder) toggle. Opened
 * from an event's talent list (EVENT_TALENT plus the event's extras), a deep link (TALENT_ID) or a
 * push (GGM_URL, ggm://.../talent/&lt;id&gt;).
 */
public class TalentDetailActivity extends ActivityBase {

    /**
     * The view fields are read only after onCreate has added the layout and run ButterKnife.bind.
     * Until then they keep Java's default of null.
     */
    public NestedScrollView mScrollView;
    public NetworkImageView mTopImage;
    public View mSpaceView1;
    public TextView mKanaText;
    public TextView mNameText;
    public TextView mProfileText;
    public TextView mKindText;
    public TextView mYoshimotoText;
    public View mSpaceView2;
    public View mReminderPanel;
    public ImageView mReminderOnIcon;
    public ImageView mReminderOffIcon;
    public TextView mReminderText;
    public View mSharePanel;
    public TalentDescriptionView mTalentDescriptionView;
    public TalentEventView mTalentEventView;
    public TalentDetailHeader mTalentDetailHeader;
    public EventErrorView mTalentErrorView;
    public ProgressBar mProgressBar;

    /**
     * Created with the activity and shared by the click lambdas, the view host and the load
     * callbacks. onCreate fills talentId, name, params and viewHolder before any load starts.
     */
    public TalentReminder presenter = new TalentReminder();
    public ProgressDialog progressDialog;
    /**
     * Set to "reminderButton" just before a toggle from the reminder panel, the same value passed
     * to toggleReminder.
     */
    public String reminderSource;
    /**
     * These handlers are built during field initialisation, so each holds this activity from
     * construction on, before onCreate has run.
     */
    public TalentEventView.EventActionListener eventListener = new TabActionHandler(this);
    public Receiver tvItemReceiver = new TalentDetailClickCallback(this);
    public Sender radikoItemSender = new RadikoProgramListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in before ButterKnife.bind and before any view field is touched below.
        addContentLayout(R.layout.activity_talent_detail);
        ButterKnife.bind(this);
        hideHeader();
        hideTabBar();

        mTalentDetailHeader.setOnHeaderActionListener(new HeaderActionHandler(this));
        mReminderPanel.setOnClickListener(v -> {
            reminderSource = "reminderButton";
            presenter.toggleReminder(this, "reminderButton");
        });
        mSharePanel.setOnClickListener(v -> presenter.shareTalent(this));

        Intent intent = getIntent();
        // The view host is attached before any load starts, so callbacks that arrive later can
        // reach the views through it.
        presenter.viewHolder = new EventsViewHost(this);
        EventTalent eventTalent = (EventTalent) intent.getSerializableExtra("EVENT_TALENT");
        if (eventTalent != null) {
            presenter.talentId = eventTalent.getTalentId();
            presenter.name = eventTalent.getTalentName();
            // The event the talent was opened from, logged with the profile load.
            presenter.params = new HashMap<>();
            // String.valueOf turns an extra missing from the intent into the text "null" rather
            // than leaving the entry out.
            presenter.params.put("siType", String.valueOf(intent.getExtras().get("SI_TYPE")));
            presenter.params.put("serviceId", String.valueOf(intent.getExtras().get("SERVICE_ID")));
            presenter.params.put("eventId", String.valueOf(intent.getExtras().get("EVENT_ID")));
            presenter.params.put("programDate", String.valueOf(intent.getExtras().get("PROGRAM_DATE")));
        } else if (intent.getStringExtra("TALENT_ID") != null) {
            // A deep link carries only the id, so presenter.name and presenter.params stay as the
            // presenter had them. When none of the three extras is present, talentId is not set
            // here at all.
            presenter.talentId = intent.getStringExtra("TALENT_ID");
        } else if (intent.getStringExtra("GGM_URL") != null) {
            // The id is the second path segment: a path /talent/123 gives the segments [talent,
            // 123], so "123". A path with fewer than two segments throws
            // IndexOutOfBoundsException.
            presenter.talentId = Uri.parse(intent.getStringExtra("GGM_URL")).getPathSegments().get(1);
        }

        // The bar is made visible before any load starts.
        mProgressBar.setVisibility(View.VISIBLE);
        presenter.checkReminderState();
        TalentAgent.getInstance().loadTalent(presenter.talentId, new TalentProfileCallback(presenter, this));
        // The second list loads from the first one's callback.
        if (presenter.registered) {
            // presenter.registered is read after checkReminderState and picks the list started
            // here: radiko programmes when true, TV programmes otherwise.
            TalentAgent.getInstance().loadRadikoPrograms(presenter.talentId, new RadikoEventsCallback(presenter, this));
        } else {
            TalentAgent.getInstance().loadTvPrograms(presenter.talentId, new TalentEventsCallback(presenter, this));
        }
    }

    /**
     * The screen as the presenter and its callbacks hold it.
     */
    public static class EventsViewHost implements TalentDetailView {
        public final TalentDetailActivity activity;

        public EventsViewHost(TalentDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Makes the panel visible, then gives it the not-registered look.
         */
        public void showAddReminderButton() {
            activity.mReminderPanel.setVisibility(View.VISIBLE);
            showRegisterReminderPanel();
        }

        /**
         * Shows the off icon, hides the on icon and hides the header's own reminder mark.
         */
        public void showRegisterReminderPanel() {
            activity.mReminderPanel.setBackgroundResource(R.drawable.talent_detail_reminder_register_round);
            activity.mReminderText.setText(R.string.favorite_register_title);
            activity.mReminderOnIcon.setVisibility(View.GONE);
            activity.mReminderOffIcon.setVisibility(View.VISIBLE);
            activity.mTalentDetailHeader.setReminderVisible(false);
        }

        public void hideLoading() {
            // Dismissing the dialog and then clearing the field makes a second call do nothing.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        }

        public void showError() {
            // A generic server-error dialog; it does not say which load failed.
            CalraLinPreferences.showMessageDialog(activity, R.string.error_title_server, R.string.error_description_server);
        }

        public void errConTalentProfile() {
            // Reveals the error view and leaves the other views as they are.
            activity.mTalentErrorView.setVisibility(View.VISIBLE);
        }
    }

    public static class HeaderActionHandler implements TalentDetailHeader.HeaderActionListener {
        public final TalentDetailActivity activity;

        public HeaderActionHandler(TalentDetailActivity activity) {
            this.activity = activity;
        }
    }

    public static class TabActionHandler implements TalentEventView.EventActionListener {
        public final TalentDetailActivity activity;

        public TabActionHandler(TalentDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Row taps of the TV list (TalentEventClickListener).
     */
    public static class TalentDetailClickCallback implements Receiver {
        public final TalentDetailActivity owner;

        public TalentDetailClickCallback(TalentDetailActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Row taps of the radiko list (TalentRadikoClickListener).
     */
    public static class RadikoProgramListener implements Sender {
        public final TalentDetailActivity outer;

        public RadikoProgramListener(TalentDetailActivity outer) {
            this.outer = outer;
        }
    }
}
