/*
 * Handles pages in the home WebView that ask for a new window. Each such page gets a fresh child
 * WebView whose every navigation is handed to an external app.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.miletro.ggm.android.fragment.HomeViewFragment;

public class HomeWebChromeClient extends WebChromeClient {
  public final HomeViewFragment fragment;

  public HomeWebChromeClient(HomeViewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    // ページに別ウィンドウをオープンするリンクがある場合に呼び出されるメソッド

    Handler handler = view.getHandler();
    // WebViewを一旦読み込み停止
    view.requestFocusNodeHref(handler.obtainMessage());
    // Loading of the current page is stopped before the child view is made.
    view.stopLoading();

    // WebViewを新しく作って、新規ウィンドウにする
    WebView childView = new WebView(this.fragment.getActivity());

    childView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // shouldOverrideUrlLoadingで外部アプリを起動
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
          HomeWebChromeClient.this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
          // 対応する外部アプリがない場合は何もしない
        }
        // Returning true stops the child WebView from loading the URL itself, whether or not an
        // app was found.
        return true;
      }
    });

    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
    transport.setWebView(childView);
    // The child is handed back through the message the WebView supplied. onCreateWindow must
    // return true for that handover to be used.
    resultMsg.sendToTarget();

    return true;
  }
}
