package app.media.player.control;

/**
 * A player that the ad view drives; ExoPlayerWrapper is one.
 */
public interface PlaybackControl {
}
