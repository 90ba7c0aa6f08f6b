/*
 * Binds LicenseActivity's view: the constructor finds recycler_view under the given root, casts it
 * to RecyclerView and stores it in mRecyclerView, throwing when the view is missing; unbind clears
 * nothing.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class LicenseActivity_ViewBinding implements Unbinder {
  @UiThread
  public LicenseActivity_ViewBinding(LicenseActivity target,
      View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
