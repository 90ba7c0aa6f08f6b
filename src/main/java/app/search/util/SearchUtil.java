/*
 * Static helpers for search screens. They give weekday names, convert between area codes and their
 * position in the ggm_area_code resource array, and check URLs. They also keep a search history as
 * a serialized string list in a private file.
 */
package app.search.util;

import android.content.Context;

import com.ipg.gguide.dcm_app.android.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchUtil {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    /**
     * Follows Calendar.DAY_OF_WEEK numbering, 1 for Sunday up to 7 for Saturday, and returns the
     * Japanese one-character name; any other index gives an empty string.
     */
    public static String getDayOfWeekName(int index) {
        switch (index){
            case 2:
                return "月";
            case 3:
                return "火";
            case 4:
                return "水";
            case 5:
                return "木";
            case 6:
                return "金";
            case 7:
                return "土";
            case 1:
                return "日";
            default:
                return "";
        }
    }

    /**
     * Scans the resource array in order and returns the first index whose parsed value equals
     * areaCode. For example, with codes {"13","27"}, 27 gives 1. Every entry checked must parse as
     * an int.
     */
    public static int findAreaIndex(Context context, int areaCode) {
        String[] codes = context.getResources().getStringArray(R.array.ggm_area_code);
        for (int i = 0; i < codes.length; i++) {
            if (Integer.parseInt(codes[i]) == areaCode) {
                return i;
            }
        }
        return -1; // Not found
    }

    /**
     * Inverse of findAreaIndex: any negative index, including its -1, gives -1; otherwise the
     * entry at that index is parsed.
     */
    public static int getAreaCode(Context context, int selectedIndex) {
        String[] codes = context.getResources().getStringArray(R.array.ggm_area_code);
        if (selectedIndex >= 0) {
            return Integer.parseInt(codes[selectedIndex]);
        }
        return -1; // undefined
    }

    /**
     * Accepts only a whole string made of http, https or ftp, then "://" and one or more allowed
     * characters; a space anywhere after the scheme makes it false.
     */
    public static boolean isValidUrl(String url) {

        if (url == null || "".equals(url)) return false;

        Pattern p = Pattern.compile("^(https?|ftp)(:\\/\\/[-_.!~*\\'()a-zA-Z0-9;\\/?:\\@&=+\\$,%#]+)$");
        Matcher m = p.matcher(url);

        return m.find();
    }

    /**
     * Overwrites the history file with a serialized empty list, so a later load returns an empty
     * list rather than null; any failure is ignored.
     */
    public static void clearHistory(Context context) {
        try {
            ArrayList<String> emptylist = new ArrayList<String>();

            FileOutputStream fos = context.openFileOutput(
                    "SearchHistoryList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(emptylist);
            oos.close();

        } catch (Exception e) {
        }
    }

    /**
     * Any failure, such as a missing file, returns null, so callers must treat null separately
     * from an empty history.
     */
    public static ArrayList<String> loadSearchHistory(Context context) {
        try {
            FileInputStream fis = context.openFileInput("SearchHistoryList.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            ArrayList<String> searchHistory = (ArrayList<String>) ois.readObject();
            ois.close();

            return searchHistory;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Completion hook that CancelClickListener runs before it cancels its dialog.
     */
    public interface Callback {
        void onComplete();
    }
}
