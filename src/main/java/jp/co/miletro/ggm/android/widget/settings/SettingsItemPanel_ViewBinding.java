/*
 * Resolves SettingsItemPanel's nine bound views from the inflated item layout and nulls each of
 * them on unbind. Both panel constructors need these fields set before they apply padding, text,
 * visibility and the click listener, which holds because ButterKnife.bind runs this constructor
 * during the panel's own construction.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class SettingsItemPanel_ViewBinding implements Unbinder {

    private SettingsItemPanel target;

    @UiThread
    public SettingsItemPanel_ViewBinding(SettingsItemPanel target, View source) {
        this.target = target;

        // Background, border and badge only need View behavior, so they use the untyped lookup;
        // the other views are type-checked.
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view,
                "field 'mBackgroundView'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'",
                TextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text,
                "field 'mDescriptionText'",
                TextView.class);
        target.mSelectedValueText = Utils.findRequiredViewAsType(source, R.id.selected_value_text,
                "field 'mSelectedValueText'",
                TextView.class);
        target.mBorderView = Utils.findRequiredView(source, R.id.border_view, "field 'mBorderView'");
        target.newNoticeBadge = Utils.findRequiredView(source, R.id.new_notice_badge,
                "field 'newNoticeBadge'");
        target.editOpenButton = Utils.findRequiredViewAsType(source, R.id.edit_open_button,
                "field 'editOpenButton'",
                TextView.class);
        // The two containers must be LinearLayout or a subclass in the layout, or binding fails
        // with the quoted field name in the error.
        target.noticeBadgeContainer = Utils.findRequiredViewAsType(source, R.id.notice_badge_container,
                "field 'noticeBadgeContainer'", LinearLayout.class);
        target.titleTextContainer = Utils.findRequiredViewAsType(source, R.id.title_text_container,
                "field 'titleTextContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsItemPanel target = this.target;
        // A second unbind finds target already null and throws, because the field is cleared
        // before the views are released.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBackgroundView = null;
        target.mTitleText = null;
        target.mDescriptionText = null;
        target.mSelectedValueText = null;
        target.mBorderView = null;
        target.newNoticeBadge = null;
        target.editOpenButton = null;
        target.noticeBadgeContainer = null;
        target.titleTextContainer = null;
    }

}
