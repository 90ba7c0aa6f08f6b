package i.e.a.i0.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.sdk.core.internal.result.Result;

public final class DataFetcher {
    public final Result<ResponseData> fetch(@NonNull String url, @NonNull String method, @Nullable String body, @Nullable String contentType) {
        throw null;
    }
}
