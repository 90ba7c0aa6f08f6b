package app.ui.handler;

import android.view.View;

import com.dalvavan.gguide.android.activity.PremiumJackDialog;

public class PremiumJackCloseListener implements View.OnClickListener {
    public final PremiumJackDialog dialog;

    public PremiumJackCloseListener(final PremiumJackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        PremiumJackDialog.dispatchUrl(dialog, "close://");
    }

}
