/*
 * Cancels the dialog whenever the dialog reports a cancel event.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelOnCancelListener
        implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(final DialogInterface dialog) {
        dialog.cancel();
    }
}
