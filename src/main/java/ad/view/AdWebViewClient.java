package ad.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdWebViewClient extends WebViewClient {
    public final AdOwner owner;

    public AdWebViewClient(final AdOwner owner) {
        this.owner = owner;
    }

    /**
     * Three fixed URLs are treated as click, close and replay and return true, so the WebView never loads
     * them; other URLs load normally. An error also returns true and blocks the load. The owner
     * must be an AdLayout2.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        try {
            if (url.equals("https://macro.ads.example/click")) {
                final AdLayout2.AdCallback callback = ((AdLayout2) owner).listener;
                if (callback != null) {
                    callback.onClick();
                }
                return true;
            } else if(url.equals("https://macro.ads.example/closeDeprecated")) {
                final AdLayout2.AdCallback callback = ((AdLayout2) owner).listener;
                if (callback != null) {
                    callback.onClose();
                }
                return true;
            } else if(url.equals("https://macro.ads.example/replay")) {
                final AdLayout2.AdCallback callback = ((AdLayout2) owner).listener;
                if (callback != null) {
                    callback.onReplay();
                }
                return true;
            } else {
                return false;
            }
        } catch (final Throwable e) {
            ErrorReporter.logError(e);
            return true;
        }
    }
}
