/*
 * Callback that receives a new width and height.
 */
package ad.playback.core;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
