/*
 * Calls updateTabColors whenever the pager selects a page, so swipes between pages update the tabs
 * as well as tab clicks. onPageScrolled only defers to the base class.
 */
package app.ui.handler;

import androidx.viewpager.widget.ViewPager;

import com.dalvavan.gguide.android.activity.SearchActivity;

public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SearchActivity activity;

    public SearchPageChangeListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(final int position) {
        activity.updateTabColors();
    }
}
