/*
 * Assigns the header container and its six icon views by ID from the inflated source; this is the
 * lookup ButterKnife.bind uses for EventVodHeaderIcon.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EventVodHeaderIcon_ViewBinding implements Unbinder {
  @UiThread
  public EventVodHeaderIcon_ViewBinding(EventVodHeaderIcon target, View source) {
    // The IDs differ from the footer version's only in the header prefix. Each lookup throws an
    // exception naming the quoted field when the ID is absent or the view is of another type, so a
    // layout mismatch shows up when the view is constructed.
    target.vodTverIcon = Utils.findRequiredViewAsType(source, R.id.vod_header_tver_icon, "field 'vodTverIcon'", ImageView.class);
    target.vodUNextIcon01 = Utils.findRequiredViewAsType(source, R.id.vod_header_unext_icon_01, "field 'vodUNextIcon01'", ImageView.class);
    target.vodUNextIcon02 = Utils.findRequiredViewAsType(source, R.id.vod_header_unext_icon_02, "field 'vodUNextIcon02'", ImageView.class);
    target.vodTelasaIcon = Utils.findRequiredViewAsType(source, R.id.vod_header_telasa_icon, "field 'vodTelasaIcon'", ImageView.class);
    target.vodHuluIcon = Utils.findRequiredViewAsType(source, R.id.vod_header_hulu_icon, "field 'vodHuluIcon'", ImageView.class);
    target.vodFodIcon = Utils.findRequiredViewAsType(source, R.id.vod_header_fod_icon, "field 'vodFodIcon'", ImageView.class);
    target.vodIconContainer = Utils.findRequiredViewAsType(source, R.id.vod_header_icon_container, "field 'vodIconContainer'", ConstraintLayout.class);
  }

    @Override
    public void unbind() {
    }
}
