/*
 * Sends the device's Firebase messaging token to the server for the registered user, and reports
 * whether the server already holds a registration id for that user. registerPushToken fetches the
 * token asynchronously and passes it to newRegisterPushToken, which posts it through the Retrofit
 * GgmRequest service. isRegistrationId reads the user record through UserSettingAgent and copies
 * the server's id into local SharedPreferences when none is stored there. The singleton's
 * registrationIdFlag is the only state kept between calls.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.push.util.PushHelper;
import app.util.CrashLogger;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.PushToken;
import jp.co.miletro.ggm.android.model.Users;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushTokenAgent {

    public static final PushTokenAgent INSTANCE = new PushTokenAgent();

    public static PushTokenAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing for a null or empty token, or when UserSettingAgent reports no registered user.
     * Callers get no signal that the token was not sent.
     */
    public static void newRegisterPushToken(String token) {
        if (token == null || token.equals("")) {
            return;
        }

        if (!UserSettingAgent.getInstance().isUserRegistered()) {
            return;
        }

        PushToken pushToken = new PushToken();
        pushToken.setRegistrationId(token);
        String uuId = CalraLinPreferences.getUserId();
        // The user id from CalraLinPreferences keys the registration on the server.
        GgmRequest.iPushTokenDetailRegister.register(uuId, pushToken)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Retrofit calls onResponse for any HTTP reply, error statuses included.
                        // Notification channels are therefore created whenever the server answers;
                        // only transport failures reach onFailure.
                        PushHelper.createNotificationChannels(GGMApplication.instance, false);
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Failures are recorded through CrashLogger and not retried.
                        CrashLogger.crashlytics.recordException(t);
                    }
                });
    }

    /**
     * The token arrives later on the Tasks callback. An unsuccessful task or a null token ends the
     * flow without registering.
     */
    public static void registerPushToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        String token = task.getResult();
                        if (token == null) {
                            return;
                        }

                        newRegisterPushToken(token);
                    }
                });
    }

    /**
     * Never reset to false. Once one call has seen a registration id, every later call on this
     * instance reports true, even when the user lookup returns null.
     */
    private boolean registrationIdFlag = false;
    /**
     * The callbacks object is called without a null check, so it must not be null.
     */
    public void isRegistrationId(final IRegistrationIdStatusCallbacks iRegistrationIdStatusCallbacks) {

        String uuId = CalraLinPreferences.getUserId();
        UserSettingAgent.getInstance().getUsersSetting(uuId, new UserSettingAgent.IUserInfoLoadCallbacks() {

            @Override
            public void onLoaded(Users user) {
                // A null user has no registration id: the caller hears the flag as it stands.
                if(user == null){
                    iRegistrationIdStatusCallbacks.onLoaded(registrationIdFlag);
                    return;
                }else{
                    // Usersが存在
                    String registrationId = user.getGcmRegistrationId();

                    // A null or empty id on the server leaves the flag as it was.
                    if(registrationId != null && !registrationId.isEmpty()){

                        // 端末に registrationId が設定済みか
                        SharedPreferences mPrefs = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
                        String savedRegId = mPrefs.getString("uiej.android.epg.registration_id", null);

                        // A locally stored id is never overwritten. The server's id is written
                        // only when the local one is missing or empty.
                        if (savedRegId == null || savedRegId.isEmpty()) {
                            // 端末に registrationIdが設定されていない場合、
                            // サーバからSharedPreferencesに保存
                            app.push.util.PushHelper.setRegistrationId(GGMApplication.instance, registrationId);
                        }
                        registrationIdFlag = true;
                    }
                }
                iRegistrationIdStatusCallbacks.onLoaded(registrationIdFlag);
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                // Logs the error's string form and forwards the same error object to the caller.
                Log.e("usersStatusException", error.toString());
                iRegistrationIdStatusCallbacks.onFailed(error);
            }
        });
    }


    public interface IRegistrationIdStatusCallbacks {

        void onLoaded(boolean tag);

        void onFailed(DEPRECATED_GgmError error);
    }
}
