/*
 * Handles the result of registering an area for the user. A failure only shows a short toast. On
 * success the area index and the registered flag are saved locally. Only if both saves report true
 * does it start an asynchronous chain: load the user's settings, send a UserSetting rebuilt
 * locally, and, once both area and user registration are confirmed, register the push token and
 * request favorite broadcasts for owner. In the same branch it logs a HOME launch and replaces the
 * current activity with TodayListActivity without waiting for that chain. Failures inside the
 * chain are ignored.
 */
package app.epg.callback;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.PushTokenAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;
import jp.co.miletro.ggm.android.model.Users;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.calralin.BehaviorLogger;
import app.preferences.EpgPreferences;
import app.push.util.PushHelper;
import app.search.util.SearchUtil;

public class RegisterSuccessCallback implements UserSettingAgent.IRegisterCallbacks {
    public final BroadCastOwner owner;
    public final Integer areaId;
    public final Activity activity;

    public RegisterSuccessCallback(BroadCastOwner owner, Integer areaId, Activity activity) {
        this.owner = owner;
        this.areaId = areaId;
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        Toast.makeText(GGMApplication.instance, "エラー", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        GGMApplication application = GGMApplication.instance;
        // areaId is turned into an index by findAreaIndex before being stored as the area code.
        boolean update1 = EpgPreferences.setAreaCode(application, SearchUtil.findAreaIndex(application, areaId));
        boolean update2 = PushHelper.markUserRegistered(application);
        // Both local saves must return true; otherwise nothing is sent, no navigation happens and
        // the current activity stays open.
        if (update1 && update2) {
            UserSettingAgent.getInstance().getUsersSetting(
                    CalraLinPreferences.getUserId(),
                    new UserSettingAgent.IUserInfoLoadCallbacks() {
                        @Override
                        public void onLoaded(Users item) {
                            GGMApplication application = GGMApplication.instance;
                            // The setting sent to the server is built from the application's local
                            // data, not from the loaded Users item.
                            UserSetting setting = UserSettingBuilder.newBuilder().build(application);
                            UserSettingAgent.getInstance().updateUserSetting(
                                    setting,
                                    new UserSettingAgent.IUserSettingAgentUpdateCallbacks() {
                                        @Override
                                        public void onUpdated() {
                                            // The push token and favorite broadcasts are requested
                                            // only once the agent reports both area and user as
                                            // registered.
                                            if (UserSettingAgent.getInstance().isAlreadyAreaRegistered()
                                                    && UserSettingAgent.getInstance().isUserRegistered()) {
                                                PushTokenAgent.registerPushToken();
                                                // BroadCastSettingCallback receives owner, so the
                                                // favorite broadcast result goes back to the object
                                                // that started the registration.
                                                FavoriteAgent.getInstance().getFavoriteBroadCast(
                                                        new BroadCastSettingCallback(owner));
                                            }
                                        }

                                        @Override
                                        public void onFailed(DEPRECATED_GgmError error) {
                                        }
                                    }
                            );
                        }

                        @Override
                        public void onFailed(DEPRECATED_GgmError error) {
                        }
                    }
            );
            // Runs right after the settings request is issued, not after it completes, so the
            // chain above can still be running once this activity has finished.
            BehaviorLogger.instance.startLaunch("HOME", null, null);
            Intent intent = new Intent(GGMApplication.instance, TodayListActivity.class);
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
            // Finishing removes this activity, so pressing back from TodayListActivity doesn't
            // return to it.
            activity.finish();
        }
    }
}
