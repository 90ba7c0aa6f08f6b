/*
 * Posts one error payload as JSON to a fixed HTTPS logging endpoint on the worker thread that runs
 * it. It uses the serializer and HTTP client from the service locator's params. A failed request
 * or an exception at any step is ignored.
 */
package ad.view;

import android.net.Uri;

import androidx.annotation.WorkerThread;

import java.util.HashMap;
import java.util.Map;

public final class LogSender implements Runnable {
    public final Map payload;

    public LogSender(HashMap payload) {
        this.payload = payload;
    }

    @WorkerThread
    @Override
    public void run() {
        try {
            final AdParams params = ServiceLocator.getInstance().params;

            final Uri.Builder builder = new Uri.Builder().scheme("https").authority("log.fivecdm.com");
            builder.path("ander");
            final String url = builder.toString();
            // The whole payload map is serialized as the request body.
            final String body = params.serializer.serialize(this.payload);
            if(!params.httpClient.fetch(url, "POST", body, "application/json;charset=utf-8").success) {
                final Object lock = ErrorReporter.lock;
            }
        } catch(final Throwable e) {
            final Object lock = ErrorReporter.lock;
        }
    }
}
