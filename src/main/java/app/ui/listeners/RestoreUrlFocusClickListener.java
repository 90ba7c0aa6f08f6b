/*
 * On a click, makes the unique-ID field of the restore screen focusable, focuses it and opens the
 * soft keyboard.
 */
package app.ui.listeners;

import android.view.View;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;

public class RestoreUrlFocusClickListener implements View.OnClickListener {
    public final FavoriteRestoreStartSettingsActivity activity;

    public RestoreUrlFocusClickListener(FavoriteRestoreStartSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a click on a field that is not yet focusable does anything; once it is focusable,
        // further clicks leave it alone.
        if(!activity.uniqueIdInput.isFocusable()) {
            activity.uniqueIdInput.setFocusableInTouchMode(true);
            activity.uniqueIdInput.setFocusable(true);
            activity.uniqueIdInput.requestFocus();
            // The keyboard is requested for the clicked view v, which need not be uniqueIdInput
            // itself.
            activity.inputMethodManager.showSoftInput(v, 0);
        }
    }
}
