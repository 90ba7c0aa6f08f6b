/*
 * Click listener for the skip button. Each click is forwarded to the overlay layout's onStop,
 * whichever view was clicked.
 */
package ad.view;

import android.view.View;

/**
 * The skip button stops the ad's playback.
 */
public final class SkipClickListener implements View.OnClickListener {
    public final AdOverlayLayout layout;

    public SkipClickListener(AdOverlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onStop();
    }
}
