/*
 * Holds one programme's times, identity, text and up to eight hashtags. isValid checks the
 * hashtags against a shared pattern, parseDateTime converts Tokyo-time stamps to epoch
 * milliseconds, and toCsvLine writes a comma-joined row.
 */
package app.schedule;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ProgramRecord {
    /**
     * Matches a string of one or more ASCII digits and nothing else.
     */
    public static final Pattern digitsPattern = Pattern.compile("^[0-9]+$");
    /**
     * Anchored at both ends, so #abc1 matches while # and #a-b do not.
     */
    public static final Pattern hashtagPattern = Pattern.compile("^#[0-9a-zA-Z]+$");
    
    public long startTime;
    public long endTime;
    public String id;
    public String title;
    public String description;
    public String hashtag1;
    public String hashtag2;
    public String hashtag3;
    public String hashtag4;
    public String hashtag5;
    public String hashtag6;
    public String hashtag7;
    public String hashtag8;
    
    /**
     * Stops at the first failing tag. hashtag1 alone is checked with nullable false, so a record
     * without a first tag is rejected even if later tags are set.
     */
    public final boolean isValid() {
        if (!isValidHashtag(hashtag1, false)) {
            return false;
        }
        if (!isValidHashtag(hashtag2, true)) {
            return false;
        }
        if (!isValidHashtag(hashtag3, true)) {
            return false;
        }
        if (!isValidHashtag(hashtag4, true)) {
            return false;
        }
        if (!isValidHashtag(hashtag5, true)) {
            return false;
        }
        if (!isValidHashtag(hashtag6, true)) {
            return false;
        }
        if (!isValidHashtag(hashtag7, true)) {
            return false;
        }
        if (!isValidHashtag(hashtag8, true)) {
            return false;
        }
        return true;
    }

    // An empty or missing hashtag is accepted only when nullable
    public final boolean isValidHashtag(String hashtag, boolean nullable) {
        // Null and the empty string are treated alike.
        if (hashtag != null && hashtag.length() != 0) {
            if (!hashtagPattern.matcher(hashtag).find()) {
                return false;
            }
            return true;
        }
        return nullable;
    }

    @SuppressLint("SimpleDateFormat")
    public final long parseDateTime(String value) throws ParseException {
        // Each call builds its own formatter, so no SimpleDateFormat, which is not thread-safe, is
        // shared. The pattern expects fourteen digits with no separators and a 24-hour clock. Text
        // that cannot be parsed from its start throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The text is read as Tokyo local time whatever the device zone is.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.parse(value).getTime();
    }

    /**
     * Writes eleven columns: channelNo1, epgEventId2, endTime, then hashtag1 to hashtag8. A null
     * value appears as the text null, and nothing is quoted.
     */
    public String toCsvLine(String channelNo1, String epgEventId2) {
        return new StringBuffer()
                .append(channelNo1)
                .append(",")
                .append(epgEventId2)
                .append(",")
                .append(endTime)
                .append(",")
                .append(hashtag1)
                .append(",")
                .append(hashtag2)
                .append(",")
                .append(hashtag3)
                .append(",")
                .append(hashtag4)
                .append(",")
                .append(hashtag5)
                .append(",")
                .append(hashtag6)
                .append(",")
                .append(hashtag7)
                .append(",")
                .append(hashtag8)
                .toString();
    }
}
