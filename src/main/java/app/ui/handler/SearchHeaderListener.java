package app.ui.handler;

import com.dalvavan.gguide.android.activity.SearchActivity;

import jp.co.miletro.ggm.android.widget.SearchHeader;

public class SearchHeaderListener implements SearchHeader.SearchActionListener {
    public final SearchActivity activity;

    public SearchHeaderListener(final SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * The keyboard's search action searches as the search button does. Touches do nothing.
     */
    @Override
    public void onSearchSubmit() {
        activity.searchClickListener.onClick(activity.mSearchButton);
    }

    @Override
    public void onSearchTouched() {
    }
}
