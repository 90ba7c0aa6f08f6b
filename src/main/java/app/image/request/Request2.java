/*
 * Base for queued requests; type is the integer tag that RequestHandler.send switches on before
 * casting to a subclass.
 */
package app.image.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.playback.core.AdRequestParams;

public abstract class Request2 {
    @Nullable public final AdRequestParams error;
    @NonNull public final int type;

    public Request2(@NonNull int type) {
        this.type = type;
        // error stays null unless it is given to the two-argument constructor.
        this.error = null;
    }

    public Request2(@NonNull int type,@Nullable AdRequestParams error) {
        this.type = type;
        this.error = error;
    }

}
