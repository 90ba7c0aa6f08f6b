/*
 * Playback contract: prepare, start, pause, release, reset, audio toggle and position query.
 */
package app.media.player;

public interface PlayerControl {

    interface Callback {
    }

    void prepare();

    void pause();

    void start();

    void release();

    void setAudioEnabled(boolean enabled);

    int getCurrentPosition();

    void reset();

}
