/*
 * Stand-in for the Google Mobile Ads SDK class formats.NativeAd (its Image asset), which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
