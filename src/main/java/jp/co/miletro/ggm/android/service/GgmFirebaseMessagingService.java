/*
 * Receives Firebase push intents, copies the relevant extras into a string map and, for a
 * registered user, shows a notification through PushNotifier. handleIntent does the work. It
 * branches on the "type" extra and applies the today-list on/off setting first. It then gathers
 * the payload keys for that type and calls resolvePushType to pick the PushType passed to the
 * notifier. The latest type string is kept in messageType, onNewToken forwards each new token to
 * PushTokenAgent, and onMessageReceived does nothing.
 */
package jp.co.miletro.ggm.android.service;

import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ipg.gguide.dcm_app.android.R;

import java.util.HashMap;
import java.util.Map;

import app.util.CrashLogger;
import app.preferences.EpgPreferences;
import app.notification.PushNotifier;
import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.agent.PushTokenAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.log.PushType;

public class GgmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set from every intent that carries a "type" extra, before any filtering, so it holds the
     * latest type even for pushes that are later dropped.
     */
    public String messageType;

    /**
     * Maps the copied payload to a PushType, and only promotions look beyond the type. The
     * lowercase-i "pushinfoFlag" key is checked before "pushInfoFlag", so when both are present
     * the first decides, and PushNotifier.isTrue chooses INFO over LAUNCH. Example:
     * {type=favorite} gives FAVORITE, {type=promotion, pushInfoFlag=x} gives INFO or LAUNCH by
     * isTrue(x), and {type=other} gives UNKNOWN.
     */
    public final PushType resolvePushType(Map<String, String> data) {
        // Switching on a null String throws NullPointerException, so the type entry must be
        // present; handleIntent only calls this after checking it.
        switch (data.get("type")) {
            case "promotion": {
                String info = data.get("pushinfoFlag");
                String info2 = data.get("pushInfoFlag");
                if (info != null) {
                    return PushNotifier.isTrue(info) ? PushType.INFO : PushType.LAUNCH;
                } else if (info2 != null) {
                    return PushNotifier.isTrue(info2) ? PushType.INFO : PushType.LAUNCH;
                }
                break;
            }
            case "favorite":
                return PushType.FAVORITE;
            case "todayList":
                return PushType.TODAY;
            default:
                return PushType.UNKNOWN;
        }
        // A promotion without an info flag is handled as a today-list push.
        return PushType.TODAY;
    }

    @Override
    public void handleIntent(Intent intent) {
        HashMap<String, String> sessionData = new HashMap<>();
        // With no extras there is nothing to read; returning here also skips the registration
        // check below.
        if (intent.getExtras() == null) {
            return;
        } else if (intent.getExtras().getString("type") != null) {
            String tmp = intent.getExtras().getString("type");
            messageType = tmp;
            switch (tmp) {
                case "todayList":
                    // From Android O onward the user's choice lives on the notification channel,
                    // so the channel's enabled state is checked instead of the stored preference.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = getString(R.string.notification_channel_today_id);
                        try {
                            if (!PushHelper.isChannelEnabled(this, channelId)) {
                                return;
                            }
                        } catch (NotificationChannelNotFoundException e) {
                            // A missing channel is only recorded; the push then goes on to display
                            // as if the channel were enabled.
                            CrashLogger.crashlytics.recordException(e);
                        }
                    } else {
                        // 0 means off; 1, 3, 5 and 7 mean on.
                        int notificationSetting = EpgPreferences.getTodayNotification(this);
                        Boolean todayNotification;
                        if (notificationSetting != 0) {
                            // Any value other than 0, 1, 3, 5 or 7 throws here, outside the try
                            // block further down, so the exception leaves handleIntent.
                            if (notificationSetting != 1 && notificationSetting != 3
                                    && notificationSetting != 5 && notificationSetting != 7) {
                                throw new IllegalStateException("Unexpected value: " + notificationSetting);
                            }
                            todayNotification = true;
                        } else {
                            todayNotification = false;
                        }
                        // A disabled setting drops the push before any extras are copied.
                        if (!todayNotification) return;
                    }
                    // Today-list and favorite pushes read the notification-block keys and store
                    // them under short names such as title, body and sound for PushNotifier; a
                    // missing extra is stored as a null value.
                    sessionData.put("title", intent.getExtras().getString("gcm.notification.title"));
                    sessionData.put("body", intent.getExtras().getString("gcm.notification.body"));
                    // Writing the type entry lets this map pass the type check before display.
                    sessionData.put("type", intent.getExtras().getString("type"));
                    sessionData.put("click_action", intent.getExtras().getString("click_action"));
                    sessionData.put("sound", intent.getExtras().getString("gcm.notification.sound"));
                    sessionData.put("sound2", intent.getExtras().getString("gcm.notification.sound2"));
                    break;
                case "favorite":
                    sessionData.put("title", intent.getExtras().getString("gcm.notification.title"));
                    sessionData.put("body", intent.getExtras().getString("gcm.notification.body"));
                    sessionData.put("type", intent.getExtras().getString("type"));
                    sessionData.put("click_action", intent.getExtras().getString("click_action"));
                    break;
                case "promotion":
                    // Promotion payloads copy only the keys that are present, under their own
                    // names, so absent keys stay out of the map instead of mapping to null.
                    if (intent.getExtras().getString("click_action") != null) {
                        sessionData.put("click_action", intent.getExtras().getString("click_action"));
                    }
                    if (intent.getExtras().getString("action") != null) {
                        sessionData.put("action", intent.getExtras().getString("action"));
                    }
                    if (intent.getExtras().getString("title") != null) {
                        sessionData.put("title", intent.getExtras().getString("title"));
                    }
                    if (intent.getExtras().getString("body") != null) {
                        sessionData.put("body", intent.getExtras().getString("body"));
                    }
                    // Always true in this branch, because the outer check already required a type
                    // extra.
                    if (intent.getExtras().getString("type") != null) {
                        sessionData.put("type", intent.getExtras().getString("type"));
                    }
                    if (intent.getExtras().getString("notification") != null) {
                        sessionData.put("notification", intent.getExtras().getString("notification"));
                    }
                    if (intent.getExtras().getString("com.nifcloud.mbaas.PushId") != null) {
                        sessionData.put("com.nifcloud.mbaas.PushId", intent.getExtras().getString("com.nifcloud.mbaas.PushId"));
                    }
                    if (intent.getExtras().getString("com.nifcloud.mbaas.Dialog") != null) {
                        sessionData.put("com.nifcloud.mbaas.Dialog", intent.getExtras().getString("com.nifcloud.mbaas.Dialog"));
                    }
                    if (intent.getExtras().getString("t") != null) {
                        sessionData.put("t", intent.getExtras().getString("t"));
                    }
                    if (intent.getExtras().getString("act") != null) {
                        sessionData.put("act", intent.getExtras().getString("act"));
                    }
                    if (intent.getExtras().getString("mes") != null) {
                        sessionData.put("mes", intent.getExtras().getString("mes"));
                    }
                    if (intent.getExtras().getString("message") != null) {
                        sessionData.put("message", intent.getExtras().getString("message"));
                    }
                    // Both spellings of the info flag are kept, since resolvePushType reads either
                    // one.
                    if (intent.getExtras().getString("pushinfoFlag") != null) {
                        sessionData.put("pushinfoFlag", intent.getExtras().getString("pushinfoFlag"));
                    }
                    if (intent.getExtras().getString("pushInfoFlag") != null) {
                        sessionData.put("pushInfoFlag", intent.getExtras().getString("pushInfoFlag"));
                    }
                    if (intent.getExtras().getString("areaCode") != null) {
                        sessionData.put("areaCode", intent.getExtras().getString("areaCode"));
                    }
                    if (intent.getExtras().getString("areas") != null) {
                        sessionData.put("areas", intent.getExtras().getString("areas"));
                    }
                    if (intent.getExtras().getString("appVersion") != null) {
                        sessionData.put("appVersion", intent.getExtras().getString("appVersion"));
                    }
                    break;
            }

        } else {
            // Without a type extra the same keys are copied, but no "type" entry is written, so
            // the check below never shows such a push.
            if (intent.getExtras().getString("action") != null) {
                sessionData.put("action", intent.getExtras().getString("action"));
            }
            if (intent.getExtras().getString("title") != null) {
                sessionData.put("title", intent.getExtras().getString("title"));
            }
            if (intent.getExtras().getString("body") != null) {
                sessionData.put("body", intent.getExtras().getString("body"));
            }
            if (intent.getExtras().getString("notification") != null) {
                sessionData.put("notification", intent.getExtras().getString("notification"));
            }
            if (intent.getExtras().getString("com.nifcloud.mbaas.PushId") != null) {
                sessionData.put("com.nifcloud.mbaas.PushId", intent.getExtras().getString("com.nifcloud.mbaas.PushId"));
            }
            if (intent.getExtras().getString("com.nifcloud.mbaas.Dialog") != null) {
                sessionData.put("com.nifcloud.mbaas.Dialog", intent.getExtras().getString("com.nifcloud.mbaas.Dialog"));
            }
            if (intent.getExtras().getString("t") != null) {
                sessionData.put("t", intent.getExtras().getString("t"));
            }
            if (intent.getExtras().getString("act") != null) {
                sessionData.put("act", intent.getExtras().getString("act"));
            }
            if (intent.getExtras().getString("mes") != null) {
                sessionData.put("mes", intent.getExtras().getString("mes"));
            }
            if (intent.getExtras().getString("message") != null) {
                sessionData.put("message", intent.getExtras().getString("message"));
            }
            if (intent.getExtras().getString("pushinfoFlag") != null) {
                sessionData.put("pushinfoFlag", intent.getExtras().getString("pushinfoFlag"));
            }
            if (intent.getExtras().getString("pushInfoFlag") != null) {
                sessionData.put("pushInfoFlag", intent.getExtras().getString("pushInfoFlag"));
            }
            if (intent.getExtras().getString("areaCode") != null) {
                sessionData.put("areaCode", intent.getExtras().getString("areaCode"));
            }
            if (intent.getExtras().getString("areas") != null) {
                sessionData.put("areas", intent.getExtras().getString("areas"));
            }
            if (intent.getExtras().getString("appVersion") != null) {
                sessionData.put("appVersion", intent.getExtras().getString("appVersion"));
            }
        }

        // Display needs a registered user and a type entry; resolvePushType depends on the latter.
        if (UserSettingAgent.getInstance().isUserRegistered() && !(sessionData.get("type") == null)) {
            // Any exception from resolving or showing is recorded through CrashLogger and
            // swallowed, so a bad payload does not propagate out of the service.
            try {
                PushType pushType = resolvePushType(sessionData);
                PushNotifier notifier = new PushNotifier();
                notifier.show(this, pushType, sessionData);
            } catch (Exception e) {
                CrashLogger.crashlytics.recordException(e);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Each refreshed token is passed on for registration; nothing is stored here.
        PushTokenAgent.newRegisterPushToken(token);
    }

    /**
     * Left empty; message display goes through handleIntent instead.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

}
