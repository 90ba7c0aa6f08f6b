package app.media.player.control;

/**
 * Receives ExoPlayerWrapper's state changes; ExoPlayerWrapper casts it to PlayerStateHolder.
 */
public interface PlayerStateListener {
}
