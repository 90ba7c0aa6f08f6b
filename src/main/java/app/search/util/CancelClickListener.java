/*
 * Dialog button listener that runs an optional completion callback and then cancels the dialog.
 */
package app.search.util;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final SearchUtil.Callback callback;

    public CancelClickListener(SearchUtil.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback runs before the cancel; a null callback means the click only cancels.
        if (callback != null) {
            callback.onComplete();
        }
        dialog.cancel();
    }
}
