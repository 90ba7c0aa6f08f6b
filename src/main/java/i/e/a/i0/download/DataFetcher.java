package i.e.a.i0.download;

import ad.playback.core.internal.util.Result2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public final class DataFetcher {
    public final Result2<ResponseData> fetch(@NonNull String url, @NonNull String method, @Nullable String body, @Nullable String contentType) {
        throw null;
    }
}
