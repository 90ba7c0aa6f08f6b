/*
 * Assigns SearchActivity's view fields by looking up each resource id under the supplied root view
 * and casting the result to the field's type. It covers the search area, the channel-type, genre,
 * date and search buttons, the three tab buttons, the view pager, the header and selector widgets,
 * and two pairs of ad containers. Every lookup is required, so the layout must contain all of
 * these ids with matching types.
 */
package com.dalvavan.gguide.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.widget.SearchDateSelector;
import com.dalvavan.gguide.android.widget.SearchGenreSelector;

import butterknife.internal.Utils;

import jp.co.miletro.ggm.android.widget.SearchHeader;

public class SearchActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View view) {
    // Fields are assigned in order. If one lookup throws, the fields before it are already set and
    // the rest stay unset. The quoted field name only labels the failure message.
    target.searchContainer = Utils.findRequiredViewAsType(view, R.id.search_container,
        "field 'searchContainer'", FrameLayout.class);
    target.mSearchBackground = Utils.findRequiredViewAsType(view, R.id.searchBackground, "field 'mSearchBackground'", LinearLayout.class);
    target.mDttbCheckButton = Utils.findRequiredViewAsType(view, R.id.dttbCheckButton, "field 'mDttbCheckButton'", Button.class);
    target.mBsCheckButton = Utils.findRequiredViewAsType(view, R.id.bsCheckButton, "field 'mBsCheckButton'", Button.class);
    target.mCsCheckButton = Utils.findRequiredViewAsType(view, R.id.csCheckButton, "field 'mCsCheckButton'", Button.class);
    target.mGenreSelectButton = Utils.findRequiredViewAsType(view, R.id.genreSelectButton, "field 'mGenreSelectButton'", Button.class);
    target.mDateSelectButton = Utils.findRequiredViewAsType(view, R.id.dateSelectButton, "field 'mDateSelectButton'", Button.class);
    target.mSearchButton = Utils.findRequiredViewAsType(view, R.id.searchButton, "field 'mSearchButton'", Button.class);
    target.mPopularTabButton = Utils.findRequiredViewAsType(view, R.id.popularTabButton, "field 'mPopularTabButton'", Button.class);
    target.mRecommendTabButton = Utils.findRequiredViewAsType(view, R.id.recommendTabButton, "field 'mRecommendTabButton'", Button.class);
    target.mHistoryTabButton = Utils.findRequiredViewAsType(view, R.id.historyTabButton, "field 'mHistoryTabButton'", Button.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mSearchHeader = Utils.findRequiredViewAsType(view, R.id.search_header, "field 'mSearchHeader'", SearchHeader.class);
    target.mGenreSelector = Utils.findRequiredViewAsType(view, R.id.genre_selector, "field 'mGenreSelector'", SearchGenreSelector.class);
    target.mDateSelector = Utils.findRequiredViewAsType(view, R.id.date_selector, "field 'mDateSelector'", SearchDateSelector.class);
    // Each ad source has an overlay frame and a linear container, which makes four required ids in
    // all.
    target.adMobOverlayAd =
        Utils.findRequiredViewAsType(view, R.id.ad_mob_view_container, "field 'adMobOverlayAd'", FrameLayout.class);
    target.adManagerOverlayAd =
        Utils.findRequiredViewAsType(view, R.id.ad_manager_view_container, "field 'adManagerOverlayAd'", FrameLayout.class);
    target.adMobContainer =
        Utils.findRequiredViewAsType(view, R.id.ad_mob_container, "field 'adMobContainer'", LinearLayout.class);
    target.adManagerContainer =
        Utils.findRequiredViewAsType(view, R.id.ad_manager_container, "field 'adManagerContainer'", LinearLayout.class);
  }

  /**
   * Nothing is released here, so the target keeps its view references after unbind.
   */
  @Override
  public void unbind() {

  }
}
