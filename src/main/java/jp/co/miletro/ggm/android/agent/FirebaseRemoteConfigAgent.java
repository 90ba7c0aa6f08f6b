/*
 * Decides from Firebase Remote Config whether to start or stop an app-open ad player.
 * setFirebaseRemoteConfigInstance must run first: it stores the activity, context and listener,
 * sets in-app defaults and starts a fetch. When the fetch completes, successfully or not,
 * isAppAdView reads the ad value and a JSON list of valid days. It starts the player only when
 * today matches an entry and the app is in the foreground, and stops it otherwise.
 */
package jp.co.miletro.ggm.android.agent;

import android.app.Activity;
import android.content.Context;

import app.callbacks.PlaybackController;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.TypeToken;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.miletro.ggm.android.enums.AppState;
import jp.co.miletro.ggm.android.model.AppAdValidDay;

public class FirebaseRemoteConfigAgent {

    private static FirebaseRemoteConfigAgent INSTANCE = new FirebaseRemoteConfigAgent();

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private static final String APP_OPEN_AD_KEY = "app_open_ad";
    private static final String APP_OPEN_AD_TEST_DAYS_KEY = "ad_test_days";

    private Activity activity;
    private Context context;
    private PlaybackController firebaseRemoteConfigListener;

    public static FirebaseRemoteConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setFirebaseRemoteConfigInstance(Context context,
                                                Activity activity,
                                                PlaybackController firebaseRemoteConfigListener) {
        this.activity = activity;
        this.context = context;
        this.firebaseRemoteConfigListener = firebaseRemoteConfigListener;
        this.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With defaults set, getString returns the bundled value when a key is missing or the
        // fetch has failed.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        fetchAndActivate();
    }

    private void fetchAndActivate() {
        if (firebaseRemoteConfig != null) {
            // The listener is scoped to the stored activity, so it is not delivered if that
            // activity has stopped before the fetch completes.
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity,
                    new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (!task.isSuccessful()) {
                                // After a failed fetch the player is stopped, but the check below
                                // still runs with the values active at that point and may start it
                                // again.
                                firebaseRemoteConfigListener.stop();
                            }
                            isAppAdView();
                        }
                    });
        }
    }

    private void isAppAdView() {
        if (firebaseRemoteConfig != null) {
            String appAd = firebaseRemoteConfig.getString(APP_OPEN_AD_KEY);
            String appAdDateValue = firebaseRemoteConfig.getString(APP_OPEN_AD_TEST_DAYS_KEY);
            boolean appAdDateJudgment = isApplicableDate(new Gson().fromJson(appAdDateValue, new TypeToken<List<AppAdValidDay>>() {
            }.getType()));
            // Both conditions are needed; a backgrounded app stops the player even on a valid day.
            boolean appState = GGMApplication.instance.appState == AppState.FOREGROUND;
            if (appAdDateJudgment && appState) { //閲覧可能期間ならば広告表示プレイヤー起動
                firebaseRemoteConfigListener.start(this.activity, this.context, appAd);
            } else { //閲覧可能期間でなければ広告表示プレイヤー終了
                firebaseRemoteConfigListener.stop();
            }
        }
    }

    /**
     * The date comes from VersionInfoAgent rather than directly from the device clock. Calendar
     * months are 0-based, so month index 2 is compared as "3", and day 5 is compared as "5", so an
     * entry written as "05" does not match.
     */
    private boolean isApplicableDate(ArrayList<AppAdValidDay> appAdValidDaysCRL) {
        Date date = VersionInfoAgent.getInstance().getCurrentDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        boolean result = false;
        // The loop does not stop at the first match: any matching entry gives true, and an empty
        // list gives false.
        for (AppAdValidDay appAdValidDay : appAdValidDaysCRL) {
            if (appAdValidDay.getYear().equals(String.valueOf(cal.get(Calendar.YEAR)))
                    && appAdValidDay.getMonth().equals(String.valueOf((cal.get(Calendar.MONTH)) + 1))
                    && (Arrays.asList(appAdValidDay.getDays()).contains(String.valueOf(cal.get(Calendar.DATE))))) {
                result = true;
            }
        }
        return result;
    }
}
