/*
 * Fills the switch panel, label, expandable layout and description container of
 * TalentDescriptionView from the inflated view, when ButterKnife.bind is called in its
 * constructor.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TalentDescriptionView_ViewBinding implements Unbinder {

    @UiThread
    public TalentDescriptionView_ViewBinding(TalentDescriptionView target, View source) {
        // The switch panel is taken as a plain View. The constructor attaches the click listener
        // to it right after binding, so a missing id fails here first.
        target.mSwitchPanel = Utils.findRequiredView(source, R.id.switch_panel, "field 'mSwitchPanel'");
        target.mSwitchText = Utils.findRequiredViewAsType(source, R.id.switch_text, "field 'mSwitchText'", TextView.class);
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'mExpandableLayout'", ExpandableLayout.class);
        target.mDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'mDescriptionLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
