/*
 * Assigns the six views of RadikoContentView by ID, with the image as a Volley NetworkImageView;
 * this is the lookup ButterKnife.bind uses for that class.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class RadikoContentView_ViewBinding implements Unbinder {
  @UiThread
  public RadikoContentView_ViewBinding(RadikoContentView target, View source) {
    // Each lookup throws an exception naming the quoted field when the ID is missing or the view
    // has another type, so the layout must keep every one of these IDs with these view types.
    target.mContentArea = Utils.findRequiredViewAsType(source, R.id.content_area, "field 'mContentArea'", LinearLayout.class);
    target.mCaptionText = Utils.findRequiredViewAsType(source, R.id.caption, "field 'mCaptionText'", TextView.class);
    target.mContentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'mContentImage'", NetworkImageView.class);
    target.mPlayIconImage = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayIconImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mSubtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleText'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
