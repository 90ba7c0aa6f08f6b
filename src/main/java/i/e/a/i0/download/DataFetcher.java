/*
 * Performs a single HTTP request and packages the outcome. fetch opens a connection, sets the
 * method and an optional Content-Type, writes an optional UTF-8 body, then reads the whole
 * response body into a ResponseData together with its status code. An exception during the
 * exchange becomes a failure result that carries the original url, and the connection is
 * disconnected whether the exchange succeeds or fails.
 */
package i.e.a.i0.download;

import ad.playback.core.AdError2;
import ad.playback.core.Utf8Constants;
import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.internal.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public final class DataFetcher {
    /**
     * One HTTP exchange; any status is a success carrying it, only a failed exchange is an error.
     * The setting "ggm.server" (a system property, as for the app's requests) sends it to that
     * server: https://host/path becomes &lt;ggm.server&gt;/host/path.
     */
    public final Result2<ResponseData> fetch(@NonNull String url, @NonNull String method, @Nullable String body, @Nullable String contentType) {
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty("ggm.server");
            // Only http or https urls, matched case-insensitively, are rewritten; any other
            // scheme, or an unset property, leaves the url unchanged.
            String target = server == null || !url.matches("(?i)https?://.*") ? url : server + "/" + url.substring(url.indexOf("://") + 3);
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(method);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            if (body != null) {
                // setDoOutput must come before getOutputStream, and try-with-resources closes the
                // body stream before the response is read.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(Utf8Constants.UTF8));
                }
            }
            ResponseData response = new ResponseData();
            response.statusCode = connection.getResponseCode();
            // A status of 400 or above is read from the error stream, which may be null; in that
            // case bytes stays null.
            InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies the body in 8 KB chunks until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    response.bytes = bytes.toByteArray();
                }
            }
            return Result2.success(response);
        } catch (IOException | RuntimeException e) {
            return Result2.failure(new AdError2(t.DATA_FETCHER_IO_ERROR, url, e, null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
