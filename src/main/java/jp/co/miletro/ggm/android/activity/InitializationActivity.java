/*
 * Chooses where startup goes once the network is reachable. If an area and a user are both
 * registered, it opens the loading screen and checks the push registration. If an area is
 * registered but no user, it clears the stored preferences, the notification history and the
 * search history, then opens prefecture registration. With no area, a launch from the area-setting
 * link loads the user setting first, and any other launch opens prefecture registration.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.net.Uri;

import com.dalvavan.gguide.android.application.GGMApplication;

import app.search.util.SearchUtil;

import jp.co.miletro.ggm.android.agent.PushTokenAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;

import app.ui.listeners.PushTokenRegistrationCallbacks;
import app.ui.listeners.AbstractInitUserSettingCallbacks;
import app.util.LinkUtil;
import lib.android.notification.core.history.db.NotificationDatabase;

public class InitializationActivity extends AbstractInitializationActivity {
    @Override
    public void onNetworkConnected() {
        if (UserSettingAgent.getInstance().isAlreadyAreaRegistered()) {
            if (UserSettingAgent.getInstance().isUserRegistered()) {
                openLoadingScreen();
                PushTokenAgent.getInstance().isRegistrationId(new PushTokenRegistrationCallbacks(InitializationActivity.this));
            } else {
                // commit writes synchronously, so the cleared preferences are on disk before the
                // later steps run.
                GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", 0).edit().clear().commit();

                // Holding the class lock stops other code that locks on NotificationDatabase.class
                // from using the shared instance during the delete.
                synchronized (NotificationDatabase.class) {
                    NotificationDatabase db = NotificationDatabase.getInstance();
                    try {
                        db.open(this);
                        try {
                            // The delete is kept only if the transaction is marked successful
                            // before endTransaction. An exception skips that and rolls it back,
                            // and the outer finally still closes the database.
                            db.database.beginTransaction();
                            db.database.delete("notification_history", null, null);
                            db.database.setTransactionSuccessful();
                        } finally {
                            db.database.endTransaction();
                        }
                    } finally {
                        if (db != null) {
                            db.close();
                        }
                    }
                }

                SearchUtil.clearHistory(GGMApplication.instance);

                openPrefectureRegistration();
            }
        } else {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            String stripUri = "";

            // A launch without data leaves an empty string, which never matches the link path
            // below.
            if (uri != null) {
                stripUri = LinkUtil.stripSchemeFromUri(uri);
            }

            // Opened from the area-setting link: load the user setting before continuing
            if ("guide.listings.example/web/v6/appli/areaset".equals(stripUri)) {
                UserSettingAgent.getInstance().loadUserSetting(new AbstractInitUserSettingCallbacks(this));
            } else {
                openPrefectureRegistration();
            }
        }
    }
}
