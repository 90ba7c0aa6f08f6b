package app.media.player;

import ad.view.AdController2;
import ad.playback.core.AdEventDispatcher;

import com.elvovia.ad.MoviePlayerObserver;

public final class ResumeTask implements Runnable {

    public final com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player;

    public ResumeTask(com.elvovia.ad.internal.movie.PartialCacheMoviePlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        PlayerControl.Callback listener = this.player.listener;
        int currentPosition = this.player.getCurrentPosition();
        MoviePlayerObserver adListener = (MoviePlayerObserver) listener;
        // Only a paused listener moves to playing and reports a resume. A resume in any other state
        // does nothing, so duplicate resumes send one report.
        if (adListener.state == MoviePlayerObserver.State.PAUSED) {
            adListener.state = MoviePlayerObserver.State.PLAYING;
            AdController2 controller = (AdController2) adListener.controller;
            AdEventDispatcher adEventDispatcher = controller.session;
            if (adEventDispatcher != null) {
                adEventDispatcher.postUpdate(currentPosition, controller.maxProgress);
            }
        }
    }
}
