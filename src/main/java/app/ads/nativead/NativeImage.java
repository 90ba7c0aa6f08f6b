/*
 * Implements the formats NativeAd.Image by returning the drawable, URI and scale given to its
 * constructor, so an ad image can be built from values already in hand. The fields are public and
 * can change later.
 */
package app.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public class NativeImage extends NativeAd.Image {

    public Drawable drawable;
    public Uri uri;
    public double scale;

    public NativeImage(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
