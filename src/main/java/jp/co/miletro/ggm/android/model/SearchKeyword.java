/*
 * Jackson binds a keyword string and its int order, and the nested comparator sorts keywords by
 * that order.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

public class SearchKeyword {

    @JsonProperty("keyword")
    private String mKeyword;

    @JsonProperty("order")
    private int mOrder;

    public String getKeyword() {
        return mKeyword;
    }

    public int getOrder() {
        return mOrder;
    }

    /**
     * Sorts ascending by order and returns only -1, 0 or 1. With orders 1 and 3 it gives -1, so 1
     * sorts first; equal orders give 0. It uses comparisons rather than subtraction, so extreme
     * values cannot overflow.
     */
    public static class SearchKeywordComparator implements Comparator<SearchKeyword> {
        @Override
        public int compare(SearchKeyword item1, SearchKeyword item2) {
            if (item1.getOrder() < item2.getOrder()) {
                return -1;
            } else if (item1.getOrder() > item2.getOrder()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
