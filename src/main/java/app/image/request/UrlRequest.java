/*
 * Carries a URL, a DataFetcher, an OmidPreferences and an AdLogger under type tag 4; it only
 * stores them.
 */
package app.image.request;

import androidx.annotation.NonNull;

import ad.view.AdLogger;
import i.e.a.i0.download.DataFetcher;
import app.ad.storage.OmidPreferences;

public final class UrlRequest extends Request2 {
    @NonNull public final String url;
    @NonNull public final DataFetcher options;
    @NonNull public final OmidPreferences fetcher;
    @NonNull public final AdLogger context;

    public UrlRequest(@NonNull String destination, @NonNull DataFetcher fn, @NonNull OmidPreferences request,@NonNull AdLogger context) {
        // Tag 4 identifies this class to code that switches on Request2.type.
        super(4);

        this.url = destination;
        this.options = fn;
        this.fetcher = request;
        this.context = context;
    }

}
