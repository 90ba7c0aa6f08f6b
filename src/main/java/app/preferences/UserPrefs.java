/*
 * Reads two values from the same preferences file as DeniedIdPrefs: an int that is 0 when absent,
 * and a string that is null when absent.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 誕生日などのユーザー設定値を取得するユーティリティ
 */
public class UserPrefs {

    public static int getBirthday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DeniedIdPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getInt("birthday20201109", 0);
    }

    public static String getSign(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DeniedIdPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString("sign20201109", null);
    }

}
