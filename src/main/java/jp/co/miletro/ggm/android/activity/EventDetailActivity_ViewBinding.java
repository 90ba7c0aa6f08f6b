/*
 * Fills every view field of EventDetailActivity from the given root view in one pass, using
 * ButterKnife's required lookups. Typed lookups cast to the named class, such as NestedScrollView,
 * NetworkImageView or the event widgets, while the panel and area fields use the untyped lookup
 * and accept any View. Every lookup is required, so the layout behind view must contain all of
 * these ids, or construction stops with an error naming the field. unbind leaves the fields as
 * they are.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.widget.SelectableTextView;
import jp.co.miletro.ggm.android.widget.event.CampaignContentView;
import jp.co.miletro.ggm.android.widget.event.EventAnotherView;
import jp.co.miletro.ggm.android.widget.event.EventBannerView;
import jp.co.miletro.ggm.android.widget.event.EventDescriptionView;
import jp.co.miletro.ggm.android.widget.event.EventDetailHeader;
import jp.co.miletro.ggm.android.widget.event.EventErrorView;
import jp.co.miletro.ggm.android.widget.event.EventLinkAroundLayout;
import jp.co.miletro.ggm.android.widget.event.EventYouTubeVideoViews;
import jp.co.miletro.ggm.android.widget.event.RadikoContentView;
import jp.co.miletro.ggm.android.widget.event.RelatedEventView;
import jp.co.miletro.ggm.android.widget.event.VodContentView;
import jp.co.miletro.ggm.android.widget.event.VodHeaderContentView;

public class EventDetailActivity_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread once the activity's content exists. The fields are written
     * directly, so EventDetailActivity must not declare them private.
     */
    @UiThread
    public EventDetailActivity_ViewBinding(EventDetailActivity activity, View view) {
        activity.eventDetailContainer = Utils.findRequiredViewAsType(view, R.id.event_detail_container, "field 'eventDetailContainer'", RelativeLayout.class);
        // The fully qualified R here is the same class as the imported R, so this lookup works
        // like all the others.
        activity.mScrollView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // Fields bound with findRequiredView are stored as plain View; any layout class fits, but
        // callers get only View methods unless they cast.
        activity.mHeaderExtraPastArea = Utils.findRequiredView(view, R.id.header_extra_past_area, "field 'mHeaderExtraPastArea'");
        activity.mPastNoticeArea = Utils.findRequiredViewAsType(view, R.id.past_notice_area, "field 'mPastNoticeArea'", RelativeLayout.class);
        activity.mPastNoticeText = Utils.findRequiredViewAsType(view, R.id.past_notice_text, "field 'mPastNoticeText'", TextView.class);
        // The VOD header view is bound to the vods_notice_area id, so its field name and its id
        // differ.
        activity.vodHeaderContentView = Utils.findRequiredViewAsType(view, R.id.vods_notice_area, "field 'vodHeaderContentView'", VodHeaderContentView.class);
        activity.mRadikoNoticeArea = Utils.findRequiredViewAsType(view, R.id.radiko_notice_area, "field 'mRadikoNoticeArea'", RelativeLayout.class);
        activity.mRadikoNoticeText = Utils.findRequiredViewAsType(view, R.id.radiko_notice_text, "field 'mRadikoNoticeText'", TextView.class);
        activity.mRadikoNoticeActionText = Utils.findRequiredViewAsType(view, R.id.radiko_notice_action_text, "field 'mRadikoNoticeActionText'", TextView.class);
        activity.mTitleText = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'mTitleText'", TextView.class);
        activity.mDateText = Utils.findRequiredViewAsType(view, R.id.date_text, "field 'mDateText'", TextView.class);
        activity.mTopImage = Utils.findRequiredViewAsType(view, R.id.top_image, "field 'mTopImage'", NetworkImageView.class);
        activity.mSynopsisText = Utils.findRequiredViewAsType(view, R.id.synopsis_text, "field 'mSynopsisText'", SelectableTextView.class);
        activity.mEventDescriptionView = Utils.findRequiredViewAsType(view, R.id.event_description, "field 'mEventDescriptionView'", EventDescriptionView.class);
        // Both the talent list and the thumbnail list are RecyclerViews; only the lookup happens
        // here, and no adapter or layout manager is set.
        activity.mTalentRecyclerView = Utils.findRequiredViewAsType(view, R.id.talent_grid_view, "field 'mTalentRecyclerView'", RecyclerView.class);
        activity.mSwitchTalentText = Utils.findRequiredViewAsType(view, R.id.switch_talent_text, "field 'mSwitchTalentText'", TextView.class);
        activity.mSpaceTalentBottomView = Utils.findRequiredView(view, R.id.space_talent_bottom_view, "field 'mSpaceTalentBottomView'");
        // The YouTube video views widget is bound to the generic video_view id.
        activity.eventYouTubeVideoViews = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'eventYouTubeVideoViews'", EventYouTubeVideoViews.class);
        activity.mThumbnailRecyclerView = Utils.findRequiredViewAsType(view, R.id.thumbnail_recycler, "field 'mThumbnailRecyclerView'", RecyclerView.class);
        activity.mEventBannerView = Utils.findRequiredViewAsType(view, R.id.banner_view, "field 'mEventBannerView'", EventBannerView.class);
        activity.mLinkLayout = Utils.findRequiredViewAsType(view, R.id.link_layout, "field 'mLinkLayout'", EventLinkAroundLayout.class);
        activity.mOneSegPanel = Utils.findRequiredView(view, R.id.oneseg_panel, "field 'mOneSegPanel'");
        activity.mOneSegText = Utils.findRequiredViewAsType(view, R.id.oneseg_text, "field 'mOneSegText'", TextView.class);
        // The reminder state has two separate icons, on and off, bound here together with the
        // panel and its text.
        activity.mReminderPanel = Utils.findRequiredView(view, R.id.reminder_panel, "field 'mReminderPanel'");
        activity.mReminderOnIcon = Utils.findRequiredViewAsType(view, R.id.reminder_on_icon, "field 'mReminderOnIcon'", ImageView.class);
        activity.mReminderOffIcon = Utils.findRequiredViewAsType(view, R.id.reminder_off_icon, "field 'mReminderOffIcon'", ImageView.class);
        activity.mReminderText = Utils.findRequiredViewAsType(view, R.id.reminder_text, "field 'mReminderText'", TextView.class);
        activity.mRemoteRecPanel = Utils.findRequiredView(view, R.id.remote_rec_panel, "field 'mRemoteRecPanel'");
        activity.mSharePanel = Utils.findRequiredView(view, R.id.share_panel, "field 'mSharePanel'");
        // The five VOD slots are fixed in the layout, vod_first_content through vod_fifth_content,
        // and each is its own VodContentView field.
        activity.vodFirstContentView = Utils.findRequiredViewAsType(view, R.id.vod_first_content, "field 'vodFirstContentView'", VodContentView.class);
        activity.vodSecondContentView = Utils.findRequiredViewAsType(view, R.id.vod_second_content, "field 'vodSecondContentView'", VodContentView.class);
        activity.vodThirdContentView = Utils.findRequiredViewAsType(view, R.id.vod_third_content, "field 'vodThirdContentView'", VodContentView.class);
        activity.vodFourthContentView = Utils.findRequiredViewAsType(view, R.id.vod_fourth_content, "field 'vodFourthContentView'", VodContentView.class);
        activity.vodFifthContentView = Utils.findRequiredViewAsType(view, R.id.vod_fifth_content, "field 'vodFifthContentView'", VodContentView.class);
        activity.mRadikoContentView = Utils.findRequiredViewAsType(view, R.id.radiko_content, "field 'mRadikoContentView'", RadikoContentView.class);
        // The next and previous events share the EventAnotherView class and differ only by id.
        activity.mNextEventView = Utils.findRequiredViewAsType(view, R.id.next_event, "field 'mNextEventView'", EventAnotherView.class);
        activity.mPreviousEventView = Utils.findRequiredViewAsType(view, R.id.previous_event, "field 'mPreviousEventView'", EventAnotherView.class);
        activity.mRelatedEventView = Utils.findRequiredViewAsType(view, R.id.related_event, "field 'mRelatedEventView'", RelatedEventView.class);
        activity.mCampaignContentView = Utils.findRequiredViewAsType(view, R.id.campaign_content, "field 'mCampaignContentView'", CampaignContentView.class);
        // The header, error view and progress bar come last, but the order has no effect because
        // each lookup is independent.
        activity.mEventDetailHeader = Utils.findRequiredViewAsType(view, R.id.event_detail_header, "field 'mEventDetailHeader'", EventDetailHeader.class);
        activity.mEventErrorView = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'mEventErrorView'", EventErrorView.class);
        activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * Nothing is cleared or detached, so the activity keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
