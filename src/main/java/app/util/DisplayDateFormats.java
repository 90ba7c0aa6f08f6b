/*
 * Holds one shared formatter, in Tokyo time, for month, day, weekday in parentheses and time.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 日時フォーマッタ.
 *
 */
public class DisplayDateFormats {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日(E) H:mm");

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

}
