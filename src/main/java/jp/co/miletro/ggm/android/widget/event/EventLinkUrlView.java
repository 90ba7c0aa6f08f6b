/*
 * Inflates a single link row and passes taps on its text to the listener as the URL of
 * externalUrl. Both externalUrl and listener are public fields that the caller sets after
 * construction; the constructor only binds the text view and attaches clickListener.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.core.guide.mobile.client.callbacks.LinkClickListener;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.ExternalUrl;

public class EventLinkUrlView extends RelativeLayout {

    @BindView(R.id.link_text)
    public TextView mLinkText;

    public ExternalUrl externalUrl;

    public LinkClickListener listener;

    public EventLinkUrlView(Context context) {
        // Attributes are passed as null, so this view is built in code rather than from XML.
        super(context, null);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_event_link_url, this);
        ButterKnife.bind(this, view);

        // clickListener is a field initializer, and those run before the constructor body, so it
        // is already assigned when it is attached here.
        this.mLinkText.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. The listener must be an
            // EventDetailActivity.LinkListener, and externalUrl must already be set, or getUrl
            // fails.
            if(listener != null) {
                String url = externalUrl.getUrl();
                ((EventDetailActivity.LinkListener) listener).onLinkClick(url);
            }
        }
    };

}
