/*
 * Receives a Boolean activity result, taken as whether a permission was granted, writes it into
 * the notification preferences and then turns push on.
 */
package app.webview.handlers;

import androidx.activity.result.ActivityResultCallback;

import app.preferences.EpgPreferences;
import app.push.util.PushHelper;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

public final class TodayListResultCallback implements ActivityResultCallback {
    public final TodayListActivity todayList;

    public TodayListResultCallback(TodayListActivity todayList) {
        this.todayList = todayList;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The result must be a Boolean: any other type throws ClassCastException, and null throws
        // when it is unboxed.
        boolean granted = (Boolean) o;
        // A grant stores 7 in each notification setting and a denial stores 0.
        EpgPreferences.setReminderNotification(todayList, granted ? 7 : 0);
        EpgPreferences.setInfoNotification(todayList, granted ? 7 : 0);
        EpgPreferences.setTodayNotification(todayList, granted ? 7 : 0);
        EpgPreferences.setReminderNotification(todayList, granted ? 7 : 0);
        EpgPreferences.setInfoNotification(todayList, granted ? 7 : 0);
        // Push is enabled whatever the result was.
        PushHelper.setPushEnabled(todayList, true);
    }
}
