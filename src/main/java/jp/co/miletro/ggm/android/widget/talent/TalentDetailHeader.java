/*
 * The top bar of the talent detail screen, with a back button, a share icon and two reminder
 * icons. Clicks do nothing until setOnHeaderActionListener supplies a listener. Each handler then
 * casts that listener to TalentDetailActivity.HeaderActionHandler to reach the activity and its
 * presenter. setReminderVisible keeps exactly one of the two reminder icons shown.
 */
package jp.co.miletro.ggm.android.widget.talent;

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

import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.HeaderActionHandler;

import app.epg.callback.TalentReminder;
import app.push.util.PushHelper;

public class TalentDetailHeader extends RelativeLayout {

    /**
     * Has no methods. The handlers below require the registered object to be a
     * HeaderActionHandler, and any other implementation fails with ClassCastException on the first
     * click.
     */
    public interface HeaderActionListener {
    }

    @BindView(R.id.back_button)
    public Button mBackButton;
    @BindView(R.id.share_icon)
    public ImageView mShareIcon;
    @BindView(R.id.reminder_on_icon)
    public ImageView mReminderOnIcon;
    @BindView(R.id.reminder_off_icon)
    public ImageView mReminderOffIcon;

    public HeaderActionListener actionListener;

    public TalentDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_talent_detail_header, this);
        ButterKnife.bind(this, view);
        mBackButton.setOnClickListener(backClickListener);
        mShareIcon.setOnClickListener(shareClickListener);
        mReminderOnIcon.setOnClickListener(reminderClickListener);
        // Both reminder icons share one listener, so tapping either one toggles the reminder.
        mReminderOffIcon.setOnClickListener(reminderClickListener);
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                ActivityBase activity = ((HeaderActionHandler) actionListener).activity;
                activity.closeActivity();
            }
        }
    };

    public View.OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                TalentDetailActivity activity = ((HeaderActionHandler) actionListener).activity;
                TalentReminder presenter = activity.presenter;
                presenter.shareTalent(activity);
                // The share runs first, then it is logged with the presenter's talent id.
                PushHelper.logTapShare(activity, presenter.talentId, true);
            }
        }
    };

    public View.OnClickListener reminderClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                TalentDetailActivity activity = ((HeaderActionHandler) actionListener).activity;
                // The source is stored on the activity before toggleReminder is called, and
                // toggleReminder also receives it as an argument.
                activity.reminderSource = "navigationMenu";
                activity.presenter.toggleReminder(activity, "navigationMenu");
            }
        }
    };

    /**
     * true shows the on icon and hides the off icon, and false does the reverse. GONE removes the
     * hidden icon from the layout.
     */
    public void setReminderVisible(boolean visible) {
        mReminderOnIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        mReminderOffIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void setOnHeaderActionListener(HeaderActionListener listener) {
        actionListener = listener;
    }
}
