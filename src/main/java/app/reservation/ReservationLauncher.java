/*
 * Turns a programme event and its broadcaster into a reservation-details intent and starts
 * whatever activity handles that action. Both entry points read the broadcaster's one-seg service
 * id and channel, convert the event's compact start and end strings to display form through the
 * two shared Tokyo-time formatters, and add the title and fixed fields. startReservation also
 * sends the full-seg service id and event id. A null input, an unparsable time or a missing
 * handler ends the call quietly, while a malformed numeric id throws.
 */
package app.reservation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import jp.co.miletro.ggm.android.model.Broadcaster;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class ReservationLauncher {
    /**
     * Parses the event's start and end strings, which are fourteen digits down to the second.
     */
    public static final SimpleDateFormat compactDateFormat =
            new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Output form sent to the handler, with seconds dropped, so a time part 213045 comes out as
     * 21:30.
     */
    public static final SimpleDateFormat displayDateFormat =
            new SimpleDateFormat("yyyy/MM/dd HH:mm");

    static {
        // Both formatters use the same zone, so parsing and then formatting keeps the wall-clock
        // time. If only one were set, times would shift by the gap between that zone and the
        // device's zone.
        compactDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        displayDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    // 详细版
    public static void startReservation(Activity activity, EbisEventDetail event,
                                        Broadcaster broadcaster, boolean recordOrKeyword) {
        // A null event or broadcaster ends the call with no intent and no error.
        if (event == null) {
            return;
        }

        if (broadcaster == null) {
            return;
        }

        String broadcaster1segServiceId = broadcaster.getOnesegServiceId();
        String broadcasterFullsegServiceId = broadcaster.getServiceId();
        String eventId = event.getEid();
        int onesegPhysicalCh = broadcaster.getOnesegPhysicalCh();
        String startDate = event.getS();
        String endDate = event.getE();
        String title = CalraLinPreferences.toDisplayText(event.getTitle());

        Intent intent = new Intent();
        intent.setAction("ACTION_DTV_RESERVATION_DETAILS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The reservation type is 1 when recordOrKeyword is true, otherwise 0.
        intent.putExtra("EXTRA_RESERVATION_TYPE", recordOrKeyword ? 1 : 0);
        // Integer.decode also accepts 0x or # hex and leading-zero octal. Non-numeric text throws
        // NumberFormatException out of this method, unlike the date errors below.
        intent.putExtra("EXTRA_RESERVATION_SERVICE_ID", Integer.decode(broadcaster1segServiceId));
        intent.putExtra("EXTRA_RESERVATION_FULLSEG_SERVICE_ID", Integer.decode(broadcasterFullsegServiceId));
        // The event id goes through Integer.valueOf, so only plain decimal text is accepted here.
        intent.putExtra("EXTRA_RESERVATION_FULLSEG_EVENT_ID", Integer.valueOf(eventId));
        intent.putExtra("EXTRA_RESERVATION_CHANNEL_NO", onesegPhysicalCh);

        // Dates are parsed after the id extras but before launch, so a bad start or end string
        // returns without starting anything.
        try {
            final Date startDateParsed = compactDateFormat.parse(startDate);
            final Date endDateParsed = compactDateFormat.parse(endDate);

            intent.putExtra("EXTRA_RESERVATION_START_DATE", displayDateFormat.format(startDateParsed));
            intent.putExtra("EXTRA_RESERVATION_END_DATE", displayDateFormat.format(endDateParsed));
        } catch (ParseException e) {
            return;
        }
        intent.putExtra("EXTRA_RESERVATION_PROGRAM_NAME", title);
        // The service number is always sent as 0.
        intent.putExtra("EXTRA_RESERVATION_SERVICE_NO", 0);

        try {
            // If no activity is registered for the action, the exception is swallowed and nothing
            // is shown.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 无对应应用时忽略
        }
    }

    // 仅单段版
    public static void startOnesegReservation(Activity activity, EbisEventDetail event,
                                        Broadcaster broadcaster, boolean recordOrKeyword) {
        // Same steps as startReservation, but only one-seg extras are sent: there is no full-seg
        // service id or event id, so the event id is never parsed here.
        if (event == null) {
            return;
        }

        if (broadcaster == null) {
            return;
        }

        String broadcaster1segServiceId = broadcaster.getOnesegServiceId();
        int onesegPhysicalCh = broadcaster.getOnesegPhysicalCh();
        String startDate = event.getS();
        String endDate = event.getE();
        String title = CalraLinPreferences.toDisplayText(event.getTitle());

        Intent intent = new Intent();
        intent.setAction("ACTION_DTV_RESERVATION_DETAILS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("EXTRA_RESERVATION_TYPE", recordOrKeyword ? 1 : 0);
        intent.putExtra("EXTRA_RESERVATION_SERVICE_ID", Integer.decode(broadcaster1segServiceId));
        intent.putExtra("EXTRA_RESERVATION_CHANNEL_NO", onesegPhysicalCh);

        try {
            final Date startDateParsed = compactDateFormat.parse(startDate);
            final Date endDateParsed = compactDateFormat.parse(endDate);

            intent.putExtra("EXTRA_RESERVATION_START_DATE", displayDateFormat.format(startDateParsed));
            intent.putExtra("EXTRA_RESERVATION_END_DATE", displayDateFormat.format(endDateParsed));
        } catch (ParseException e) {
            return;
        }
        intent.putExtra("EXTRA_RESERVATION_PROGRAM_NAME", title);
        intent.putExtra("EXTRA_RESERVATION_SERVICE_NO", 0);

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 无对应应用时忽略
        }
    }
}
