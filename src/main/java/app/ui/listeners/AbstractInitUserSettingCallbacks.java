/*
 * Handles the result of a user-setting load for an initialization activity. A successful load
 * sends the activity to its loading screen. A failed one shows a network error dialog built from
 * the activity's string resources, and passes the dialog an ActivityFinishCallback for the same
 * activity.
 */
package app.ui.listeners;

import com.ipg.gguide.dcm_app.android.R;

import java.util.Objects;

import app.dialogs.ErrorDialogFragment;
import jp.co.miletro.ggm.android.activity.AbstractInitializationActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.UserSetting;

public class AbstractInitUserSettingCallbacks implements UserSettingAgent.IUserSettingAgentLoadCallbacks {

    public final AbstractInitializationActivity activity;

    public AbstractInitUserSettingCallbacks(AbstractInitializationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(UserSetting userSetting) {
        // The loaded setting is not used; only the fact that the load succeeded matters here.
        activity.openLoadingScreen();
    }

    @Override
    public void onFailed(DEPRECATED_GgmError e) {
        // エラーダイアログ表示
        Objects.requireNonNull(this.activity);
        // The requireNonNull check above makes a null activity fail at once with
        // NullPointerException, before any resource lookup.
        ErrorDialogFragment.show(
                this.activity,
                this.activity.getResources().getString(R.string.error_text_network),
                this.activity.getResources().getString(R.string.error_text_load_data_failed),
                true,
                new ActivityFinishCallback(this.activity));
    }

}
