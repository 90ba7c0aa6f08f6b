/*
 * Shows a cancelable alert with a title, a message and one OK button, and tells an optional
 * ErrorListener whether the user confirmed or cancelled. show() creates the fragment, puts the
 * title and message into its arguments and adds it by transaction. The setArguments override
 * copies those values into the public fields that onCreateDialog reads. Nothing is shown when the
 * activity is null or already finishing.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;

public class ErrorDialog extends DialogFragment
{
    /**
     * These are filled by setArguments, and onCreateDialog passes them to the builder as they are.
     */
    public String title;
    public String message;

    // 親から依頼されたクラス
    public ErrorListener listener;

    // 親に対して公開するインターフェース
    public interface ErrorListener
    {
        void onConfirmed();
        void onCanceled();
    }

    public static void show(Activity activity, String title, String message, ErrorListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString("ERROR_TITLE", title);
        args.putString("ERROR_MESSAGE", message);
        dialog.setArguments(args);
        // The listener is held only in this field and not in the bundle, so a recreated dialog
        // reports to no one.
        dialog.listener = listener;
        dialog.setCancelable(true);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.add(dialog, "StoreJump");
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state. Such a dialog may not come back after a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCanceled();
        }
        ErrorDialog.this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ErrorDialog.this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(title);
        builder.setMessage(message);
        // OK reports onConfirmed. A back press or an outside touch goes through onCancel and
        // reports onCanceled.
        builder.setPositiveButton("OK", okListener);
        return builder.create();
    }

    public DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            if (listener != null) {
                listener.onConfirmed();
            }
            ErrorDialog.this.dismiss();
        }
    };

    /**
     * 初期化処理
     *
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            title = args.getString("ERROR_TITLE");
            message = args.getString("ERROR_MESSAGE");
        }
    }
}
