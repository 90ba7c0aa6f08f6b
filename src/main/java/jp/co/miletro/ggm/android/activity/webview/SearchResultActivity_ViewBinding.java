/*
 * Assigns the search header view, looked up by id in the source hierarchy, to
 * SearchResultActivity's mSearchHeader. ButterKnife.bind in that activity's onCreate creates this
 * binding.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.widget.SearchHeader;

public class SearchResultActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    // Throws when the id is absent or the view found is not a SearchHeader.
    target.mSearchHeader = Utils.findRequiredViewAsType(source, R.id.search_header, "field 'mSearchHeader'", SearchHeader.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }

}
