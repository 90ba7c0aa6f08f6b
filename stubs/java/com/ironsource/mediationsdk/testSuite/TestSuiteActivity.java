package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import ads.webview.bridge.WebViewWrapper;

/**
 * Stand-in for the ironSource SDK's test-suite activity, which no registry serves in a version
 * that matches this project: the container (c) that holds the test-suite page and the banner, the
 * page's web view wrapper (d), and the layout params the page is added with (c()).
 */
public class TestSuiteActivity extends Activity {
    public static int b;

    public RelativeLayout c;
    public WebViewWrapper d;

    public static RelativeLayout.LayoutParams c() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = new RelativeLayout(this);
        setContentView(c);
    }
}
