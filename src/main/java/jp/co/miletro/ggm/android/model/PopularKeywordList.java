/*
 * Wraps the JSON "popularKeywords" array; callers can order it with
 * SearchKeyword.SearchKeywordComparator.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class PopularKeywordList {

    @JsonProperty("popularKeywords")
    private ArrayList<SearchKeyword> mPopularKeywords;

    public ArrayList<SearchKeyword> getPopularKeywords() {
        return mPopularKeywords;
    }

}
