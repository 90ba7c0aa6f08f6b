/*
 * Holds one mutable keyword string, built either from a plain string or from the value a
 * SearchKeyword returns from getKeyword().
 */
package app.search.model;

import jp.co.miletro.ggm.android.model.SearchKeyword;

public class SearchKeywordHolder {
    public SearchKeywordHolder(String _keyword) {
        keyword = _keyword;
    }

    public SearchKeywordHolder(SearchKeyword _keyword) {
        this(_keyword.getKeyword());
    }

    public String keyword;
}
