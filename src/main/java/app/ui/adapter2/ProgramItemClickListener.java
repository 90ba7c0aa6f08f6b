/*
 * Opens EventDetailActivity for a tapped favorite row, uploading a series tap log built from the
 * item's title and program id first in both cases. Items without a program date start the screen
 * with only the action "OLD_SERIES_DATE". Dated items are turned into an EventCore, which is also
 * kept in the adapter's selectedEvent, and its identifiers travel as intent extras.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import app.calralin.ActionLogUploader;
import app.ui.listeners.FavoriteEditCallbackAdapter;
import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

public class ProgramItemClickListener implements View.OnClickListener {

    public final FavoriteEditAdapter2 adapter;
    public final DisplayEditFavoriteItem item;
    public final int position;

    public ProgramItemClickListener(FavoriteEditAdapter2 adapter, DisplayEditFavoriteItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null program date means no EventCore is built and no content or event extras are sent.
        if (null == item.getProgramDate()) {
            FavoriteEditActivity activity = ((FavoriteEditCallbackAdapter) adapter.listener).host.activity;
            CalraLin log = AdIntegrationUtils.createSeriesTapLog(item.getTitle(), item.getProgramId());
            ActionLogUploader.instance.upload(log);
            Intent intent = new Intent(activity, EventDetailActivity.class);
            intent.setAction("OLD_SERIES_DATE");
            activity.startActivity(intent);
        } else {
            // Stored on the adapter before use, so selectedEvent holds the event of this tap when
            // the activity starts.
            adapter.selectedEvent = item.createEventCore();
            EventCore event = adapter.selectedEvent;
            FavoriteEditActivity activity = ((FavoriteEditCallbackAdapter) adapter.listener).host.activity;
            CalraLin log = AdIntegrationUtils.createSeriesTapLog(item.getTitle(), item.getProgramId());
            ActionLogUploader.instance.upload(log);
            Intent intent = new Intent(activity, EventDetailActivity.class);
            intent.putExtra("CONTENT_ID", item.getContentId());
            intent.putExtra("EBIS_ID", item.getEbisId());
            // The SiType is passed as its int value, the same form SiTypePagerAdapter2 puts under
            // SI_TYPE in fragment arguments.
            intent.putExtra("SI_TYPE", event.getSiType().getValue());
            intent.putExtra("SERVICE_ID", event.getServiceId());
            intent.putExtra("EVENT_ID", event.getEventId());
            intent.putExtra("PROGRAM_DATE", event.getProgramDateString());
            intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getNewLogScreenName(activity));
            intent.putExtra("EXTRA_KEY_FAVORITE_EDIT_TYPE", "1");
            activity.startActivity(intent);
        }
    }
}
