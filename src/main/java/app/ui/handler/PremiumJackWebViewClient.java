/*
 * Logs a "PJ" "Displayed" behavior event each time the dialog's web page finishes loading. It uses
 * the dialog's screenLogId to find a start entry in BehaviorLogger's pjStates, computes the
 * elapsed time from that entry, and sends the event to the aggregator uploader.
 */
package app.ui.handler;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvavan.gguide.android.activity.PremiumJackDialog;

import app.calralin.AggregatorLogUploader;
import app.calralin.BehaviorLogger;
import app.model.KeyedItem;
import app.model.NumberedEntry;
import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.platform.PjContent;

public class PremiumJackWebViewClient extends WebViewClient {

    public final PremiumJackDialog dialog;

    public PremiumJackWebViewClient(final PremiumJackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        final BehaviorLogger instance = BehaviorLogger.instance;
        int screenLogId = dialog.screenLogId;
        // A screenLogId of 0, or an id with no entry in pjStates, logs nothing.
        if (screenLogId != 0) {

            NumberedEntry state = instance.pjStates.get(screenLogId);
            if (state != null) {
                long currentTimeMillis = TextHelpers.currentTimeMillis();
                // Example: with a stored value of 1000 and a current time of 3500, the elapsed
                // time is 2500 ms. value itself is never changed here, so later page finishes
                // still measure from the same start.
                long elapsed = currentTimeMillis - state.value;
                state.count = currentTimeMillis;

                KeyedItem launch = instance.launch;
                DEPRACATED_CalraLin item = TextHelpers.createDeprecatedLog(
                        Long.valueOf(currentTimeMillis),
                        (launch != null) ? Integer.valueOf(launch.id) : null,
                        instance.sessionId,
                        "PJ", "Displayed")
                        .addScreenName(state.name)
                        .addContent(new PjContent(Integer.valueOf(screenLogId)).addElapsedMilliSecFromStart(Long.valueOf(elapsed)));
                AggregatorLogUploader.instance.upload(item);
            }
        }
    }
}
