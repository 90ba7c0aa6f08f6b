package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import h.b.a;

public class DateSelectView_ViewBinding implements Unbinder {
  @UiThread
  public DateSelectView_ViewBinding(DateSelectView target, View source) {
    target.mBackgroundView = a.a(source, R.id.background_view, "field 'mBackgroundView'");
    target.mSelectRecycler = a.b(source, R.id.select_recycler, "field 'mSelectRecycler'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
