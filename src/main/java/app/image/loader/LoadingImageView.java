/*
 * ImageView that keeps the ImageLoader and Resource it was made with; createView uses both to
 * start the load that sets its Bitmap.
 */
package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.ad.model.Resource;

public final class LoadingImageView extends ImageView {
    @NonNull public final ImageLoader loader;
    @NonNull public final Resource request;

    public LoadingImageView(@NonNull Context context,@NonNull ImageLoader loader,@NonNull Resource request) {
        super(context);

        this.loader = loader;
        this.request = request;
    }

}
