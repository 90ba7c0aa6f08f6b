/*
 * When ButterKnife.bind runs for an EpgChannelView, looks up its three views by id in the inflated
 * root and assigns them to its public fields.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EpgChannelView_ViewBinding implements Unbinder {
  @UiThread
  public EpgChannelView_ViewBinding(EpgChannelView target, View source) {
    // Each lookup throws with the quoted field name if its id is missing; the typed lookups also
    // fail when the view is not a TextView.
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
    target.mRemoteControllerKeyText = Utils.findRequiredViewAsType(source, R.id.remote_control_key, "field 'mRemoteControllerKeyText'", TextView.class);
    target.mChannelNamtText = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'mChannelNamtText'", TextView.class);
  }

    /**
     * Does nothing, so the references stay after unbind.
     */
    @Override
    public void unbind() {
    }
}
