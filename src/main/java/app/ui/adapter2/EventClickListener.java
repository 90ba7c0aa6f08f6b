/*
 * Handles a tap on a favorite program row in the favorite edit list: it logs a si_tap action
 * event, then opens EventDetailActivity for that program. The adapter's listener must be a
 * FavoriteEditCallbackHolder. Its holder's activity supplies the favorite filter, the screen name
 * for the log extra and the context that starts the detail screen.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.ui.listeners.FavoriteEditCallbackHolder;
import app.util.text.TextHelpers;

import java.util.LinkedHashMap;
import java.util.Objects;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

public class EventClickListener implements View.OnClickListener {
    public final FavoriteEditAdapter adapter;
    public final DisplayEditFavoriteItem item;
    public final int position;

    public EventClickListener(FavoriteEditAdapter adapter,
                               DisplayEditFavoriteItem item,
                               int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The EventCore built from the item supplies the SI type, service id, event id and program
        // date sent to the detail screen.
        EventCore event = item.createEventCore();
        // Throws ClassCastException if the adapter was built with any other Loader type.
        FavoriteEditCallbackHolder listener = (FavoriteEditCallbackHolder) adapter.listener;
        FavoriteEditActivity owner = listener.holder.activity;
        // Behavior log for the program tap
        Objects.requireNonNull(owner.favoriteFilter);
        String title = item.getTitle();
        String contentId = item.getContentId();
        String programId = item.getProgramId();
        String programDate = event.getProgramDateString();
        // The log map keeps insertion order: category and action first, then title, contentsId,
        // programId and programDate.
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_tap");
        map.put("title", title);
        map.put("contentsId", contentId);
        map.put("programId", programId);
        map.put("programDate", programDate);
        CalraLin log = new CalraLin("favorite_edit", map);
        ActionLogUploader.instance.upload(log);
        // Start EventDetailActivity
        Intent i = new Intent(owner, EventDetailActivity.class);
        i.putExtra("CONTENT_ID", item.getContentId());
        i.putExtra("EBIS_ID", item.getEbisId());
        i.putExtra("SI_TYPE", event.getSiType().getValue());
        i.putExtra("SERVICE_ID", event.getServiceId());
        i.putExtra("EVENT_ID", event.getEventId());
        i.putExtra("PROGRAM_DATE", event.getProgramDateString());
        i.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getNewLogScreenName(owner));
        // This listener always sends the favorite edit type extra as the string "0".
        i.putExtra("EXTRA_KEY_FAVORITE_EDIT_TYPE", "0");
        owner.startActivity(i);
    }
}
