/*
 * Checks the unique-ID field of the restore screen as the user types. Before each edit it clears
 * that field's error text, and after each edit it runs validateInput on the whole text, so a shown
 * error always reflects the latest text.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;

public class RestoreIdTextWatcher implements TextWatcher {
    public final FavoriteRestoreStartSettingsActivity activity;

    public RestoreIdTextWatcher(FavoriteRestoreStartSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String str = s.toString();

        // The full current text is validated each time, not only the changed part, together with
        // the type tag exactly as written, trailing space included.
        FavoriteRestoreStartSettingsActivity.validateInput(activity, str, "TEXT_TYPE_UNIQUE_ID ");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing the error here removes a message left by the last edit before the new text is
        // checked.
        activity.uniqueIdErrorText.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
