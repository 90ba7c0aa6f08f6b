package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.DialogFragment;

/**
 * Declares no views or behaviour beyond DialogFragment itself.
 */
public class ReminderUnregisterDialogFragment extends DialogFragment {

    public ReminderUnregisterDialogFragment() {
        // Empty constructor required for DialogFragment
    }

}
