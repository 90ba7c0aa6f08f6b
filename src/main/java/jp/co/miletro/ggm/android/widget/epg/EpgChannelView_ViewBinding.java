package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import h.b.a;

public class EpgChannelView_ViewBinding implements Unbinder {
  @UiThread
  public EpgChannelView_ViewBinding(EpgChannelView target, View source) {
    target.mBackgroundView = a.a(source, R.id.background_view, "field 'mBackgroundView'");
    target.mRemoteControllerKeyText = a.b(source, R.id.remote_control_key, "field 'mRemoteControllerKeyText'", TextView.class);
    target.mChannelNamtText = a.b(source, R.id.channel_name, "field 'mChannelNamtText'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
