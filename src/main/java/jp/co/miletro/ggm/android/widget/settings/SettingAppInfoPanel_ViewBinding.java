/*
 * Binds SettingAppInfoPanel's background, title and badge fields from the inflated layout and
 * nulls them on unbind. These must be set before the panel's constructor uses titleText and
 * mBackgroundView, which holds because ButterKnife.bind runs this constructor first.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class SettingAppInfoPanel_ViewBinding implements Unbinder {

    private SettingAppInfoPanel target;

    @UiThread
    public SettingAppInfoPanel_ViewBinding(SettingAppInfoPanel target, View source) {
        this.target = target;

        // Background and badge are only shown, hidden or clicked, so they use the untyped lookup
        // that accepts any View.
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view,
                "field 'mBackgroundView'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'",
                TextView.class);
        target.newDotNoticeBadge = Utils.findRequiredView(source, R.id.new_dot_notice_badge,
                "field 'newDotNoticeBadge'");
    }

    @Override
    public void unbind() {
        SettingAppInfoPanel target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBackgroundView = null;
        target.titleText = null;
        target.newDotNoticeBadge = null;
    }

}
