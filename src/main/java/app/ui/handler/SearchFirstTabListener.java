/*
 * A click moves the search pager to page 0 with a smooth scroll and then calls updateTabColors on
 * the activity.
 */
package app.ui.handler;

import android.view.View;

import com.dalvavan.gguide.android.activity.SearchActivity;

/**
 * 검색 액비비티 뷰 리스트 선택시 스위칭
 */
public class SearchFirstTabListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchFirstTabListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.mViewPager.setCurrentItem(0, true);
        activity.updateTabColors();
    }
}
