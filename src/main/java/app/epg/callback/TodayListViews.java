/*
 * Plain holder for the today-list activity and its container layout.
 */
package app.epg.callback;

import android.widget.FrameLayout;

import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

public class TodayListViews {
    public TodayListActivity activity;

    public FrameLayout container;
}
