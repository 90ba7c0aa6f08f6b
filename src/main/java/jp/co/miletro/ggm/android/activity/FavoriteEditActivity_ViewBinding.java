/*
 * Binds the views of the favourites editing screen for ButterKnife. The constructor looks up each
 * view by id in the given source view, casts it to the field's type and stores it in the matching
 * public field of FavoriteEditActivity. FavoriteEditActivity calls ButterKnife.bind with its decor
 * view, and ButterKnife finds this class by its name, so the layout must already be added when
 * that call runs.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import jp.co.miletro.ggm.android.widget.FavoriteEditHeader;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FavoriteEditActivity_ViewBinding implements Unbinder {
  @UiThread
  public FavoriteEditActivity_ViewBinding(FavoriteEditActivity target, View source) {
    // Each lookup throws if the id is absent or the view has another type, and the description
    // string names the field in that error. Example: a layout lacking favoriteRecyclerView fails
    // at that line, leaving only the fields above it set.
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", LinearLayout.class);
    // This id is taken from the Material library's R class.
    target.container = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.container, "field 'container'", NestedScrollView.class);
    target.favoriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.favoriteRecyclerView, "field 'favoriteRecyclerView'", RecyclerView.class);
    target.editHeader = Utils.findRequiredViewAsType(source, R.id.favorite_edit_header, "field 'editHeader'", FavoriteEditHeader.class);
    target.favoriteSeriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.favoriteSeriesRecyclerView, "field 'favoriteSeriesRecyclerView'", RecyclerView.class);
    target.favoriteTalentRecyclerView = Utils.findRequiredViewAsType(source, R.id.favoriteTalentRecyclerView, "field 'favoriteTalentRecyclerView'", RecyclerView.class);
    target.favoriteExpandableLayout = Utils.findRequiredViewAsType(source, R.id.favorite_expandable_layout, "field 'favoriteExpandableLayout'", ExpandableLayout.class);
    target.favoriteSeriesExpandableLayout = Utils.findRequiredViewAsType(source, R.id.favoriteSeries_expandable_layout, "field 'favoriteSeriesExpandableLayout'", ExpandableLayout.class);
    target.favoriteTalentExpandableLayout = Utils.findRequiredViewAsType(source, R.id.favoriteTalent_expandable_layout, "field 'favoriteTalentExpandableLayout'", ExpandableLayout.class);
    target.favoriteViewChange = Utils.findRequiredViewAsType(source, R.id.favoriteViewChange, "field 'favoriteViewChange'", ImageView.class);
    target.favoriteSeriesViewChange = Utils.findRequiredViewAsType(source, R.id.favoriteSeriesViewChange, "field 'favoriteSeriesViewChange'", ImageView.class);
    target.favoriteTalentViewChange = Utils.findRequiredViewAsType(source, R.id.favoriteTalentViewChange, "field 'favoriteTalentViewChange'", ImageView.class);
    target.singleBar = Utils.findRequiredViewAsType(source, R.id.singleBar, "field 'singleBar'", LinearLayout.class);
    target.groupBar = Utils.findRequiredViewAsType(source, R.id.groupBar, "field 'groupBar'", LinearLayout.class);
    target.talentBar = Utils.findRequiredViewAsType(source, R.id.talentBar, "field 'talentBar'", LinearLayout.class);
    target.favoriteEditProgressBar = Utils.findRequiredViewAsType(source, R.id.home_progressbar, "field 'favoriteEditProgressBar'", ProgressBar.class);
  }

  /**
   * Does nothing, so the target's fields keep pointing at the bound views.
   */
  @Override
  public void unbind() {
  }
}
