/*
 * Key listener for the restore start settings password field: on an Enter press it hides the soft
 * keyboard and makes the field unfocusable.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;

/**
 * Returnキーのイベントハンドラ
 */
public class RestoreStartKeyListener implements View.OnKeyListener {
    public final FavoriteRestoreStartSettingsActivity activity;

    public RestoreStartKeyListener(FavoriteRestoreStartSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean returnStatus = false;

        // Only key down counts, so one press acts once and the matching key up is returned as
        // unhandled.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
            activity.passwordInput.setFocusable(false);
            activity.passwordInput.setFocusableInTouchMode(false);
            // After the two setFocusable calls the field cannot hold focus, so this request does
            // not give it focus back.
            activity.passwordInput.requestFocus();
            // Returning true consumes Enter, so no newline or default action follows.
            returnStatus = true;
        }
        return returnStatus;
    }
}
