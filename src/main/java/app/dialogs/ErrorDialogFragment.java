/*
 * An error alert whose title and message travel in the fragment arguments, shown through the
 * static show method. show skips null or finishing activities and attaches the fragment with a
 * state-loss-tolerant commit. The optional listener hears both the OK tap and a cancel. The static
 * confirmed flag records, for the life of the process, that some error dialog's OK was tapped.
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

public class ErrorDialogFragment extends DialogFragment {

    public interface ErrorDismissListener {
        void onDismissed();
    }

    // 警告ダイアログボタンを一回でもおしたか否か
    public static boolean confirmed = false;

    public String errorTitle;
    public String errorMessage;
    /**
     * Not stored in the arguments, so only the instance built in show carries it; both callers
     * check it for null.
     */
    public ErrorDismissListener dismissListener;

    public static void show(Activity activity, String errorTitle, String errorMessage, boolean cancelable, ErrorDismissListener dismissListener) {
        if(activity == null || activity.isFinishing()) { return ; }

        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        final Bundle args = new Bundle();
        args.putString("ERROR_TITLE", errorTitle);
        args.putString("ERROR_MESSAGE", errorMessage);
        fragment.setArguments(args);
        fragment.dismissListener = dismissListener;
        // Only the non-cancelable case is set, since fragments are cancelable by default.
        if(!cancelable) { fragment.setCancelable(cancelable); }

        // show() ではなく commitAllowingStateLoss でダイアログを追加する
        final FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        // commitAllowingStateLoss does not throw when the activity has already saved its state,
        // unlike the commit inside DialogFragment.show.
        ft.add(fragment, "Error");
        ft.commitAllowingStateLoss();
    }


    /**
     * Runs on the back key or an outside touch when the dialog is cancelable. It reports the
     * dismissal but leaves confirmed unchanged.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // back keyなので diaog をきる
        if(dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(errorTitle);
        builder.setMessage(errorMessage);
        builder.setPositiveButton("OK", okClickListener);
        return builder.create();
    }

    /**
     * Copies the two strings into fields whenever arguments are set, so onCreateDialog reads the
     * fields rather than the bundle.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            errorTitle = args.getString("ERROR_TITLE");
            errorMessage = args.getString("ERROR_MESSAGE");
        }
    }

    public DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(dismissListener != null) {
                dismissListener.onDismissed();
            }
            // Set after the listener runs; nothing in this class resets it to false.
            confirmed = true;
            ErrorDialogFragment.this.dismiss();
        }
    };
}
