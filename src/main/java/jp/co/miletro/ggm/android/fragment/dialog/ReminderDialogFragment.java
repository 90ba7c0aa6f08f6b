package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.DialogFragment;

/**
 * Declares no views or behaviour beyond DialogFragment itself.
 */
public class ReminderDialogFragment extends DialogFragment {

    public ReminderDialogFragment() {
        // Empty constructor required for DialogFragment
    }

}
