/*
 * Handles a tap on a VOD item by casting the adapter's clickListener to the activity's
 * VodActionHandler and calling onVodClick with the item and the source "middle".
 */
package app.ui.adapter2;

import android.view.View;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.EbisEventVod;

public class VodClickListener implements View.OnClickListener {

    public final EventVodAdapter adapter;
    public final EbisEventVod vod;

    public VodClickListener(EventVodAdapter adapter, EbisEventVod vod) {
        this.adapter = adapter;
        this.vod = vod;
    }

    @Override
    public void onClick(View view) {
        // There is no null check: the listener must be set and must be a VodActionHandler, or the
        // tap throws.
        VodActionListener listener = adapter.clickListener;
        ((EventDetailActivity.VodActionHandler)listener).onVodClick(vod, "middle");
    }
}
