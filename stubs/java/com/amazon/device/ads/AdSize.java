/*
 * Stand-in for the Amazon Mobile Ads SDK class AdSize, which no registry serves: only the members this project calls.
 */
package com.amazon.device.ads;

public class AdSize {
    public static final AdSize SIZE_320x50 = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
