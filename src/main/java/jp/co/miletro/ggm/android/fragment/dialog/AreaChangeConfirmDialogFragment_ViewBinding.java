/*
 * Fills the two button fields of AreaChangeConfirmDialogFragment from its inflated view when
 * ButterKnife.bind runs in onCreateDialog. Each lookup throws if the id is absent from the view or
 * the view is not a Button.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class AreaChangeConfirmDialogFragment_ViewBinding implements Unbinder {

    @UiThread
    public AreaChangeConfirmDialogFragment_ViewBinding(AreaChangeConfirmDialogFragment target, View source) {
        // The description string only appears in the exception message when the lookup fails.
        target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'mConfirmButton'", Button.class);
        target.mCloseButton = Utils.findRequiredViewAsType(source, com.ipg.gguide.dcm_app.android.R.id.close_button, "field 'mCloseButton'", Button.class);
    }

    /**
     * Does nothing, so both button fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }

}
