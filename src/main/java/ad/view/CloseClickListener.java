/*
 * Click listener for the close button. Any click is forwarded to the overlay layout's onClose,
 * whichever view was clicked.
 */
package ad.view;

import android.view.View;

/**
 * The close button closes the ad.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final AdOverlayLayout layout;

    public CloseClickListener(AdOverlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onClose();
    }
}
