/*
 * Forwards a banner tap to the adapter's listener by opening the banner's link URL. When no
 * listener is set, the tap does nothing.
 */
package app.ui.adapter2;

import android.view.View;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.EventBanner;

public class EventBannerClickListener implements View.OnClickListener {
    public final EventBannerAdapter adapter;
    public final EventBanner banner;

    public EventBannerClickListener(EventBannerAdapter adapter, EventBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            String linkUrl = banner.getLinkUrl();
            ((EventDetailActivity.BannerTapListener) adapter.listener).openLink(linkUrl);
        }
    }
}
