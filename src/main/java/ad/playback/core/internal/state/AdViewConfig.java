/*
 * Holds immutable view settings; AdInfo2 starts with (0, false, 0, 0.0) and replaces them with the
 * slot's settings when present. With threshold 0.05, a visible ratio of 0.96 counts as fully
 * visible, while 0.9 does not.
 */
package ad.playback.core.internal.state;

/**
 * How a loaded ad's view is measured and drawn: mode 2 leaves views of obstruction type 0 out of the
 * viewability registration, skipOcclusion ignores views drawn above the ad, timer is the count
 * circle's countdown in ms (0: the ad's duration) and a visible ratio within threshold of 1 counts
 * as fully visible.
 */
public final class AdViewConfig {
    public final int mode;
    public final boolean skipOcclusion;
    public final int timer;
    public final double threshold;

    public AdViewConfig(int mode, boolean skipOcclusion, int timer, double threshold) {
        this.mode = mode;
        this.skipOcclusion = skipOcclusion;
        this.timer = timer;
        this.threshold = threshold;
    }
}
