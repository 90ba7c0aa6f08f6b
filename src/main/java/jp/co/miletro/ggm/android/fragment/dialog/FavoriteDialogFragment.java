package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.DialogFragment;

/**
 * Declares no views or behaviour beyond DialogFragment itself.
 */
public class FavoriteDialogFragment extends DialogFragment {

    public FavoriteDialogFragment() {
        // Empty constructor required for DialogFragment
    }

}
