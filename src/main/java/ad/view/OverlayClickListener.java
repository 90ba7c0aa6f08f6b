/*
 * Click listener for the sound button. It toggles the sound first and only then refreshes the
 * overlay, so the icon shown matches the new state.
 */
package ad.view;

import android.view.View;

/**
 * The sound button switches the sound and shows the icon of the new state.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final AdOverlayLayout layout;

    public OverlayClickListener(AdOverlayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onSoundToggle();
        layout.updateOverlayVisibility();
    }
}
