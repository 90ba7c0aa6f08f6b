/*
 * Parses the compact fourteen-digit timestamps and formats them for display through shared static
 * SimpleDateFormat instances, most of them fixed to Tokyo time. parseDate is the common input step
 * that formatDisplay and formatDayKey build on. daysBetween and formatDayKey both treat 05:00 as
 * the start of a day by shifting times back five hours before reading the date.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日時のパーサ及びフォーマッタ.
 */
public class DateFormatter {
    public static final SimpleDateFormat compactFormat
            = new SimpleDateFormat("yyyyMMddHHmmss");

    public static final SimpleDateFormat dateWeekdayFormat
            = new SimpleDateFormat("M月d日  E曜  H:mm");

    public static final SimpleDateFormat timeFormat
            = new SimpleDateFormat("H:mm");

    public static final SimpleDateFormat dayFormat
            = new SimpleDateFormat("yyyyMMdd");

    public static final SimpleDateFormat fullDateFormat
            = new SimpleDateFormat("yyyy年M月d日E曜日");

    public static final SimpleDateFormat shortDateFormat
            = new SimpleDateFormat("M月d日E H:mm");

    static {
        compactFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        dateWeekdayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        dayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        shortDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    /**
     * 2つの日付の差分の日数を計算する。5時を日付の区切りとする。
     *
     * @param startDate 基準日付
     * @param endDate   終了日付
     * @return 日付の差 (endDate - startDate)、求まらない場合はnull
     */
    public static Integer daysBetween(final Date startDate, final Date endDate) {
        // Both times are shifted back five hours, so 00:00–04:59 counts as the previous day. For
        // example, 02:00 and 06:00 of one calendar day fall on consecutive shifted days, and the
        // result is 1.
        final Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        startCal.setTime(startDate);
        startCal.add(Calendar.HOUR_OF_DAY, -5);
        final int startDay = startCal.get(Calendar.DAY_OF_YEAR);

        final Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        endCal.setTime(endDate);
        endCal.add(Calendar.HOUR_OF_DAY, -5);
        final int endDay = endCal.get(Calendar.DAY_OF_YEAR);

        int diff = 0;
        // Equal day-of-year values mean the same shifted day, so the result is 0.
        if (endDay == startDay) {
            return 0;
        } else if (endCal.after(startCal)) {
            // Moves endCal back one day at a time, counting up, and returns the count at the first
            // day whose day-of-year equals startDay.
            while (endCal.after(startCal)) {
                endCal.add(Calendar.DAY_OF_MONTH, -1);
                ++diff;
                if (endCal.get(Calendar.DAY_OF_YEAR) == startDay) {
                    return diff;
                }
            }
        } else {
            // Mirror of the branch above: endCal moves forward a day at a time and the count goes
            // negative.
            while (endCal.before(startCal)) {
                endCal.add(Calendar.DAY_OF_MONTH, 1);
                --diff;
                if (endCal.get(Calendar.DAY_OF_YEAR) == startDay) {
                    return diff;
                }
            }
        }
        // Reached only if stepping passes startCal without landing on startDay's day-of-year.
        return null;
    }

    /**
     * Returns null for null or unparsable input.
     */
    public static String formatDisplay(final String dateString) {
        final Date date = parseDate(dateString);
        if (date != null) {
            return dateWeekdayFormat.format(date);
        }
        return null;
    }

    /**
     * Yields the yyyyMMdd of the time minus five hours, so 03:00 maps to the previous day's key
     * and 05:00 to its own day. Null or unparsable input leaves date null, and date.getTime() then
     * throws NullPointerException.
     */
    public static String formatDayKey(final String dateString) {
        final Date date = parseDate(dateString);
        final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        cal.setTimeInMillis(date.getTime());
        cal.add(Calendar.HOUR, -5);
        final Date isoDate = cal.getTime();
        return dayFormat.format(isoDate);
    }

    /**
     * A null input and a ParseException both give null, so callers see a single failure value.
     */
    public static Date parseDate(final String dateString) {

        if (dateString == null) {
            return null;
        }
        try {
            return compactFormat.parse(dateString);
        } catch (final ParseException e) {

            return null;
        }
    }
}
