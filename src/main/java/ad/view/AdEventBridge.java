/*
 * Turns the callback actions raised by the ad layout into calls on its AdController2. Clicks, link
 * messages and sound toggles go straight to the controller. Close and replay first read the
 * current playback position and then hand it, with the controller's maxProgress, to the
 * controller's AdEventDispatcher when one is set. The requested fullscreen action is logged and
 * handled as a plain click.
 */
package ad.view;

import androidx.annotation.NonNull;

import ad.playback.core.AdEventDispatcher;
import ad.playback.core.CloseTask;
import ad.view.AdLayout2.AdCallback;

public final class AdEventBridge implements AdCallback {
    public final AdController2 controller;

    @Override
    public final void onClick() {
        controller.click();
    }

    @Override
    public final void onMessage(@NonNull String message) {
        controller.openUrl(message);
    }

    @Override
    public final void onClose() {
        // The position is read before closeAd, so the CloseTask reports where playback stood at
        // the moment of closing.
        int positionMs = controller.getPosition();
        controller.closeAd(positionMs);
        AdEventDispatcher session = controller.session;
        if (session != null) {
            double loadedRatio = controller.maxProgress;
            // The close is posted to the session's handler rather than run here, so CloseTask runs
            // later on that handler's thread.
            session.handler.post(new CloseTask(session, positionMs, loadedRatio));
        }
    }

    @Override
    public final void onStop() {
        if (controller.adRenderer != null) {
            controller.adRenderer.stop();
        }
    }

    @Override
    public final void onSoundToggle() {
        controller.toggleSound();
    }

    @Override
    public final void playInFullscreen() {
        // Fullscreen playback is not offered, so the request falls back to the same path as a
        // click.
        AdLogger.log("PLAY_IN_FULLSCREEN feature is currently not supported (AdController).");
        controller.click();
    }

    @Override
    public final void onReplay() {
        // The position is captured before the renderer is released, since releasing it first could
        // change what getPosition reports.
        int positionMs = controller.getPosition();
        if (controller.adRenderer != null) {
            controller.adRenderer.release();
        }
        if (controller.session != null) {
            double loadedRatio = controller.maxProgress;
            controller.session.postReplay(true, positionMs, loadedRatio);
        }
    }

    public AdEventBridge(AdController2 controller) {
        this.controller = controller;
    }
}
