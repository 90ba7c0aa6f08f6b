/*
 * A click moves the search pager to page 2 with a smooth scroll and then calls updateTabColors on
 * the activity.
 */
package app.ui.handler;

import android.view.View;

import com.dalvavan.gguide.android.activity.SearchActivity;

public class SearchThirdTabListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchThirdTabListener(final SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.mViewPager.setCurrentItem(2, true);
        activity.updateTabColors();
    }

}
