/*
 * Turns a yyyyMMdd day string into a broadcast-day window in Tokyo time, from 04:00 that day to
 * 05:00 the next, stored as epoch seconds together with the genre it was built for.
 */
package app.epg.favorite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import jp.co.miletro.ggm.android.model.EpgGenreCore;

public class DailyTimeRange {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public long startTime;
    public long endTime;
    public EpgGenreCore genre;
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    public DailyTimeRange(EpgGenreCore genre, String date) {
        this.genre = genre;

        Date startDate = null;
        try {
            startDate = dateFormat.parse(date + "040000");
        } catch (ParseException ignored) {}

        if (startDate != null) {
            long currentStartTime = startDate.getTime() / 1000;
            this.startTime = currentStartTime;
            ArrayList<Long> hourlyTimes = new ArrayList<>();
            hourlyTimes.add(currentStartTime);

            // Runs 25 times (i from 4 to 28), so endTime is startTime + 90000 seconds; if the
            // string does not parse, both times stay 0.
            for (int i = 4; i < 29; i++) {
                currentStartTime += 3600; // 一時間(1時間 * 60分 * 60秒)を足して次の時間を算出
            }


            this.endTime = currentStartTime;
        }
    }
}
