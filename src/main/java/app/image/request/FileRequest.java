/*
 * Type-1 request. RequestHandler serializes target with the AdRequestBuilder in context and
 * fetches the result through options with GET.
 */
package app.image.request;

import androidx.annotation.NonNull;

import ad.playback.core.AdRequestBuilder;
import i.e.a.i0.download.DataFetcher;
import ad.impression.ImpressionParams;

public final class FileRequest extends Request2 {
    @NonNull public final AdRequestBuilder context;
    @NonNull public final ImpressionParams target;
    @NonNull public final DataFetcher options;

    public FileRequest(@NonNull ImpressionParams target,@NonNull AdRequestBuilder destination,@NonNull DataFetcher fn) {
        // Tag 1 selects the FileRequest branch in RequestHandler.send.
        super(1);

        this.target = target;
        this.context = destination;
        this.options = fn;
    }

}
