/*
 * Assigns the footer container and its six icon views by ID from the inflated source; this is the
 * lookup ButterKnife.bind uses for EventVodFooterIcon.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EventVodFooterIcon_ViewBinding implements Unbinder {
  @UiThread
  public EventVodFooterIcon_ViewBinding(EventVodFooterIcon target, View source) {
    // Each lookup throws an exception naming the quoted field when the layout has no view with
    // that ID or the view is of a different type. The container is looked up last, but the lookups
    // are independent, so their order has no effect.
    target.vodTverIcon = Utils.findRequiredViewAsType(source, R.id.vod_footer_tver_icon, "field 'vodTverIcon'", ImageView.class);
    target.vodUNextIcon01 = Utils.findRequiredViewAsType(source, R.id.vod_footer_unext_icon_01, "field 'vodUNextIcon01'", ImageView.class);
    target.vodUNextIcon02 = Utils.findRequiredViewAsType(source, R.id.vod_footer_unext_icon_02, "field 'vodUNextIcon02'", ImageView.class);
    target.vodTelasaIcon = Utils.findRequiredViewAsType(source, R.id.vod_footer_telasa_icon, "field 'vodTelasaIcon'", ImageView.class);
    target.vodHuluIcon = Utils.findRequiredViewAsType(source, R.id.vod_footer_hulu_icon, "field 'vodHuluIcon'", ImageView.class);
    target.vodFodIcon = Utils.findRequiredViewAsType(source, R.id.vod_footer_fod_icon, "field 'vodFodIcon'", ImageView.class);
    target.vodIconContainer = Utils.findRequiredViewAsType(source, R.id.vod_footer_icon_container, "field 'vodIconContainer'", ConstraintLayout.class);
  }

    @Override
    public void unbind() {
    }
}
