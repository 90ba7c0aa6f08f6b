package app.ui.handler;

import com.dalvavan.gguide.android.activity.SearchActivity;

import jp.co.miletro.ggm.android.widget.SearchHeader;

public class SearchHeaderListener implements SearchHeader.SearchActionListener {
    public final SearchActivity activity;

    public SearchHeaderListener(final SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * If any search text, filter or history exists, it is reset and the restored search opens.
     * Otherwise a fresh search opens. Touches do nothing.
     */
    @Override
    public void onSearchSubmit() {
        if (activity.hasSearchText || activity.hasFilter || activity.hasHistory) {
            activity.resetSearchState();
            SearchActivity.restoreSearch(activity);
        } else {
            SearchActivity.openSearch(activity);
        }
    }

    @Override
    public void onSearchTouched() {
    }
}
