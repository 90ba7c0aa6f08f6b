/*
 * Touch listener for the activity's WebView that reads the current hit-test result and always
 * returns false, so no touch is consumed and each one still reaches the view's own handling.
 */
package app.webview.handlers;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;

public class OtherWebViewTouchListener implements View.OnTouchListener {
    public OtherWebViewTouchListener(OtherWebViewActivity activity) {
        this.activity =activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        WebView.HitTestResult result = activity.getWebView().getHitTestResult();
        if (result != null) {
            result.getExtra();
            int mode = OtherWebViewActivity.defaultMode;
        }
        return false;
    }

    public final OtherWebViewActivity activity;
}
