/*
 * A touch listener for the home WebView. On each touch it checks the active network and loads the
 * bundled offline page when there is no connection.
 */
package app.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import jp.co.miletro.ggm.android.fragment.HomeViewFragment;

public class OfflineCheckTouchListener implements View.OnTouchListener {
    public final HomeViewFragment fragment;

    public OfflineCheckTouchListener(HomeViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        WebView.HitTestResult hr = this.fragment.webView.getHitTestResult();

        if (null != hr) {
            hr.getExtra();
        }

        boolean isConnectedCache = false;
        ConnectivityManager mgr = (ConnectivityManager) this.fragment.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        // A missing ConnectivityManager or no active network both leave isConnectedCache false, so
        // the offline page is loaded.
        if (mgr != null) {
            info = mgr.getActiveNetworkInfo();
        }
        if (null != info) {
            isConnectedCache = info.isConnected();
        }
        if(!isConnectedCache) {
            this.fragment.webView.loadUrl("file:///android_asset/offline_home.html");
        }
        // Returns false so the touch still reaches the WebView.
        return false;
    }
}
