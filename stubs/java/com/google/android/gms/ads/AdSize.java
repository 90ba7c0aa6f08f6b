/*
 * Stand-in for the Google Mobile Ads SDK class AdSize, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** An anchored banner as wide as asked, its height in proportion to 320x50, kept within 50..90 dp. */
    static AdSize anchored(int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 50f / 320f))));
    }

    /**
     * The context is ignored, so the height comes from the width alone. The SDK also uses the
     * device screen.
     */
    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(width);
    }

    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(width);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return anchored(width);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
