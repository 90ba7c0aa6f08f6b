/*
 * Cancels the dialog when any of its buttons is clicked.
 */
package app.util;

import android.content.DialogInterface;

public final class CancelOnClickListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
