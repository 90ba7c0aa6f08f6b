/*
 * Handles a tap on a program row in the favorites list. It first uploads an action log describing
 * the tapped event, then opens the event detail screen with that event's identifiers. The callback
 * and activity are reached through the owning adapter's talentRef, which must be a
 * FavoriteClickCallback. Identifiers and title are fixed at construction, while event fields are
 * read from the EventCore at tap time.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteActivity.FavoriteClickCallback;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.Bangumi;

/**
 * Listener for when an Event is clicked.
 */
public class FavoriteEventClickListener implements View.OnClickListener {
    public final FavoriteBangumiAdapter owner;
    public final EventCore core;
    public final int index;
    public final String contentId;
    public final String ebisId;
    public final String title;
    public final Bangumi bangumi;

    /**
     * Captures everything the tap needs when the row is bound; bangumi must be non-null because
     * onClick reads its favorite types.
     */
    public FavoriteEventClickListener(FavoriteBangumiAdapter holder, EventCore core, int index, String contentId, String ebisId, String title, Bangumi bangumi) {
        this.owner = holder;
        this.core = core;
        this.index = index;
        this.contentId = contentId;
        this.ebisId = ebisId;
        this.title = title;
        this.bangumi = bangumi;
    }

    @Override
    public void onClick(View view) {
        // The cast holds only if the adapter was given a FavoriteClickCallback; its owner activity
        // is used to launch the detail screen and to name the source screen.
        FavoriteClickCallback callback = (FavoriteClickCallback) owner.talentRef;
        EventCore detailEvent = core;
        String contentId = this.contentId;
        String ebisId = this.ebisId;
        String title = this.title;
        ArrayList<String> favoriteTypes = bangumi.getFavoriteTypes();
        FavoriteActivity activity = callback.owner;

        // Behavior log for the tap on the event
        int siType = detailEvent.getSiType().getValue();
        String eventId = detailEvent.getEventId();
        String serviceId = detailEvent.getServiceId();
        String programDate = detailEvent.getProgramDateString();
        // The map starts from the category and action pairs, and the event fields are added after
        // them in a fixed order that the LinkedHashMap keeps; siType goes in as its decimal
        // string.
        LinkedHashMap<String, String> map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_tap");
        map.put("title", title);
        map.put("siType", String.valueOf(siType));
        map.put("eventId", eventId);
        map.put("serviceId", serviceId);
        map.put("program_date", programDate);
        // The log is built under the "favorite" name and uploaded before navigation starts.
        CalraLin log = new CalraLin("favorite", map);
        ActionLogUploader.instance.upload(log);

        // The extras carry the same event fields as the log plus the bangumi's favorite types;
        // here SI_TYPE goes in as an int rather than a string.
        Intent intent = new Intent(activity, EventDetailActivity.class);
        intent.putExtra("CONTENT_ID", contentId);
        intent.putExtra("EBIS_ID", ebisId);
        intent.putExtra("SI_TYPE", detailEvent.getSiType().getValue());
        intent.putExtra("SERVICE_ID", detailEvent.getServiceId());
        intent.putExtra("EVENT_ID", detailEvent.getEventId());
        intent.putExtra("PROGRAM_DATE", detailEvent.getProgramDateString());
        intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getNewLogScreenName(activity));
        intent.putExtra("EXTRA_KEY_FAVORITE_TYPES", favoriteTypes);
        activity.startActivity(intent);
    }
}
