// Stand-in for the Five SDK's video ad view, which no registry serves: it plays the ad's cached video
// file with Android's VideoView. Only the members this project calls.
package com.elvovia.ad;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.exception.b_2;
import com.elvovia.ad.internal.t;

import ad.playback.core.VisibilityTracker;
import ad.playback.core.internal.state.AdInfo2;
import ad.view.AdController2;
import ad.view.AdParams;
import ad.view.BaseAdView2;
import app.ad.storage.FileCacheSource;
import app.image.loader.CacheEntry;

public final class MovieAdView extends BaseAdView2 {
    @NonNull public final VideoView videoView;
    public MediaPlayer player;
    public boolean soundEnabled;
    public boolean completed;

    /** Fails with b_2 when the ad's video has no cached file. */
    public MovieAdView(@NonNull Context context, @NonNull AdParams adParams, @NonNull AdInfo2 adData,
                       @NonNull VisibilityTracker visibilityTracker, @NonNull AdController2 controller) throws b_2 {
        super(context, adData, visibilityTracker, controller);
        final CacheEntry entry = adData.cacheMap != null ? adData.cacheMap.getEntry(adData.ad.videoResource) : null;
        if (entry == null) {
            throw new b_2(t.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_DATA_EXCEPTION, "no cached file for " + adData.ad.videoResource.url);
        }
        final FileCacheSource source = (FileCacheSource) entry.fetcher;
        this.videoView = new VideoView(context);
        this.videoView.setVideoPath(source.store.getFile(source.id).getAbsolutePath());
        this.videoView.setOnPreparedListener(mp -> {
            this.player = mp;
            setSoundEnabled(this.soundEnabled);
        });
        this.videoView.setOnCompletionListener(mp -> this.completed = true);
        this.contentView.addView(this.videoView, this.contentView.childLayoutParams);
    }

    @Override public void onAttach() {
        this.videoView.start();
        controller.onPlaybackStarted();
    }

    @Override public void onDetach() {
        this.videoView.pause();
    }

    @Override public boolean isLoaded() {
        return this.completed;
    }

    @Override public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    @Override public boolean canPlay() {
        return this.soundEnabled;
    }

    @Override public void stop() {
        this.videoView.stopPlayback();
    }

    @Override public void refresh() {
        controller.updateProgress(System.currentTimeMillis(), getVisibleRatio());
    }

    @Override public void release() {
        this.videoView.stopPlayback();
    }

    @Override public int getCurrentPositionMs() {
        return this.videoView.getCurrentPosition();
    }

    @Override public int getAdHeight() {
        return this.videoView.getDuration();
    }

    @Override public void setSoundEnabled(final boolean enabled) {
        this.soundEnabled = enabled;
        if (this.player != null) {
            this.player.setVolume(enabled ? 1f : 0f, enabled ? 1f : 0f);
        }
    }
}
