/*
 * Main-thread resume notice that moves the observer from PAUSED back to PLAYING. It then posts an
 * update to the ad session with the current position and the highest progress reached.
 */
package app.media.player;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;
import com.elvovia.ad.MoviePlayerObserver;

public final class ResumeRunnable implements Runnable {

    public final MediaPlayerController owner;

    public ResumeRunnable(MediaPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PlayerControl.Callback listener = owner.listener;
        final int position = owner.getCurrentPosition();
        final MoviePlayerObserver observer = (MoviePlayerObserver) listener;
        // An observer that is not PAUSED is left alone and no update is sent, so repeated resumes
        // post only once.
        if (observer.state == MoviePlayerObserver.State.PAUSED) {
            observer.state = MoviePlayerObserver.State.PLAYING;
            final AdController2 controller = (AdController2) observer.controller;
            final AdEventDispatcher dispatcher = controller.session;
            if (dispatcher != null) {
                dispatcher.postUpdate(position, controller.maxProgress);
            }
        }
    }
}
