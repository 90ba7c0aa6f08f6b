/*
 * Inflates a content card with a caption, titles, an image and a play icon, and turns taps on its
 * content area into a presenter call followed by an ad tap log. The radiko data and listener are
 * public fields set from outside after construction. The click handler reaches EventDetailActivity
 * through two outer steps from the listener and hands it the stored radiko.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

import app.epg.callback.EventDetailPresenter;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.EventRadiko;

public class RadikoContentView extends LinearLayout {
    /**
     * Empty marker type; the click handler casts an instance to
     * EventDetailActivity.ContentCallback.RadikoContentListener.
     */
    public interface RadikoActionListener {
    }

    @BindView(R.id.caption)
    public TextView mCaptionText;
    @BindView(R.id.title_text)
    public TextView mTitleText;
    @BindView(R.id.subtitle_text)
    public TextView mSubtitleText;

    @BindView(R.id.content_area)
    public LinearLayout mContentArea;
    @BindView(R.id.content_image)
    public NetworkImageView mContentImage;
    @BindView(R.id.play_icon)
    public ImageView mPlayIconImage;

    public Context context;
    public EventRadiko radiko;
    public RadikoActionListener listener;

    public RadikoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_radiko_content, this);
        ButterKnife.bind(this, view);

        // clickListener is a field initializer, so it is already assigned when the constructor
        // attaches it to the content area.
        this.mContentArea.setOnClickListener(this.clickListener);
    }

    public View.OnClickListener clickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Taps are ignored without a listener. The listener must be an
            // EventDetailActivity.ContentCallback.RadikoContentListener, and radiko must already
            // be set because its startup URL is read.
            if (listener != null) {
                // Two outer steps: from the listener to the object that holds it, then from that
                // object to the activity.
                EventDetailActivity activity = ((EventDetailActivity.ContentCallback.RadikoContentListener) listener).outer.outer;
                EventDetailPresenter presenter = activity.presenter;
                presenter.openRadikoUrl(activity, radiko);
                // Logged after the presenter call, with the startup URL of the same radiko and
                // false as the last argument, where the header icon taps pass true.
                AdIntegrationUtils.logRadikoTap(activity, presenter.eventDetail, radiko.getStartupUrl(), false);
            }
        }
    };
}
