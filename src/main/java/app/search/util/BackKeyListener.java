/*
 * Dialog key listener that acts only on key release: Back and Clear cancel the dialog, Menu and
 * Search are swallowed, and every other key is left to default handling.
 */
package app.search.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public BackKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Handle key release only
        if (event.getAction() == KeyEvent.ACTION_UP) {

            // Returning true marks the event consumed so the dialog does not process it further.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CLEAR) {

                // Cancel the dialog
                dialog.cancel();

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH) {

                // Disable bubbling events
                return true;

            }
        }

        // Key-down events and all other keys end here and are passed on unhandled.
        return false;
    }
}
