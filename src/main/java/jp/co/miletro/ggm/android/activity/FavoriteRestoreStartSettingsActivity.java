/*
 * Shows the user's identifier and three counts taken from the launching intent, and lets the user
 * send another identifier with a password to the favorite restore request in FavoriteAgent. Intent
 * extras are read into si, series, talent and uniqueId in onCreate and onNewIntent, and onStart
 * copies them into the text views and clears both input error flags. The start button checks the
 * flags and field contents, then posts a RestorePostItem. On a response it builds resultMessage,
 * shows a dialog through showRestoreResult and logs restoreStatus through sendRestoreLog. The
 * static helpers take the activity as an argument and work on its public fields.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.RestoreFavoriteInheriting;
import jp.co.miletro.ggm.android.model.favorite.RestorePostItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.GgmTabBar;

import app.ui.listeners.FavoriteRestoreBroadCastCallback;
import app.ui.listeners.FavoriteRestoreIdCopyListener;
import app.ui.listeners.RestoreIdTextWatcher;
import app.ui.listeners.RestorePasswordTextWatcher;
import app.ui.listeners.RestoreUrlFocusClickListener;
import app.ui.listeners.RestoreUrlFocusClickListener2;
import app.ui.listeners.RestoreFocusChangeListener;
import app.ui.listeners.RestorePasswordFocusListener;
import app.ui.listeners.RestoreStartKeyListener;
import app.calralin.ActionLogUploader;
import app.util.CancelOnClickListener;
import app.util.CancelOnCancelListener;
import app.push.util.PushHelper;

public class FavoriteRestoreStartSettingsActivity extends ActivityBase {

    /**
     * Fallback for each count extra the intent lacks, so a missing count shows as 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * These counts are read from the intent extras in readIntentExtras and shown by refreshCounts,
     * together with series and talent below.
     */
    public int si;
    public int series;
    public int talent;
    public String uniqueId;
    public TextView uniqueIdText;
    public TextView siCountText;
    public TextView seriesCountText;
    public TextView talentCountText;
    public InputMethodManager inputMethodManager;
    /**
     * Platform short animation length in milliseconds, loaded in onStart and used as the fade-in
     * duration in setTabBarVisible.
     */
    public int shortAnimTime;
    /**
     * Alias of the base class tabBar, assigned at the end of onCreate; setTabBarVisible fills it
     * from tabBar when it is still null.
     */
    public GgmTabBar tabBar3;
    /**
     * Built only on a 200 response and overwritten by each later one; while null, the success
     * dialog has no message body.
     */
    public String resultMessage;
    public EditText uniqueIdInput;
    public EditText passwordInput;
    public Button startButton;
    /**
     * Set by the start button when a field is empty and by validateInput on a failed check;
     * cleared by validateInput on valid input and in onStart. Either flag stops the request.
     */
    public boolean uniqueIdError;
    public boolean passwordError;
    public TextView uniqueIdErrorText;
    public TextView passwordErrorText;
    /**
     * 1 after a 200 response and 0 after any other outcome; sent as "status" in the action log.
     */
    public int restoreStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_favorite_restore_start_settings);

        String title = getString(R.string.other_menu_favorite_inheriting_title);
        normalHeader.setTitle(title);

        // Must run before onStart calls refreshCounts. Without extras the counts stay 0 and
        // uniqueId stays null.
        readIntentExtras(getIntent());

        uniqueIdText = findViewById(R.id.favorite_inheriting_unique_id);
        siCountText = findViewById(R.id.favorite_inheriting_si_count);
        seriesCountText = findViewById(R.id.favorite_inheriting_series_count);
        talentCountText = findViewById(R.id.favorite_inheriting_talent_count);

        uniqueIdInput = findViewById(R.id.restore_unique_id);
        passwordInput = findViewById(R.id.restore_password);
        startButton = findViewById(R.id.restore_detail_start_button);
        uniqueIdErrorText = findViewById(R.id.favorite_restore_unique_id_error_message);
        passwordErrorText = findViewById(R.id.favorite_restore_password_id_error_message);

        startButton.setOnClickListener(startClickListener);

        // Each listener and watcher is given the activity itself, so it can read and change these
        // public fields.
        uniqueIdText.setOnLongClickListener(new FavoriteRestoreIdCopyListener(this));

        uniqueIdInput.addTextChangedListener(new RestoreIdTextWatcher(this));
        passwordInput.addTextChangedListener(new RestorePasswordTextWatcher(this));
        uniqueIdInput.setOnClickListener(new RestoreUrlFocusClickListener(this));
        passwordInput.setOnClickListener(new RestoreUrlFocusClickListener2(this));
        uniqueIdInput.setOnFocusChangeListener(new RestoreFocusChangeListener(this));
        passwordInput.setOnFocusChangeListener(new RestorePasswordFocusListener(this));
        passwordInput.setOnKeyListener(new RestoreStartKeyListener(this));
        // Keeps the base class tab bar for setTabBarVisible.
        tabBar3 = tabBar;
    }

    public View.OnClickListener startClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // These checks only set flags and never clear them, so a flag left set by
            // validateInput still blocks the request even when both fields are filled.
            if (TextUtils.isEmpty(uniqueIdInput.getText()))
                uniqueIdError = true;
            if (TextUtils.isEmpty(passwordInput.getText()))
                passwordError = true;
            if (uniqueIdError || passwordError) {
                if (uniqueIdError)
                    uniqueIdErrorText.setText(R.string.settings_favorite_inheriting_input_error_unique_id_last_send_text);
                if (passwordError)
                    passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_last_send_text);
                // Nothing is sent while either flag is set; the error texts switch to the
                // last-send messages.
                return;
            } else {
                String password = passwordInput.getText().toString();
                String restoreUniqueId = uniqueIdInput.getText().toString();
                RestorePostItem restorePostItem = new RestorePostItem(restoreUniqueId, password);

                FavoriteAgent.getInstance().postFavoriteRestore(restorePostItem, new FavoriteAgent.IFavoriteRestoreCallback() {
                    @Override
                    public void onLoaded(RestoreFavoriteInheriting result, int status) {
                        if (status == 200) {
                            // The pieces are passed in this order: si label, si count, "件", "、",
                            // series label, then series count, "件", "、", talent label, then talent
                            // count, "件", "移行しました。". For example, counts 3, 2 and 5 give the label
                            // text with "3件、", "2件、" and "5件移行しました。". A null result shows 0 for
                            // each count.
                            StringBuilder builder = TextHelpers.newBuilderFiveStrings(getString(R.string.settings_favorite_restore_detail_dialog_description_si), String.valueOf((result != null) ? result.getSi() : "0"), "件", "、", getString(R.string.settings_favorite_restore_detail_dialog_description_series));
                            TextHelpers.appendFourStrings(builder, String.valueOf((result != null) ? result.getSeries() : "0"), "件", "、", getString(R.string.settings_favorite_restore_detail_dialog_description_talent));
                            resultMessage = TextHelpers.buildThreeStrings(builder, String.valueOf((result != null) ? result.getTalent() : "0"), "件", "移行しました。");
                            // This fetch runs only after a successful restore.
                            FavoriteAgent.getInstance().getFavoriteBroadCast(new FavoriteRestoreBroadCastCallback(FavoriteRestoreStartSettingsActivity.this, GGMApplication.instance));
                        }

                        // showRestoreResult must run before sendRestoreLog because it sets
                        // restoreStatus, which the log then reports.
                        showRestoreResult(FavoriteRestoreStartSettingsActivity.this, status);
                        sendRestoreLog(FavoriteRestoreStartSettingsActivity.this);

                        // After any server response, success or not, both fields stop taking
                        // focus; onFailed leaves them focusable.
                        uniqueIdInput.setFocusable(false);
                        passwordInput.setFocusable(false);
                    }

                    @Override
                    public void onFailed() {
                        // The status is set here before logging because showRestoreResult runs
                        // afterwards. Status 0 falls to the default branch and shows the system
                        // failure text.
                        restoreStatus = 0;
                        sendRestoreLog(FavoriteRestoreStartSettingsActivity.this);
                        showRestoreResult(FavoriteRestoreStartSettingsActivity.this, 0);
                    }
                });
            }
        }
    };

    public static void sendRestoreLog(FavoriteRestoreStartSettingsActivity activity) {
        // The log records the outcome of the last attempt: restoreStatus is 1 or 0, depending on
        // which branch of showRestoreResult ran or whether onFailed set it.
        LinkedHashMap values = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "inherit_restore_execution_tap");
        values.put("status", String.valueOf(activity.restoreStatus));
        CalraLin log = new CalraLin("inherit", values);
        ActionLogUploader.instance.upload(log);
    }

    /**
     * Maps the status to restoreStatus and a dialog. 200 gives the success dialog with
     * resultMessage. 404 gives the client failure text. Any other value, including 0 from
     * onFailed, gives the system failure text.
     */
    public static void showRestoreResult(FavoriteRestoreStartSettingsActivity activity, int status) {
        // With this empty fallback, the success dialog has no body when resultMessage is null.
        String message = "";
        if (activity.resultMessage != null)
            message = activity.resultMessage;
        switch (status) {
            case 200:
                activity.restoreStatus = 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.GgmDialogTheme);
                builder.setTitle(R.string.settings_favorite_restore_detail_dialog_title);
                if (message != "")
                    builder.setMessage(message);
                builder.setPositiveButton(R.string.dialog_ok, new CancelOnClickListener());
                builder.setOnCancelListener(new CancelOnCancelListener());
                builder.show();
                break;
            case 404:
                activity.restoreStatus = 0;
                CalraLinPreferences.showMessageDialog(activity, R.string.settings_favorite_restore_detail_failure_dialog_title, R.string.settings_favorite_restore_detail_failure_dialog_description_client);
                break;
            default:
                activity.restoreStatus = 0;
                CalraLinPreferences.showMessageDialog(activity, R.string.settings_favorite_restore_detail_failure_dialog_title, R.string.settings_favorite_restore_detail_failure_dialog_description_system);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new extras. refreshCounts is not called here,
        // so the new values appear only on the next onStart.
        setIntent(intent);
        readIntentExtras(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        shortAnimTime =
                getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Runs each time the screen becomes visible, so values read from a newer intent are shown
        // here.
        refreshCounts();
        // Clearing both flags lets the user try again after returning to the screen.
        this.uniqueIdError = false;
        this.passwordError = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void readIntentExtras(Intent intent) {
        // Without extras nothing changes, including uniqueId, which keeps its earlier value or
        // stays null.
        if (intent.getExtras() != null) {
            Intent activityIntent = intent;
            si = activityIntent.getIntExtra("FAVORITE_INHERITING_SI", DEFAULT_VALUE);
            series = activityIntent.getIntExtra("FAVORITE_INHERITING_SERIES", DEFAULT_VALUE);
            talent = activityIntent.getIntExtra("FAVORITE_INHERITING_TALENT", DEFAULT_VALUE);
            // The shown identifier comes from PushHelper, not from the intent.
            uniqueId = PushHelper.getUserName(this);
        }
    }

    /**
     * Needs the views that onCreate looks up, so it must not run before onCreate.
     */
    public final void refreshCounts() {
        uniqueIdText.setText(uniqueId);
        siCountText.setText(String.valueOf(si));
        seriesCountText.setText(String.valueOf(series));
        talentCountText.setText(String.valueOf(talent));
    }

    // Checks one input field and shows the matching error message, or clears all errors when valid
    public static void validateInput(FavoriteRestoreStartSettingsActivity activity, String inputText, String type) {
        // The first failing check sets the status, in this order: empty text, password of 6
        // characters or fewer, characters other than ASCII letters and digits, password with no
        // digit, password with no letter. For example, the password "abc1234" (7 characters)
        // passes every check, "abcdefg" fails the digit check, and an identifier "ab-1" fails the
        // alphanumeric check.
        String status = "";

        if (inputText == "") {
            status = "STATUS_ERROR_MESSAGE_EMPTY_TEXT";
        } else if (type.equals("TEXT_TYPE_PASSWORD ") && inputText.length() <= 6) {
            status = "STATUS_ERROR_MESSAGE_CHARACTER_COUNT_OVER";
        } else if (!inputText.matches("^[a-zA-Z0-9]+$")) {
            status = "STATUS_ERROR_MESSAGE_NON_ALPHANUMERICAL";
        } else if (type.equals("TEXT_TYPE_PASSWORD ") && !inputText.matches(".*[0-9].*")) {
            status = "STATUS_ERROR_MESSAGE_NOT_NUMBERS";
        } else if (type.equals("TEXT_TYPE_PASSWORD ") && !inputText.matches(".*[a-zA-Z].*")) {
            status = "STATUS_ERROR_MESSAGE_NOT_ALPHABET";
        } else {
            status = "STATUS_OK";
        }

        // Error texts are set mostly for the password field; the identifier field gets text only
        // for the non-alphanumeric case, though its flag and visibility still change for its other
        // failures.
        boolean statusHasError = false;

        if (!status.equals("STATUS_OK")) {
            if (status != "") {
                switch (status) {
                    case "STATUS_ERROR_MESSAGE_EMPTY_TEXT":
                    case "STATUS_ERROR_MESSAGE_CHARACTER_COUNT_OVER":
                        statusHasError = true;
                        if (type.equals("TEXT_TYPE_PASSWORD ")) {
                            activity.passwordErrorText.setText(status.equals("STATUS_ERROR_MESSAGE_CHARACTER_COUNT_OVER")
                                    ? R.string.settings_favorite_inheriting_input_error_last_send_text
                                    : R.string.settings_favorite_inheriting_input_error_empty_text);
                        }
                        break;
                    case "STATUS_ERROR_MESSAGE_NON_ALPHANUMERICAL":
                        statusHasError = true;
                        if (type.equals("TEXT_TYPE_PASSWORD ")) {
                            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_non_password_alphanumerical);
                        } else if (type.equals("TEXT_TYPE_UNIQUE_ID ")) {
                            activity.uniqueIdErrorText.setText(R.string.settings_favorite_inheriting_input_error_unique_id_non_alphanumerical);
                        }
                        break;
                    case "STATUS_ERROR_MESSAGE_NOT_NUMBERS":
                        statusHasError = true;
                        if (type.equals("TEXT_TYPE_PASSWORD ")) {
                            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_not_numbers);
                        }
                        break;
                    case "STATUS_ERROR_MESSAGE_NOT_ALPHABET":
                        statusHasError = true;
                        if (type.equals("TEXT_TYPE_PASSWORD ")) {
                            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_not_alphabet);
                        }
                        break;
                    default:
                        statusHasError = false;
                        break;
                }
                // A failure sets that field's flag, which blocks the start button, and makes its
                // error text visible; the other field is left alone.
                if (statusHasError) {
                    if (type.equals("TEXT_TYPE_UNIQUE_ID ")) {
                        activity.uniqueIdError = true;
                        activity.uniqueIdErrorText.setVisibility(View.VISIBLE);
                    }
                    if (type.equals("TEXT_TYPE_PASSWORD ")) {
                        activity.passwordError = true;
                        activity.passwordErrorText.setVisibility(View.VISIBLE);
                    }
                }
            }

        } else {
            // A valid value clears the flags and texts of both fields, not only the checked one,
            // and leaves their visibility unchanged.
            activity.passwordError = false;
            activity.uniqueIdError = false;
            activity.uniqueIdErrorText.setText("");
            activity.passwordErrorText.setText("");
        }
    }

    /**
     * When invisible is false, the tab bar fades in from fully transparent over shortAnimTime;
     * when true, it is hidden at once with GONE. setListener(null) removes any listener left on
     * the animator by an earlier animation.
     */
    public static void setTabBarVisible(FavoriteRestoreStartSettingsActivity activity, final boolean invisible) {
        if (!invisible) {
            // Fills the alias from the base tabBar if it is still unset; only the show branch does
            // this.
            if (activity.tabBar3 == null) {
                activity.tabBar3 = activity.tabBar;
            }

            activity.tabBar3.setAlpha(0f);
            activity.tabBar3.setVisibility(View.VISIBLE);
            activity.tabBar3.animate()
                    .alpha(1f)
                    .setDuration(activity.shortAnimTime)
                    .setListener(null);
        } else {
            activity.tabBar3.setVisibility(View.GONE);
        }
    }
}
