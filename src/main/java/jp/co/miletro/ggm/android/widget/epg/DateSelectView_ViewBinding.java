/*
 * Binder that ButterKnife.bind finds by name for DateSelectView and runs with the inflated root,
 * copying the background and recycler views into the target's fields.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class DateSelectView_ViewBinding implements Unbinder {
  @UiThread
  public DateSelectView_ViewBinding(DateSelectView target, View source) {
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
    // Both lookups throw if the id is absent; the typed lookup also fails when the view is not a
    // RecyclerView.
    target.mSelectRecycler = Utils.findRequiredViewAsType(source, R.id.select_recycler, "field 'mSelectRecycler'", RecyclerView.class);
  }

    /**
     * Empty, so unbinding leaves both fields assigned.
     */
    @Override
    public void unbind() {
    }
}
