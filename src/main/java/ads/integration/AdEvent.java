/*
 * Immutable value holding an event's int type, an optional Ad2 payload and an optional error
 * message, each set once by the constructor.
 */
package ads.integration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.model.Ad2;

public final class AdEvent {

    @NonNull
    public final int type;

    @Nullable
    public final Ad2 payload;

    @Nullable
    public final String errorMessage;

    public AdEvent(@NonNull int type, @Nullable Ad2 payload, @Nullable String errorMessage) {
        this.type = type;
        this.payload = payload;
        this.errorMessage = errorMessage;
    }
}
