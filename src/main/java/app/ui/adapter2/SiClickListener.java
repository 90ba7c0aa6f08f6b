/*
 * On a tap, builds an EventCore from the row's sid, eid and formatted date. It then logs a
 * "fortune_detail" action through ActionLogUploader with the row's rank, title and event
 * identifiers, and opens EventDetailActivity for the row's contents id. With no listener on the
 * adapter, the tap does nothing.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.Si;
import jp.co.miletro.ggm.android.model.event.EventCore;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.util.DateFormatter;
import app.util.text.TextHelpers;

public class SiClickListener implements View.OnClickListener {
    public final SiListAdapter adapter;
    public final Si si;
    public final int position;

    public SiClickListener(SiListAdapter adapter, Si si, int position) {
        this.adapter = adapter;
        this.si = si;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener == null) return;

        // The date comes from the si held since binding.
        String dateString = DateFormatter.formatDayKey(si.s);
        // All fields other than the date are read from adapter.items at the held position.
        Si zodiacItem = adapter.items.get(position);
        String sfunc = zodiacItem.sid;
        // Concatenating with an empty string turns eid into a String.
        String eid = zodiacItem.eid + "";
        EventCore eventCore = new EventCore(3, sfunc, eid, dateString);

        HoroscopeDetailActivity.SiTapListener tapListener = (HoroscopeDetailActivity.SiTapListener) adapter.listener;
        int siType = eventCore.getSiType().getValue();
        String serviceId = eventCore.getServiceId();
        String eventId = eventCore.getEventId();
        String programDateString = eventCore.getProgramDateString();
        String contentsId = zodiacItem.getContents_id();
        String title = zodiacItem.getTitle();

        // LinkedHashMap keeps insertion order, so the log carries category and action first, then
        // the fields in the order they are put. The rank is the zero-based row position.
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "si_tap");
        map.put("rank", position);
        map.put("title", title);
        map.put("siType", siType);
        map.put("eventId", eventId);
        map.put("serviceId", serviceId);
        map.put("programDate", programDateString);
        CalraLin log = new CalraLin("fortune_detail", map);
        ActionLogUploader.instance.upload(log);

        // The detail screen receives the contents id and, from AdIntegrationUtils, the name of the
        // screen that was tapped, as extras.
        Intent intent = new Intent(tapListener.outer, EventDetailActivity.class)
                .putExtra("CONTENT_ID", contentsId)
                .putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(tapListener.outer));
        tapListener.outer.startActivity(intent);
    }
}
