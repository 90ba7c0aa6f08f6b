/*
 * Builds the 26 hourly boundaries, in epoch seconds, of a Tokyo broadcast day that starts at 04:00
 * on a yyyyMMdd date and ends at 05:00 the next day.
 */
package app.epg.favorite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class HourlyTimeList {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public long startTime;
    public long endTime;
    public ArrayList<Long> hourlyTimes;

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    public HourlyTimeList( String date) {

        Date startDate = null;
        try {
            startDate = dateFormat.parse(date + "040000");
        } catch (ParseException ignored) {}

        // If the string does not parse, startTime and endTime stay 0 and hourlyTimes stays null.
        if (startDate != null) {
            ArrayList<Long> hourlyTimes = new ArrayList<>();
            long currentStartTime = startDate.getTime() / 1000;
            hourlyTimes.add(currentStartTime);
            // The list ends with 26 values: the start, then each hour up to start + 25 h, which
            // is endTime.
            for (int i = 4; i < 29; i++) {
                currentStartTime += 3600; // 一時間(1時間 * 60分 * 60秒)を足して次の時間を算出
                hourlyTimes.add(currentStartTime);
            }

            this.endTime = currentStartTime;
            // startTime is the first list element, the parsed 04:00 instant; with start s the list
            // runs s, s + 3600, and so on to s + 90000.
            this.startTime = hourlyTimes.get(0);
            this.hourlyTimes = hourlyTimes;
        }
    }
}
