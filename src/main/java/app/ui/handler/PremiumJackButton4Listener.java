/*
 * Forwards a click on the dialog's fourth button to PremiumJackDialog.dispatchUrl, passing the
 * btn4 action read from deliveryData when clicked.
 */
package app.ui.handler;

import android.view.View;

import com.dalvavan.gguide.android.activity.PremiumJackDialog;

public class PremiumJackButton4Listener implements View.OnClickListener {

    public final PremiumJackDialog dialog;

    public PremiumJackButton4Listener(final PremiumJackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        PremiumJackDialog.dispatchUrl(dialog, dialog.deliveryData.getBtn4Action());
    }
}
