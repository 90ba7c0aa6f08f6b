/*
 * Shows the target url as the dialog's message. OK starts an ACTION_VIEW intent for it from the
 * hosting activity, and Cancel has no listener, so it only dismisses the dialog. The url is read
 * once from the arguments under KEY_URL, which the caller must set.
 */
package ad.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks before a click leaves the app: OK opens the url of KEY_URL in the browser.
 */
public final class RedirectConfirmDialog extends DialogFragment {

    public static final String KEY_URL = "url";
    public static final String TAG = "RedirectConfirmDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String url = getArguments().getString(KEY_URL);
        return new AlertDialog.Builder(getActivity())
                .setMessage(url)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
