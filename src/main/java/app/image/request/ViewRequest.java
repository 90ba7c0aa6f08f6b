/*
 * Type-6 request. send builds a query from target's error code, slot, timestamp and optional ad id
 * through source.buildQuery, then fetches it with GET.
 */
package app.image.request;

import androidx.annotation.NonNull;

import ad.view.AdLogger;
import ad.playback.core.AdRequestBuilder;
import i.e.a.i0.download.DataFetcher;
import ad.impression.ImpressionRecord;

public final class ViewRequest extends Request2 {
    @NonNull
    public final ImpressionRecord target;
    @NonNull public final DataFetcher options;
    @NonNull public final AdRequestBuilder source;
    @NonNull
    public final AdLogger context;

    public ViewRequest(@NonNull ImpressionRecord target,@NonNull AdRequestBuilder source,@NonNull DataFetcher options,@NonNull AdLogger logger) {
        // Tag 6 selects the error-report branch in send.
        super(6);

        this.target = target;
        this.source = source;
        this.options = options;
        this.context = logger;
    }
}
