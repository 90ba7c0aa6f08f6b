package ad.playback.core;

/**
 * Single-callback hook that CloseTask calls when the ad closes.
 */
public interface StateListener {

    void onEvent();
}
