/*
 * Builds an alert with an optional title, message and negative button, plus a fixed OK button, and
 * reports the outcome to an optional ConfirmListener. newInstance stores the three strings under
 * keys that onCreateDialog reads back, so those keys must match in both places. Button clicks and
 * cancellation call the listener and then dismiss the fragment. Each button also calls
 * dialog.cancel(), and a DialogFragment receives its dialog's cancel events in onCancel, so
 * onDismissed can follow onPositive or onNegative.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ipg.gguide.dcm_app.android.R;

/**
 * 確認ダイアログ
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * This is not kept in the argument bundle, so set it after newInstance. A recreated fragment
     * has it null, and every callback is then skipped.
     */
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onPositive();
        void onNegative();
        void onDismissed();

    }

    /**
     * A null or empty argument leaves that part out. For example, newInstance("Delete", "Sure?",
     * null) gives a titled dialog with only an OK button.
     */
    public static ConfirmDialog newInstance(String title, String message, String negativeButtonText) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("negativeButtonText", negativeButtonText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
        dialog.cancel();
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Title and message default to empty when the key is absent. The negative text has no
        // default, so a missing key yields null and no second button.
        String title = getArguments().getString("title", "");
        String message = getArguments().getString("message", "");
        String negativeButtonText = getArguments().getString("negativeButtonText");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme);
        builder.setIcon(R.drawable.icon);
        if (title != null && title != "") {
            builder.setTitle(title);
        }
        if (message != null && message != "") {
            builder.setMessage(message);
        }
        if (negativeButtonText != null && negativeButtonText != "") {
            builder.setNegativeButton(negativeButtonText, negativeListener);
        }

        builder.setPositiveButton("OK", positiveListener);
        // A back press or a touch outside cancels the dialog, which reaches onCancel and so
        // listener.onDismissed.
        builder.setCancelable(true);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismiss();
    }

    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            if (listener != null) {
                listener.onPositive();
            }
            dialog.cancel();
            ConfirmDialog.this.dismiss();
        }
    };

    public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            if (listener != null) {
                listener.onNegative();
            }
            dialog.cancel();
            ConfirmDialog.this.dismiss();
        }
    };
}
