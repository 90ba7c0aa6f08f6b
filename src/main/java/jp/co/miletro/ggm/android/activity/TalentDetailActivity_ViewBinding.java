/*
 * Binds the talent detail screen's views. The constructor looks up each required view under the
 * given root and stores it in the matching TalentDetailActivity field, so every one of those
 * fields is set once it returns. Typed lookups are cast to the named class. The two spacer views
 * and the reminder and share panels are kept as plain View.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import jp.co.miletro.ggm.android.widget.event.EventErrorView;
import jp.co.miletro.ggm.android.widget.talent.TalentDescriptionView;
import jp.co.miletro.ggm.android.widget.talent.TalentDetailHeader;
import jp.co.miletro.ggm.android.widget.talent.TalentEventView;

public class TalentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup is required. ButterKnife's Utils throws IllegalStateException naming the quoted
   * field when the id is absent, and the typed variant also throws when the view is not of the
   * given class. The view argument must therefore already contain the inflated layout.
   */
  @UiThread
  public TalentDetailActivity_ViewBinding(TalentDetailActivity activity, View view) {
    // The R here is the imported com.ipg.gguide.dcm_app.android.R. Every other id below is written out
    // from the app's R.
    activity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    // NetworkImageView is Volley's image view that fetches its bitmap from a URL through an
    // ImageLoader.
    activity.mTopImage = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.top_image, "field 'mTopImage'", NetworkImageView.class);
    activity.mSpaceView1 = Utils.findRequiredView(view, com.ipg.gguide.dcm_app.android.R.id.space_view_1, "field 'mSpaceView1'");
    activity.mKanaText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.kana_text, "field 'mKanaText'", TextView.class);
    activity.mNameText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.name_text, "field 'mNameText'", TextView.class);
    activity.mProfileText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.profile_text, "field 'mProfileText'", TextView.class);
    activity.mKindText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.kind_text, "field 'mKindText'", TextView.class);
    activity.mYoshimotoText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.yoshimoto_text, "field 'mYoshimotoText'", TextView.class);
    activity.mSpaceView2 = Utils.findRequiredView(view, com.ipg.gguide.dcm_app.android.R.id.space_view_2, "field 'mSpaceView2'");
    // The panels are bound as plain View, so only generic View calls reach them without a cast.
    activity.mReminderPanel = Utils.findRequiredView(view, com.ipg.gguide.dcm_app.android.R.id.reminder_panel, "field 'mReminderPanel'");
    activity.mReminderOnIcon = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.reminder_on_icon, "field 'mReminderOnIcon'", ImageView.class);
    activity.mReminderOffIcon = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.reminder_off_icon, "field 'mReminderOffIcon'", ImageView.class);
    activity.mReminderText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.reminder_text, "field 'mReminderText'", TextView.class);
    activity.mSharePanel = Utils.findRequiredView(view, com.ipg.gguide.dcm_app.android.R.id.share_panel, "field 'mSharePanel'");
    activity.mTalentDescriptionView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.talent_description, "field 'mTalentDescriptionView'", TalentDescriptionView.class);
    activity.mTalentEventView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.talent_event, "field 'mTalentEventView'", TalentEventView.class);
    activity.mTalentDetailHeader = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.talent_detail_header, "field 'mTalentDetailHeader'", TalentDetailHeader.class);
    activity.mTalentErrorView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.error_view, "field 'mTalentErrorView'", EventErrorView.class);
    activity.mProgressBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  /**
   * unbind does nothing, so the activity's fields keep referencing their views after it is called.
   */
  @Override
  public void unbind() {
  }
}
