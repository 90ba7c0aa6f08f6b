/*
 * Opens a new event detail screen for a related event when its row is tapped. It reads the
 * adapter's listener, which must be the activity's RelatedEventActionHandler, takes the owning
 * activity from it and builds an Intent whose extras depend on whether the event has an EBIS id.
 * With no listener the tap does nothing.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.EbisRelationEvent;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.widget.event.RelatedEventView;

public class RelatedEventClickListener implements View.OnClickListener {

    public final RelatedEventListAdapter adapter;
    public final EbisRelationEvent event;
    public final int position;

    public RelatedEventClickListener(RelatedEventListAdapter adapter, EbisRelationEvent event, int position) {
        this.adapter = adapter;
        this.event = event;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RelatedEventView.RelatedEventListener listener = adapter.listener;
        if(listener != null){
            EventCore core = this.event.createEventCore();

            String ebisId = this.event.getEbisId();
            String contentsId = this.event.getContentsId();
            // the activity that owns the handler
            EventDetailActivity activity = ((EventDetailActivity.RelatedEventActionHandler)listener).activity;
            // Throws NullPointerException before any Intent is built if the activity has no
            // presenter; a listener of any other type fails earlier, with ClassCastException at
            // the cast above.
            Objects.requireNonNull(activity.presenter);
            Intent intent = new Intent(activity, EventDetailActivity.class);
            // With an EBIS id the full key set is sent, and CONTENT_ID only when it is present;
            // without one, only CONTENT_ID (possibly null) and SI_TYPE are sent.
            if (ebisId != null) {
                if (contentsId != null) {
                    intent.putExtra("CONTENT_ID", contentsId);
                }
                intent.putExtra("EBIS_ID", ebisId);
                intent.putExtra("SI_TYPE", core.getSiType().getValue());
                intent.putExtra("SERVICE_ID", core.getServiceId());
                intent.putExtra("EVENT_ID", core.getEventId());
                intent.putExtra("PROGRAM_DATE", core.getProgramDateString());
            } else {
                intent.putExtra("CONTENT_ID", contentsId);
                intent.putExtra("SI_TYPE", core.getSiType().getValue());
            }
            // Both paths add the name of the current screen before the launch.
            intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));
            activity.startActivity(intent);
        }

    }
}
