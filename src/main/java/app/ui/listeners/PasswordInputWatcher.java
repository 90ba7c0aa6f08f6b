/*
 * Validates the password field after each edit and shows the first failing rule as a message on
 * the activity's error text. It records in alreadySent whether an error was last shown. The
 * message is cleared before each change, the text is checked in a fixed order, and then either an
 * error is displayed or the message is cleared.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteInheritingStartSettingsActivity;

/**
 *
 * To check the input password
 *
 */
public class PasswordInputWatcher implements TextWatcher {

  public final FavoriteInheritingStartSettingsActivity activity;

  public PasswordInputWatcher(FavoriteInheritingStartSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    // Clears the old message before every edit, so only the checks below decide what is shown.
    activity.passwordErrorText.setText("");
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    String inputString = editable.toString();
    String errorCode;
    // Empty Text Check
    if (inputString == "") {
      errorCode = "STATUS_ERROR_MESSAGE_EMPTY_TEXT";
    } else if (inputString.length() <= 6) { // Character Count Check
      errorCode = "STATUS_ERROR_MESSAGE_CHARACTER_COUNT_OVER";
    } else if (!inputString.matches("^[a-zA-Z0-9]+$")) { // Alphanumerical Check
      errorCode = "STATUS_ERROR_MESSAGE_NON_ALPHANUMERICAL";
    } else if (!inputString.matches(".*[0-9].*")) {    // Number check
      errorCode = "STATUS_ERROR_MESSAGE_NOT_NUMBERS";
    } else if (!inputString.matches(".*[a-zA-Z].*")) {// Alphabet check
      errorCode = "STATUS_ERROR_MESSAGE_NOT_ALPHABET";

    } else {
      errorCode = "STATUS_OK";
    }

    // Error check
    if (!errorCode.equals("STATUS_OK")) {
      if (errorCode != "") {
        activity.passwordErrorText.setVisibility(View.VISIBLE);
        switch (errorCode) {
          case "STATUS_ERROR_MESSAGE_EMPTY_TEXT":
            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_empty_text);
            break;
          case "STATUS_ERROR_MESSAGE_CHARACTER_COUNT_OVER":
            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_last_send_text);
            break;
          case "STATUS_ERROR_MESSAGE_NOT_NUMBERS":
            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_not_numbers);
            break;
          case "STATUS_ERROR_MESSAGE_NOT_ALPHABET":
            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_not_alphabet);
            break;
          case "STATUS_ERROR_MESSAGE_NON_ALPHANUMERICAL":
            activity.passwordErrorText.setText(R.string.settings_favorite_inheriting_input_error_non_password_alphanumerical);
            break;
          default:
            break;
        }
        // alreadySent becomes true after an error and is reset to false only when the text passes.
        activity.alreadySent = true;
      }
    } else {
      // A passing input only clears the text; the view's visibility is left as it was.
      activity.passwordErrorText.setText("");
      activity.alreadySent = false;
    }
  }
}
