/*
 * Inflates the event-detail header layout into this RelativeLayout, binds its back button and five
 * icons through ButterKnife, and routes each tap to the EventDetailActivity behind the action
 * listener. The visibility flags are public and filled in from outside. updateIconVisibility shows
 * icons only once both hasLoadedInfo and hasOneSegStatus are true, and setOneSegIconStatus is the
 * one setter here that supplies the second of these. Each click handler first checks
 * actionListener, then casts it to EventDetailActivity.HeaderListener and reaches the activity
 * through its outer field to call the presenter and log the tap.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import app.epg.callback.EventDetailPresenter;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;

public class EventDetailHeader extends RelativeLayout {

    /**
     * Empty marker type; every click handler casts an instance to
     * EventDetailActivity.HeaderListener, so only that implementation works here.
     */
    public interface OnHeaderActionListener {
    }

    /**
     * Null until setOnHeaderActionListener runs; while it is null every click handler does
     * nothing.
     */
    public OnHeaderActionListener actionListener;

    /**
     * One of the two gates for updateIconVisibility. Nothing in this class sets it, so outside
     * code must set it, along with the visibility flags, before icons can appear.
     */
    public boolean hasLoadedInfo;
    /**
     * Set to true by setOneSegIconStatus, which records that the one-seg status has arrived.
     */
    public boolean hasOneSegStatus;
    public boolean shareVisible;
    public boolean remoteRecVisible;
    public boolean reminderVisible;
    public boolean oneSegVisible;
    /**
     * Only consulted when reminderVisible is true: true shows the on icon, false shows the off
     * icon.
     */
    public boolean reminderOn;

    @BindView(R.id.back_button)
    public Button mBackButton;
    @BindView(R.id.share_icon)
    public ImageView mShareIcon;
    @BindView(R.id.remote_rec_icon)
    public ImageView mRemoteRecIcon;
    @BindView(R.id.reminder_on_icon)
    public ImageView mReminderOnIcon;
    @BindView(R.id.reminder_off_icon)
    public ImageView mReminderOffIcon;
    @BindView(R.id.oneseg_icon)
    public ImageView mOneSegIcon;

    public EventDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout here, so the bind call can find every
        // icon. The bind call must come before the listeners are set, since the fields are null
        // until then.
        View view = layoutInflater.inflate(R.layout.layout_event_detail_header, this);
        ButterKnife.bind(this, view);

        mBackButton.setOnClickListener(backClickListener);
        mShareIcon.setOnClickListener(shareClickListener);
        mRemoteRecIcon.setOnClickListener(remoteRecClickListener);
        // Both reminder icons share one listener, so a tap on either one goes through the same
        // toggle call.
        mReminderOnIcon.setOnClickListener(reminderClickListener);
        mReminderOffIcon.setOnClickListener(reminderClickListener);
        mOneSegIcon.setOnClickListener(oneSegClickListener);
    }

    public void setOnHeaderActionListener(OnHeaderActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Records the flag, marks the status as known, then retries the update. If hasLoadedInfo is
     * still false the update returns without showing anything, and icons appear only when
     * updateIconVisibility runs again after that flag becomes true.
     */
    public void setOneSegIconStatus(boolean show) {
        this.oneSegVisible = show;
        this.hasOneSegStatus = true;
        updateIconVisibility();
    }

    /**
     * Synchronized on this header. It returns unchanged until both gates are true, and it only
     * ever sets icons to VISIBLE, so a false flag leaves an icon in whatever state it already had.
     * Example: reminderVisible=true with reminderOn=false shows the off icon. Setting
     * reminderOn=true and calling again also shows the on icon, and the off icon stays visible.
     */
    public final synchronized void updateIconVisibility() {
        if (!hasLoadedInfo || !hasOneSegStatus) return;

        if (shareVisible) {
            mShareIcon.setVisibility(VISIBLE);
        }

        if (remoteRecVisible) {
            mRemoteRecIcon.setVisibility(VISIBLE);
        }

        if (reminderVisible) {
            if (reminderOn) {
                mReminderOnIcon.setVisibility(VISIBLE);
            } else {
                mReminderOffIcon.setVisibility(VISIBLE);
            }
        }

        if (oneSegVisible) {
            mOneSegIcon.setVisibility(VISIBLE);
        }
    }

    // クリックリスナー
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before a listener is set are ignored. The listener must be an
            // EventDetailActivity.HeaderListener; any other implementation fails the cast.
            if (actionListener != null) {
                // Closes the screen through closeActivity on the owning activity.
                ActivityBase activity = ((EventDetailActivity.HeaderListener) actionListener).outer;
                activity.closeActivity();
            }
        }
    };

    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                EventDetailActivity.HeaderListener headerListener = (EventDetailActivity.HeaderListener) actionListener;
                // Logs the analytics event before the share starts, then passes the presenter's
                // eventDetail to the ad tap log with true as the last argument, as the other
                // header icon taps do.
                headerListener.outer.analytics.logEvent("tap_share_header", null);
                EventDetailActivity activity = headerListener.outer;
                EventDetailPresenter presenter = activity.presenter;
                presenter.shareEvent(activity);
                AdIntegrationUtils.logShareTap(activity, presenter.eventDetail, true);
            }
        }
    };

    public View.OnClickListener remoteRecClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                EventDetailActivity.HeaderListener headerListener = (EventDetailActivity.HeaderListener) actionListener;
                headerListener.outer.analytics.logEvent("tap_remoteRec_header", null);
                EventDetailActivity activity = headerListener.outer;
                EventDetailPresenter presenter = activity.presenter;
                // Same order as share: analytics event, then the presenter action, then the ad tap
                // log.
                presenter.openRemoteReserve(activity);
                AdIntegrationUtils.logRemoteRecTap(activity, presenter.eventDetail, true);
            }
        }
    };

    public View.OnClickListener reminderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                EventDetailActivity.HeaderListener headerListener = (EventDetailActivity.HeaderListener) actionListener;
                EventDetailActivity activity = headerListener.outer;
                // favoriteSource is written on the activity before toggleFavorite, so the same
                // value is passed in and also stays on the activity afterwards.
                activity.favoriteSource = "navigationMenu";
                activity.analytics.logEvent("tap_favorite_header", null);
                activity.presenter.toggleFavorite(activity, activity.favoriteSource);
            }
        }
    };

    public View.OnClickListener oneSegClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                EventDetailActivity activity = ((EventDetailActivity.HeaderListener) actionListener).outer;
                EventDetailPresenter presenter = activity.presenter;
                // Unlike the share and remote-rec taps, this one logs no analytics event; only the
                // ad tap log follows the dialog.
                presenter.showOneSegDialog(activity);
                AdIntegrationUtils.logTvAppTap(activity, presenter.eventDetail, true);
            }
        }
    };
}
