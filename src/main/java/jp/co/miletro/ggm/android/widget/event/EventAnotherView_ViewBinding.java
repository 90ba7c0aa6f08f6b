/*
 * Assigns all seven bound fields of an EventAnotherView by id lookup under source, each checked
 * against its declared class. ButterKnife's required lookups throw an exception naming the field
 * when an id is missing or the view found has a different type, so the layout must contain every
 * one of these ids.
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

public class EventAnotherView_ViewBinding implements Unbinder {
    @UiThread
    public EventAnotherView_ViewBinding(EventAnotherView target, View source) {
        target.mCaptionText = Utils.findRequiredViewAsType(source, R.id.caption, "field 'mCaptionText'", TextView.class);
        target.mClickableArea = Utils.findRequiredViewAsType(source, R.id.clickable_area, "field 'mClickableArea'", LinearLayout.class);
        // This must be a Volley NetworkImageView, because bind loads it with setImageUrl and an
        // ImageLoader.
        target.mProgramImage = Utils.findRequiredViewAsType(source, R.id.program_image, "field 'mProgramImage'", NetworkImageView.class);
        target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
        target.mBroadcasterText = Utils.findRequiredViewAsType(source, R.id.broadcaster_text, "field 'mBroadcasterText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
