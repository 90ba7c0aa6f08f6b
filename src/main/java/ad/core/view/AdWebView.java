package ad.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

import ads.integration.AdIntegrationUtils;

/**
 * WebView whose public loading, navigation and client setters are overridden to do nothing.
 * Content reaches it only through setClientInternal, loadUrlSafe, loadDataSafe and sendClick, and
 * each of the last three skips its work once destroyed is true.
 */
public final class AdWebView extends WebView {
    public AdListener2 callback;
    public Boolean hasFocus;
    public Boolean waitingForFocus;
    public Boolean destroyed;
    public WeakReference<AdListener2> listenerRef;
    public Boolean destroyOnDetach;

    /**
     * Walks up the parent views to the root.
     * @return false if one of the parents is not visible, otherwise whether this view has window focus.
     */
    public Boolean isVisibleInHierarchy() {
        // The walk starts at this view and moves up one parent at a time, but only while each
        // parent is VISIBLE.
        ViewGroup view = this;
        ViewGroup filterView;
        Boolean isInvisibleParent = true;
        while (true) {
            try {
                // A parent that is not a ViewGroup ends the walk as if the root were reached, so
                // the result then falls back to hasFocus.
                filterView = (ViewGroup)view.getParent();
                if (filterView == null) {
                    // The root was reached with every parent visible.
                    isInvisibleParent = false;
                    break;
                }
                if (filterView.getVisibility() != View.VISIBLE) {
                    break;
                }
                view = filterView;
            } catch (ClassCastException e)
            {
                isInvisibleParent = false;
                break;
            }
        }

        // This is true only when the loop stopped at a parent whose visibility is not VISIBLE.
        if (isInvisibleParent) {
            AdIntegrationUtils.logException(null);
            return false;
        }
        new StringBuilder("AdWebView getHasFocus : ").append(hasFocus);
        AdIntegrationUtils.logException(null);

        return hasFocus;
    }

    /**
     * Constructor.
     * @param context used for WebView constructor.
     * @param destroyOnDetach if false the view is disposed when it is detached
     *   from window; if true the listener is told it was dismissed instead.
     */
    public AdWebView(Context context, Boolean destroyOnDetach) {
        super(context);
        // Focus is assumed until onWindowFocusChanged reports otherwise.
        hasFocus = Boolean.TRUE;
        this.destroyOnDetach = Boolean.FALSE;
        destroyed = false;
        waitingForFocus = Boolean.FALSE;
        callback = null;
        // The argument overwrites the FALSE set above.
        this.destroyOnDetach = destroyOnDetach;
        AdIntegrationUtils.logException(null);
    }

    /**
     * Use this method to set the webview client internally, since the
     * public setter is overridden to do nothing.
     * @param client is the WebViewClient used internally.
     */
    public void setClientInternal(WebViewClient client) {
        super.setWebViewClient(client);
    }

    /**
     * Calls the JS NATVU.sendClick method if this view hasn't been destroyed.
     * @param jsonString is the argument passed to the JS method.
     */
    public void sendClick(String jsonString) {
        // The call goes through super.loadUrl because this class's loadUrl does nothing.
        boolean d = destroyed;
        if (!d) {
            super.loadUrl("javascript:NATVU.sendClick('" + jsonString + "');");
        }
    }

    /**
     * History is always reported as unavailable, and the matching navigation calls below are
     * no-ops.
     */
    @Override
    public boolean canGoBack() {
        return false;
    }
    @Override
    public boolean canGoBackOrForward(int steps) {
        return false;
    }
    @Override
    public boolean canGoForward() {
        return false;
    }
    @Override
    public void clearView() {
        ;
    }
    /**
     * Loads data with a base URL if this view hasn't been destroyed.
     */
    public void loadDataSafe(String baseUrl, String data, String mimeType, String encoding) {
        boolean d = destroyed;
        if (!d) {
            // The call goes to super because the overridden loadDataWithBaseURL ignores calls. The
            // history URL is always null.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
        }
    }

    /**
     * Marks this view as destroyed and removes it from its parent.
     */
    public void dispose() {
        // Only the first call does anything; later calls see destroyed and return. Child views are
        // removed only when there was a parent to leave.
        boolean d = destroyed;
        if (!d) {
            destroyed = true;
            if (getParent() != null) {
                ViewGroup filterView = (ViewGroup) getParent();
                filterView.removeView(this);
                removeAllViews();
            }
        }
    }

    /**
     * Used to load a Url in this webview. This method will call the webview
     * loadUrl method only if it hasn't been destroyed.
     * @param url is the url to be loaded.
     */
    public void loadUrlSafe(String url) {
        boolean d = destroyed;
        if (!d) {
            super.loadUrl(url);
        }
    }

    /**
     * Override of WebView finalize method so we can track when it is
     * released.
     */
    @Override
    public void finalize() throws Throwable {
        // Sets destroyed before the WebView's own finalization runs.
        destroyed = true;
        super.finalize();
    }

    // ignored; the client is set through setClientInternal
    @Override
    public void setWebViewClient(WebViewClient client) {
        ;
    }

    /**
     * stopLoading, the chrome client setter and the download listener setter are all ignored.
     */
    @Override
    public void stopLoading() {
        ;
    }
    @Override
    public void setWebChromeClient (WebChromeClient client) {
        ;
    }
    @Override
    public void setDownloadListener (DownloadListener listener) {
        ;
    }
    /**
     * Ignored; URLs are loaded through loadUrlSafe.
     */
    @Override
    public void loadUrl(String url) {
        ;
    }
    /**
     * Ignored; data is loaded through loadDataSafe.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        ;
    }
    /**
     * Ignored.
     */
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        ;
    }
    @Override
    public void reload() {
        ;
    }
    @Override
    public String getTitle() {
        return null;
    }
    @Override
    public String getUrl() {
        return null;
    }
    @Override
    public Bitmap getFavicon() {
        return null;
    }
    @Override
    public boolean pageUp(boolean top) {
        return false;
    }
    @Override
    public boolean pageDown(boolean bottom) {
        return false;
    }
    @Override
    public void goBack() {
        ;
    }
    @Override
    public void goBackOrForward(int steps) {
        ;
    }
    @Override
    public void goForward() {
        ;
    }

    @Override
    public void onDetachedFromWindow() {
        // When destroyOnDetach is false, detaching disposes the view. When it is true, the
        // listener is told once: listenerRef is cleared before onDismissed, so a later detach
        // sends no second notice.
        if (!destroyOnDetach) {
            dispose();
        } else {
            WeakReference<AdListener2> ref = listenerRef;
            if (ref != null) {
                AdListener2 listener = ref.get();
                if (listener != null) {
                    listenerRef = null;
                    listener.onDismissed();
                }
            }
        }
        // If the WebView's own detach throws IllegalArgumentException, dispose is called again; it
        // returns at once because destroyed is already set.
        try {
            super.onDetachedFromWindow();
        } catch(IllegalArgumentException e) {
            if (!destroyOnDetach) {
                dispose();
            }
        }
    }

    /**
     * Check if webview has window focus and is visible on screen.
     * @return true: if webview is visible, false: otherwise.
     */
    public boolean isInView() {
        // Without window focus the view never counts as in view, whatever its geometry.
        if (!hasFocus) {
            return false;
        }

        Rect rect = new Rect();
        // This is false when no part of the view is on screen.
        if (!getGlobalVisibleRect(rect)) {
            return false;
        }
        // Example: a 400x300 view with a 380x200 visible rect passes, since 380 > 360 and 76000 >
        // 60000.
        Boolean isInView = false;
        int width = rect.width();
        int height = rect.height();

        // In view when the visible part is wider than 90% of the view
        // and covers more than 50% of its area.
        if ((width > getWidth() * 0.9) && (width * height > getWidth() * getHeight() * 0.50)) {
            isInView = true;
        }
        new StringBuilder("width: ").append(String.valueOf(width));
        new StringBuilder(" height: ").append(String.valueOf(height));
        new StringBuilder(" area: ").append(width * height);
        new StringBuilder(" isInView: ").append(isInView);
        AdIntegrationUtils.logException(null);
        return isInView;
    }

    /**
     * Records the focus state and notifies the pending callback once focus is gained.
     */
    @Override
    public void onWindowFocusChanged (boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus is stored before the check below, so isInView and isVisibleInHierarchy see the new
        // state.
        hasFocus = hasWindowFocus;
        StringBuilder sb = new StringBuilder();
        sb.append("AdWebView Status ").append("change onWindowFocusChanged:").append(hasFocus);

        AdIntegrationUtils.logException(null);
        // This fires onExpired on every focus gain while waitingForFocus stays true; nothing here
        // resets it or callback.
        if (waitingForFocus && hasWindowFocus && callback != null) {
            AdIntegrationUtils.logException(null);
            callback.onExpired();
        }
    }

    /**
     * Arms the focus wait: each later window focus gain calls pendingCallback.onExpired.
     */
    public void setPendingCallback(AdListener2 pendingCallback)
    {
        AdIntegrationUtils.logException(null);
        waitingForFocus = true;
        callback = pendingCallback;
    }
}
