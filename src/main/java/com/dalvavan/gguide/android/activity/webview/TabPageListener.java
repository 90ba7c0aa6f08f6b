/*
 * Logs each tab the user selects and remembers it in TodayListActivity.currentTabIndex, reaching
 * the activity and pager through the HomeTabCallback that created it.
 */
package com.dalvavan.gguide.android.activity.webview;

import androidx.viewpager.widget.ViewPager;

public class TabPageListener implements ViewPager.OnPageChangeListener {
    public final HomeTabCallback homeTabCallback;

    public TabPageListener(HomeTabCallback callBack) {
        this.homeTabCallback = callBack;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {

        TodayListActivity.logTabView(homeTabCallback.activity, i);

        // Keeps every tab page alive; with 5 tabs the limit becomes 5.
        homeTabCallback.pager.setOffscreenPageLimit(homeTabCallback.activity.tabMenus.size());

        TodayListActivity.currentTabIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
