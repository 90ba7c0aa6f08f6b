/*
 * Wraps the JSON "recommendedKeywords" array; callers can order it with
 * SearchKeyword.SearchKeywordComparator.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class RecommendedKeywordList {

    @JsonProperty("recommendedKeywords")
    private ArrayList<SearchKeyword> mRecommendedKeywords;

    public ArrayList<SearchKeyword> getRecommendedKeywords() {
        return mRecommendedKeywords;
    }

}
