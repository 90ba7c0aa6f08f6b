/*
 * Receives a launcher deep link, forwards it as an intent to a DTV application, and then always
 * finishes. onCreate strips the scheme, matches the rest against fixed path prefixes, and
 * URL-decodes the param value into a JSON object that supplies service, channel and area fields.
 * Watch links go straight to the start…Watch methods. Reserve links first convert their start and
 * end times with parseDateTime and store them as text through setDisplayTimes, and only then call
 * the start…Reserve methods, which read those text fields. A launch failure, a missing JSON field
 * or a bad number ends in an error toast shown through the context field set in onCreate.
 */
package com.dalvavan.gguide.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.ipg.gguide.dcm_app.android.R;

import app.util.LinkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles deep links that open the DTV application to watch or reserve programs.
 */
public class TvAppLauncherActivity extends Activity {
    /**
     * Shared by parseDateTime and setDisplayTimes and by every instance; each call clears and
     * refills it, so calls must not overlap.
     */
    public static final Calendar tokyoCalendar =
            Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
    /**
     * Pads to at least two digits, so 5 becomes 05 and 12 stays 12.
     */
    public static final DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * Set to this activity at the start of onCreate; showErrorToast needs it before it can show
     * any toast.
     */
    public Context context;

    // For reservations
    public String startDateText;
    /**
     * This field and startDateText are written by setDisplayTimes and read by both start…Reserve
     * methods; they stay null until setDisplayTimes has run.
     */
    public String endDateText;


    //---------------------------------------------------------------------------------------------
    // time utilities

    /**
     * Converts a time embedded in a string to a millisecond value
     *
     * @param dateTime [yyyyMMddhhmmss] in Tokyo time.
     *                 An hour of 24 or more rolls over into the next day.
     *                 Seconds are ignored.
     * @return a millisecond based date, or 0 if the string is not 14 characters long
     */
    public final long parseDateTime(String dateTime) {
        // A 14-character string containing non-digits makes Integer.parseInt throw
        // NumberFormatException, which the reserve branches in onCreate catch.
        if (dateTime.length() != 14) return 0;

        int year = Integer.parseInt(dateTime.substring(0, 4));
        // Calendar months count from 0, so 01 becomes 0 and 12 becomes 11.
        int month = Integer.parseInt(dateTime.substring(4, 6)) - 1;
        int day = Integer.parseInt(dateTime.substring(6, 8));

        int hour = Integer.parseInt(dateTime.substring(8, 10));
        long hourMilliseconds = 0;
        // For example, hour digits 25 with minute 30 set 01:30 on the given day and then add
        // 86,400,000 ms, giving 01:30 on the next day. Only one day is carried this way.
        if (24 <= hour) {
            hour -= 24;
            hourMilliseconds = 24 * 60 * 60 * 1000;
        }

        int minute = Integer.parseInt(dateTime.substring(10, 12));

        Calendar calendar = tokyoCalendar;
        // clear() resets every field, including milliseconds, so no state from an earlier call
        // leaks into the result.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis() + hourMilliseconds;
    }

    /**
     * Formats the start and end times as "yyyy/MM/dd HH:mm"
     * into the start and end date texts.
     */
    public final void setDisplayTimes(long startMilliseconds, long endMilliseconds) {
        StringBuilder startDate = new StringBuilder();
        StringBuilder startTime = new StringBuilder();
        StringBuilder endDate = new StringBuilder();
        StringBuilder endTime = new StringBuilder();

        Calendar calendar = tokyoCalendar;
        calendar.clear();
        // The instant is read back in Tokyo time, so a parseDateTime result shows the wall-clock
        // minute it came from, with hours of 24 or more shown on the following day. A 0 from a
        // bad-length string is formatted rather than rejected.
        calendar.setTimeInMillis(startMilliseconds);

        DecimalFormat format = twoDigitFormat;
        startTime.append(format.format(calendar.get(Calendar.HOUR_OF_DAY)))
                .append(':')
                .append(format.format(calendar.get(Calendar.MINUTE)));
        // The month is shifted back to 1–12 and padded, while the year is appended unpadded.
        startDate.append(calendar.get(Calendar.YEAR))
                .append('/')
                .append(format.format(calendar.get(Calendar.MONTH) + 1))
                .append('/')
                .append(format.format(calendar.get(Calendar.DAY_OF_MONTH)));

        calendar.clear();
        calendar.setTimeInMillis(endMilliseconds);

        endTime.append(format.format(calendar.get(Calendar.HOUR_OF_DAY)))
                .append(':')
                .append(format.format(calendar.get(Calendar.MINUTE)));
        endDate.append(calendar.get(Calendar.YEAR))
                .append('/')
                .append(format.format(calendar.get(Calendar.MONTH) + 1))
                .append('/')
                .append(format.format(calendar.get(Calendar.DAY_OF_MONTH)));

        // Inserting at index 0 twice puts the date before the space, so "01:30" becomes " 01:30"
        // and then "yyyy/MM/dd 01:30".
        startTime.insert(0, ' ').insert(0, startDate);
        endTime.insert(0, ' ').insert(0, endDate);

        startDateText = startTime.toString();
        endDateText = endTime.toString();
    }

    //---------------------------------------------------------------------------------------------
    // toast utilities

    /**
     * Shows a long toast at the bottom of the screen.
     *
     * @param format string resource id of the message
     */
    public final void showErrorToast(int format) {
        // Resolves the text through getResources() but builds the toast with the context field, so
        // onCreate must already have set it.
        final Toast toast = Toast.makeText(context, getResources().getString(format), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    //---------------------------------------------------------------------------------------------
    // watch and reserve utilities

    /**
     * Opens the DTV application to watch a 1seg service.
     */
    public void startOneSegWatch(int serviceId, int physicalChannel,
                                    boolean isAreaFlag, Integer stationId, Integer signalId) {
        Intent i = new Intent();
        i.setAction("ACTION_DTV_VIEW");
        // NEW_TASK allows starting from this plain activity in a separate task, and CLEAR_TOP
        // clears anything above an existing instance of the target.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        i.putExtra("EXTRA_VIEW_CHANNEL_NO", physicalChannel);
        i.putExtra("EXTRA_VIEW_SERVICE_ID", serviceId);
        // The 1seg view always sends service number 0.
        i.putExtra("EXTRA_VIEW_SERVICE_NO", 0);
        // Station and signal extras are sent only when the area flag is set, and the area flag
        // extra is then always 1.
        if (isAreaFlag) {
            i.putExtra("EXTRA_AREA_FLAG", 1);
            i.putExtra("EXTRA_STATION_ID", stationId);
            i.putExtra("EXTRA_BROADCAST_SIGNAL_FORMAT", signalId);
        }

        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException e) {
            showErrorToast(R.string.toast_error_oneseg_watch);
        }
    }

    /**
     * Opens the DTV application to watch a full-seg service.
     */
    public final void startFullSegWatch(int serviceId, int fullSegmentServiceId, int physicalChannel,
                                   int serviceNo, boolean isAreaFlag, Integer stationId, Integer signalId) {
        Intent i = new Intent();
        i.setAction("ACTION_DTV_VIEW");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Same intent as startOneSegWatch, plus the full-seg service id and a service number
        // supplied by the caller.
        i.putExtra("EXTRA_VIEW_SERVICE_ID", serviceId);
        i.putExtra("EXTRA_VIEW_FULLSEG_SERVICE_ID", fullSegmentServiceId);
        i.putExtra("EXTRA_VIEW_CHANNEL_NO", physicalChannel);
        i.putExtra("EXTRA_VIEW_SERVICE_NO", serviceNo);
        if (isAreaFlag) {
            i.putExtra("EXTRA_AREA_FLAG", 1);
            i.putExtra("EXTRA_STATION_ID", stationId);
            i.putExtra("EXTRA_BROADCAST_SIGNAL_FORMAT", signalId);
        }

        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException e) {
            showErrorToast(R.string.toast_error_fullseg_watch);
        }
    }

    /**
     * Opens the DTV application's reservation details for a 1seg program,
     * using the start and end date texts.
     */
    public void startOneSegReserve(boolean isRec, int serviceId,
                                      int physicalChannel, String programName) {
        Intent i = new Intent();
        i.setAction("ACTION_DTV_RESERVATION_DETAILS");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Type 1 marks a recording and 0 anything else; onCreate reaches this only for the types
        // rec and play.
        i.putExtra("EXTRA_RESERVATION_TYPE", (isRec ? 1 : 0));
        i.putExtra("EXTRA_RESERVATION_CHANNEL_NO", physicalChannel);
        i.putExtra("EXTRA_RESERVATION_SERVICE_ID", serviceId);
        // These texts must already be filled by setDisplayTimes; otherwise these extras are null.
        i.putExtra("EXTRA_RESERVATION_START_DATE", startDateText);
        i.putExtra("EXTRA_RESERVATION_END_DATE", endDateText);
        i.putExtra("EXTRA_RESERVATION_PROGRAM_NAME", programName);
        i.putExtra("EXTRA_RESERVATION_SERVICE_NO", 0);

        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException e) {
            showErrorToast(R.string.toast_error_oneseg_reserve);
        }
    }

    /**
     * Opens the DTV application's reservation details for a full-seg program,
     * using the start and end date texts.
     */
    public final void startFullSegReserve(boolean isRec, int serviceId, int fullSegmentServiceId,
                                     int fullSegmentEventId, int physicalChannel,
                                     String programName, int serviceNo) {
        Intent i = new Intent();
        i.setAction("ACTION_DTV_RESERVATION_DETAILS");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Carries the full-seg service and event ids in addition to the fields the 1seg
        // reservation sends, and takes serviceNo from the link.
        i.putExtra("EXTRA_RESERVATION_TYPE", (isRec ? 1 : 0));
        i.putExtra("EXTRA_RESERVATION_SERVICE_ID", serviceId);
        i.putExtra("EXTRA_RESERVATION_FULLSEG_SERVICE_ID", fullSegmentServiceId);
        i.putExtra("EXTRA_RESERVATION_FULLSEG_EVENT_ID", fullSegmentEventId);
        i.putExtra("EXTRA_RESERVATION_CHANNEL_NO", physicalChannel);
        i.putExtra("EXTRA_RESERVATION_START_DATE", startDateText);
        i.putExtra("EXTRA_RESERVATION_END_DATE", endDateText);
        i.putExtra("EXTRA_RESERVATION_PROGRAM_NAME", programName);
        i.putExtra("EXTRA_RESERVATION_SERVICE_NO", serviceNo);

        try {
            startActivity(i);
        } catch (android.content.ActivityNotFoundException e) {
            showErrorToast(R.string.toast_error_fullseg_reserve);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Activity methods

    @Override
    public void onCreate(Bundle savedIntent) {
        super.onCreate(savedIntent);

        // Set before any branch runs so that showErrorToast works during dispatch.
        context = this;
        Uri data = this.getIntent().getData();

        // A launch without a data URI has nothing to dispatch and closes at once.
        if (data == null) {
            finish();
            return;
        }

        // The keys below have no scheme, so matching relies on this stripped form, and the first
        // matching prefix wins.
        String uriPath = LinkUtil.stripSchemeFromUri(data);
        String testOneSegWatchKey = "launcher.listings.example/web/v6/appli/onsegwatch?param=";
        String testFullSegWatchKey = "launcher.listings.example/web/v6/appli/fullsegwatch?param=";
        String testFullSegReserveKey = "launcher.listings.example/web/v6/appli/fullsegreserve?param=";
        // The two list keys have no ?param= part, so any path that starts with them, with or
        // without a query, opens the reservation list.
        String testFullSegListKey = "launcher.listings.example/web/v6/appli/fullseglist";
        String testOneSegReserveKey = "launcher.listings.example/web/v6/appli/onsegreserve?param=";
        String testOneSegListKey = "launcher.listings.example/web/v6/appli/onseglist";

        // Each "param" is a URL-encoded JSON object.
        if (uriPath.startsWith(testOneSegWatchKey)) {
            try {
                // Everything after the prefix is URL-decoded as UTF-8, so %7B becomes { and +
                // becomes a space. UTF-8 is always supported, so the outer catch exists only for
                // the checked exception.
                String param = URLDecoder.decode(uriPath.substring(testOneSegWatchKey.length()), "UTF-8");
                try {
                    JSONObject json = new JSONObject(param);
                    // Area data is optional: the flag counts only when present and equal to 1, and
                    // a missing station_id or signal becomes 0.
                    boolean isAreaFlag = (json.has("area_flag") && json.getInt("area_flag") == 1);
                    int stationId = (json.has("station_id") ? json.getInt("station_id") : 0);
                    // service_id is read as a string and parsed with Integer.decode, so 0x0400 or
                    // #400 gives 1024 and a leading zero means octal (010 gives 8). A bad value
                    // throws NumberFormatException, which is caught below.
                    int signalId = (json.has("signal") ? json.getInt("signal") : 0);
                    // startOneSegWatch(int serviceId, int physicalChannel, boolean isAreaFlag, Integer stationId, Integer signalId)
                    startOneSegWatch(
                            Integer.decode(json.getString("service_id")),
                            json.getInt("physical_ch"),
                            isAreaFlag,
                            stationId,
                            signalId);
                } catch (JSONException | NumberFormatException e) {
                    // Reached for malformed JSON, a missing service_id or physical_ch, or a number
                    // that cannot be parsed.
                    showErrorToast(R.string.toast_error_oneseg_watch);
                }
            } catch (UnsupportedEncodingException e) {
                showErrorToast(R.string.toast_error_oneseg_watch);
            }
            // Never reached: same prefix as the branch above.
        } else if (uriPath.startsWith(testOneSegWatchKey)) {
            try {
                String param = URLDecoder.decode(uriPath.substring(testOneSegWatchKey.length()), "UTF-8");
                try {
                    JSONObject json = new JSONObject(param);
                    boolean isAreaFlag = (json.has("area_flag") && json.getInt("area_flag") == 1);
                    int stationId = (json.has("station_id") ? json.getInt("station_id") : 0);
                    int signalId = (json.has("signal") ? json.getInt("signal") : 0);
                    // startOneSegWatch(int serviceId, int physicalChannel, boolean isAreaFlag, Integer stationId, Integer signalId)
                    startOneSegWatch(
                            Integer.decode(json.getString("service_id")),
                            json.getInt("physical_ch"),
                            isAreaFlag,
                            stationId,
                            signalId);
                } catch (JSONException e) {
                    showErrorToast(R.string.toast_error_oneseg_watch);
                }
            } catch (UnsupportedEncodingException e) {
                showErrorToast(R.string.toast_error_oneseg_watch);
            }
        } else if (uriPath.startsWith(testFullSegWatchKey)) {
            try {
                String param = URLDecoder.decode(uriPath.substring(testFullSegWatchKey.length()), "UTF-8");
                try {
                    JSONObject json = new JSONObject(param);
                    boolean isAreaFlag = (json.has("area_flag") && json.getInt("area_flag") == 1);
                    int stationId = (json.has("station_id") ? json.getInt("station_id") : 0);
                    int signalId = (json.has("signal") ? json.getInt("signal") : 0);
                    // Both service ids arrive as strings for Integer.decode, while physical_ch and
                    // service_no must be JSON numbers. Missing any of them ends in the full-seg
                    // watch toast.
                    String serviceId = json.getString("service_id");
                    String fsServiceId = json.getString("fullseg_service_id");
                    // startFullSegWatch(int serviceId, int fullSegmentServiceId, int physicalChannel, int serviceNo, boolean isAreaFlag, Integer stationId, Integer signalId)
                    startFullSegWatch(
                            Integer.decode(serviceId),
                            Integer.decode(fsServiceId),
                            json.getInt("physical_ch"),
                            json.getInt("service_no"),
                            isAreaFlag,
                            stationId,
                            signalId);
                } catch (JSONException | NumberFormatException e) {
                    showErrorToast(R.string.toast_error_fullseg_watch);
                }
            } catch (UnsupportedEncodingException e) {
                showErrorToast(R.string.toast_error_fullseg_watch);
            }
            // Never reached: same prefix as the branch above.
        } else if (uriPath.startsWith(testFullSegWatchKey)) {
            try {
                String param = URLDecoder.decode(uriPath.substring(testFullSegWatchKey.length()), "UTF-8");
                try {
                    JSONObject json = new JSONObject(param);
                    boolean isAreaFlag = (json.has("area_flag") && json.getInt("area_flag") == 1);
                    int stationId = (json.has("station_id") ? json.getInt("station_id") : 0);
                    int signalId = (json.has("signal") ? json.getInt("signal") : 0);
                    String serviceId = json.getString("service_id");
                    String fsServiceId = json.getString("fullseg_service_id");
                    // startFullSegWatch(int serviceId, int fullSegmentServiceId, int physicalChannel, int serviceNo, boolean isAreaFlag, Integer stationId, Integer signalId)
                    startFullSegWatch(
                            Integer.decode(serviceId),
                            Integer.decode(fsServiceId),
                            json.getInt("physical_ch"),
                            json.getInt("service_no"),
                            isAreaFlag,
                            stationId,
                            signalId);
                } catch (JSONException e) {
                    showErrorToast(R.string.toast_error_fullseg_watch);
                }
            } catch (UnsupportedEncodingException e) {
                showErrorToast(R.string.toast_error_fullseg_watch);
            }
        } else if (uriPath.startsWith(testFullSegReserveKey)) {
            try {
                String param = URLDecoder.decode(uriPath.substring(testFullSegReserveKey.length()), "UTF-8");
                try {
                    JSONObject json = new JSONObject(param);
                    // type is required: rec records, play is sent with type 0, and any other value
                    // launches nothing and shows no toast before finish.
                    boolean isRec = json.getString("type").equals("rec");
                    // A missing title becomes an empty program name.
                    String title = (json.has("title") ? json.getString("title") : "");
                    String serviceId = json.getString("service_id");
                    String fsServiceId = json.getString("fullseg_service_id");

                    if (isRec || json.getString("type").equals("play")) {
                        // The times must be parsed and stored before startFullSegReserve reads
                        // them back. A time that is not 14 characters becomes 0 and is still
                        // formatted and sent.
                        long startMilliseconds = parseDateTime(json.getString("start_time"));
                        long endMilliseconds = parseDateTime(json.getString("end_time"));
                        setDisplayTimes(startMilliseconds, endMilliseconds);

                        // startFullSegReserve(boolean isRec, int serviceId, int fullSegmentServiceId, int fullSegmentEventId, int physicalChannel, String programName, int serviceNo)
                        startFullSegReserve(
                                isRec,
                                Integer.decode(serviceId),
                                Integer.decode(fsServiceId),
                                json.getInt("fullseg_event_id"),
                                json.getInt("physical_ch"),
                                title,
                                json.getInt("service_no"));
                    }
                } catch (JSONException | NumberFormatException e) {
                    showErrorToast(R.string.toast_error_fullseg_reserve);
                }
            } catch (UnsupportedEncodingException e) {
                showErrorToast(R.string.toast_error_fullseg_reserve);
            }
        } else if (uriPath.startsWith(testFullSegListKey)) {
            // Opens the DTV reservation list with no extras; the 1seg list branch below sends the
            // same intent and differs only in its error toast.
            Intent i = new Intent();
            i.setAction("ACTION_DTV_RESERVATION_LIST");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(i);
            } catch (android.content.ActivityNotFoundException e) {
                showErrorToast(R.string.toast_fullseg_intent_error);
            }
        } else if (uriPath.startsWith(testOneSegReserveKey)) {
            try {
                String param = URLDecoder.decode(uriPath.substring(testOneSegReserveKey.length()), "UTF-8");
                try {
                    JSONObject json = new JSONObject(param);
                    // Follows the same rules as the full-seg reserve branch: only rec or play
                    // launch anything, and a missing title becomes empty.
                    boolean isRec = json.getString("type").equals("rec");
                    String title = (json.has("title") ? json.getString("title") : "");

                    if (isRec || json.getString("type").equals("play")) {
                        long startMilliseconds = parseDateTime(json.getString("start_time"));
                        long endMilliseconds = parseDateTime(json.getString("end_time"));
                        setDisplayTimes(startMilliseconds, endMilliseconds);
                        // startOneSegReserve(boolean isRec, int serviceId, int physicalChannel, String programName)
                        startOneSegReserve(
                                isRec,
                                Integer.decode(json.getString("service_id")),
                                json.getInt("physical_ch"),
                                title);
                    }
                } catch (JSONException | NumberFormatException e) {
                    showErrorToast(R.string.toast_error_oneseg_reserve);
                }
            } catch (UnsupportedEncodingException e) {
                showErrorToast(R.string.toast_error_oneseg_reserve);
            }
        } else if (uriPath.startsWith(testOneSegListKey)) {
            Intent i = new Intent();
            i.setAction("ACTION_DTV_RESERVATION_LIST");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(i);
            } catch (android.content.ActivityNotFoundException e) {
                showErrorToast(R.string.toast_oneseg_intent_error);
            }
        }

        // Every path, matched or not, ends here, so the activity never stays on screen; a toast
        // raised above is still shown after finish.
        finish();
    }
}
