/*
 * Ties the search header on the search result screen to closing that screen: touching search
 * finishes the activity with no transition animation, and submitting does nothing.
 */
package app.ui.listeners.search;

import jp.co.miletro.ggm.android.activity.webview.SearchResultActivity;
import jp.co.miletro.ggm.android.widget.SearchHeader;

public class SearchHeaderListener implements SearchHeader.SearchActionListener {

    public final SearchResultActivity activity;

    public SearchHeaderListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTouched() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onSearchSubmit() {

    }
}
