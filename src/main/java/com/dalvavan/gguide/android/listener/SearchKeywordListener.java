/*
 * Callbacks for deleting keywords and for choosing one saved search keyword. The interface extends
 * Serializable, so implementations can be stored where a Serializable value is required.
 */
package com.dalvavan.gguide.android.listener;

import app.search.model.SearchKeywordHolder;

import java.io.Serializable;

public interface SearchKeywordListener extends Serializable {
    void onClickDelete();
    void onClickKeyword(SearchKeywordHolder searchKeywordHolder);
}
