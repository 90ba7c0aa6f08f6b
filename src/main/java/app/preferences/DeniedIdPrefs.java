/*
 * Removes the PJ_DENIED_ID_SET entry from the PREFS_NAME preferences file and commits
 * synchronously, so later reads of that key find no value.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 拒否IDセットの保存値を削除するユーティリティ
 */
public class DeniedIdPrefs {

    public static void clearDeniedIds(Context context) {
        final SharedPreferences prefs =
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove("PJ_DENIED_ID_SET");
        editor.commit();
    }

    public static final String PREFS_NAME = "EPG_APP_UIEJ";
}
