/*
 * On a click, makes the password field of the restore screen focusable, focuses it and opens the
 * soft keyboard.
 */
package app.ui.listeners;

import android.view.View;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;

public class RestoreUrlFocusClickListener2 implements View.OnClickListener {
    public final FavoriteRestoreStartSettingsActivity activity;

    public RestoreUrlFocusClickListener2(FavoriteRestoreStartSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a click on a field that is not yet focusable does anything; once it is focusable,
        // further clicks leave it alone.
        if(!activity.passwordInput.isFocusable()) {
            activity.passwordInput.setFocusableInTouchMode(true);
            activity.passwordInput.setFocusable(true);
            activity.passwordInput.requestFocus();
            // The keyboard is requested for the clicked view v, which need not be passwordInput
            // itself.
            activity.inputMethodManager.showSoftInput(v, 0);
        }
    }
}
