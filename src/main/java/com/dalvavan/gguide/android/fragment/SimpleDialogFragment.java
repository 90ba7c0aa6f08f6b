/*
 * Builds an AlertDialog from title, message and button texts that newInstance stores in the
 * fragment arguments. Each button click calls the matching method on the optional listener and
 * then dismisses the dialog. The title and the negative button appear only when their strings are
 * non-null.
 */
package com.dalvavan.gguide.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;

import java.io.Serializable;

public class SimpleDialogFragment extends DialogFragment {

    /**
     * Serializable, so implementations can be placed where a Serializable value is required.
     */
    public static interface DialogListener extends Serializable {
        void positiveClick();
        void negativeClick();
    }

    /**
     * Not stored in the arguments, so the caller must set it after newInstance. When it is null,
     * the buttons only dismiss the dialog.
     */
    public DialogListener listener;

    /**
     * The argument keys written here must match the keys read in onCreateDialog.
     */
    public static SimpleDialogFragment newInstance(String title, String message, String premessage, String negamessage) {
        SimpleDialogFragment frag = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positiveButtonText", premessage);
        args.putString("negativeButtonText", negamessage);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        String okButton = getArguments().getString("positiveButtonText");
        String noButton = getArguments().getString("negativeButtonText");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme)
                .setMessage(message)
                .setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        if (listener != null) listener.positiveClick();
                        // The dialog is dismissed after the callback runs, so the callback still
                        // sees it open.
                        dismiss();
                    }
                });

        if (title != null) builder.setTitle(title);
        // Passing a null negative text gives a dialog with a single button.
        if (noButton != null) {
            builder.setNegativeButton(noButton, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    if (listener != null) listener.negativeClick();
                    dismiss();
                }
            });
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
