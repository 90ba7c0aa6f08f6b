/*
 * Assigns the title and message TextViews of FavoriteUnregisterDialogFragment from the inflated
 * view when onCreateDialog calls ButterKnife.bind. Each lookup throws if the id is missing or is
 * not a TextView.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class FavoriteUnregisterDialogFragment_ViewBinding implements Unbinder {

    @UiThread
    public FavoriteUnregisterDialogFragment_ViewBinding(FavoriteUnregisterDialogFragment target, View source) {
        // The field names in the strings appear only in failure messages.
        target.programTitleText = Utils.findRequiredViewAsType(source, R.id.program_title, "field 'programTitleText'", TextView.class);
        target.programMessageText = Utils.findRequiredViewAsType(source, R.id.program_message, "field 'programMessageText'", TextView.class);
    }

    /**
     * Does nothing, so the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }

}
