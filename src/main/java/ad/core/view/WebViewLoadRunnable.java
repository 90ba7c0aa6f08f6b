/*
 * Posted task that loads the spot info's HTML into the spot's web view as UTF-8 text/html with its
 * base URL; nothing loads once that view is disposed.
 */
package ad.core.view;

public final class WebViewLoadRunnable implements Runnable {
    public final AdSpotInfo info;
    public final AdSpot spot;

    @Override public final void run() {
        spot.webView.loadDataSafe(info.baseUrl, info.data, "text/html", "utf-8");
    }
    public WebViewLoadRunnable(AdSpot spot, AdSpotInfo spotInfo) {
        this.spot = spot;
        info = spotInfo;
    }
}
