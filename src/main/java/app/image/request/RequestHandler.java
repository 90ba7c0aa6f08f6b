/*
 * handle wraps each Request2 in a Runnable on a single-thread executor and returns at once. Sends
 * therefore run one at a time, in submission order, off the caller's thread. send picks a branch
 * from the type tag and casts to the matching subclass; any other tag sends nothing.
 */
package app.image.request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.impression.ImpressionRecord;

/**
 * A queue of requests sent one after another on its own thread: beacons (FileRequest), plain GETs
 * such as click and tracking URLs (StringRequest) and error reports (ViewRequest). Answers are not
 * read.
 */
public final class RequestHandler {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void handle(final Request2 request) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    static void send(Request2 request) {
        try {
            switch (request.type) {
                case 1: {
                    FileRequest beacon = (FileRequest) request;
                    beacon.options.fetch(beacon.context.serializeRequest(beacon.target), "GET", null, null);
                    break;
                }
                case 2: {
                    StringRequest get = (StringRequest) request;
                    get.options.fetch(get.url, "GET", null, null);
                    break;
                }
                case 6: {
                    ViewRequest report = (ViewRequest) request;
                    ImpressionRecord record = report.target;
                    // Report parameters are the error code's enum name, the slot id, the timestamp
                    // as a decimal string and, only when the record has an ad, its id.
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "error");
                    map.put("error", record.error.code.name());
                    map.put("slot", record.thresholds.slotId);
                    map.put("time", String.valueOf(record.timestamp));
                    if (record.ad != null) {
                        map.put("ad", record.ad.adId);
                    }
                    report.options.fetch(report.source.buildQuery(map), "GET", null, null);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            ad.view.AdLogger.log("request failed: " + e);
        }
    }
}
