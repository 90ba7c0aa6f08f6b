/*
 * Abstract base for one ad placement: it holds the load state, timestamps, web view and callbacks
 * that subclasses share while they build the view, show the ad and report load and expiry dates.
 * startLoad moves state from its initial NONE to LODING, clears loadedAt and loading, stamps
 * loadStartedAt and queues a WebViewLoadRunnable, which later feeds the spot info's HTML into
 * webView.
 */
package ad.core.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import jp.co.imobile.sdkads.android.aw;
import jp.co.imobile.sdkads.android.n_2;

public abstract class AdSpot {
    public n_2 state;
    public Date loadStartedAt;
    public AdWebView webView;
    public Date loadedAt;
    public Date expireTime = null;
    public Boolean visible = false;
    public Map<String, String> params;
    public AdListener2 listener;
    public AdListener2 currentCallback;
    public AdListener2 nextCallback;
    public AdListener2 pendingCallback;
    public int retryCount = 0;
    public Boolean loading = Boolean.valueOf(false);
    public int counter = 0;
    public Scheduler scheduler = null;
    public AdTimer timer = null;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the spot.
     */
    public final Handler handler = new Handler();

    public abstract void onSpotLoaded();

    public abstract Date getExpireDate();

    public abstract Date getLoadDate();

    public AdSpot(AdListener2 listener) {
        super();
        state = n_2.NONE;
        params = new HashMap<String, String>();
        this.listener = listener;
    }

    public abstract RelativeLayout createView(Activity activity);

    public abstract void show(AdSpotInfo spotInfo, AdListener2 listener, Rect rect, boolean animated, boolean mute, boolean cached, float scale) throws aw;
    /**
     * Starts loading resources.
     * @param spotInfo is the ad request information and result.
     */
    public void startLoad(AdSpotInfo spotInfo) {
        n_2 a = (n_2.LODING);
        state = a;
        loadedAt = null;
        loading = false;
        loadStartedAt = new Date();
        // The load is queued rather than run inline, so webView must be set before the queued task
        // runs, or its loadDataSafe call has no view to act on.
        handler.post(new WebViewLoadRunnable(this, spotInfo));
    }
}
