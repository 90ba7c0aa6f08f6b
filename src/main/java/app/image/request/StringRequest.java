/*
 * Type-2 request whose url RequestHandler.send fetches unchanged with GET through options.
 */
package app.image.request;

import androidx.annotation.NonNull;

import i.e.a.i0.download.DataFetcher;

public final class StringRequest extends Request2 {
    @NonNull public final DataFetcher options;
    @NonNull public final String url;

    public StringRequest(@NonNull String destination,@NonNull DataFetcher options) {
        // Tag 2 routes it to the StringRequest cast.
        super(2);

        this.url = destination;
        this.options = options;
    }

}
