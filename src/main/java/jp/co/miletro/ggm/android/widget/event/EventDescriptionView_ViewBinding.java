/*
 * Fills the seven bound fields of an EventDescriptionView by id lookup under source. The switch
 * panel is fetched as a plain View, and the other six are type-checked against LinearLayout,
 * TextView or ExpandableLayout. ButterKnife throws, naming the field, when any id is missing or
 * holds the wrong type.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import net.cachapa.expandablelayout.ExpandableLayout;

public class EventDescriptionView_ViewBinding implements Unbinder {
    @UiThread
    public EventDescriptionView_ViewBinding(EventDescriptionView target, View source) {
        target.mMainDescriptionArea = Utils.findRequiredViewAsType(source, R.id.main_description_area, "field 'mMainDescriptionArea'", LinearLayout.class);
        // The switch panel only receives a click listener, so any view class under this id works.
        target.mSwitchPanel = Utils.findRequiredView(source, R.id.switch_panel, "field 'mSwitchPanel'");
        target.mSwitchText = Utils.findRequiredViewAsType(source, R.id.switch_text, "field 'mSwitchText'", TextView.class);
        target.mSubDescriptionArea = Utils.findRequiredViewAsType(source, R.id.sub_description_area, "field 'mSubDescriptionArea'", LinearLayout.class);
        // setExpanded is called on this field on every switch tap, so the view under this id must
        // be an ExpandableLayout.
        target.mOfficialExpandableLayout = Utils.findRequiredViewAsType(source, R.id.official_expandable, "field 'mOfficialExpandableLayout'", ExpandableLayout.class);
        target.mOfficialArea = Utils.findRequiredViewAsType(source, R.id.official_area, "field 'mOfficialArea'", LinearLayout.class);
        target.mOfficialText = Utils.findRequiredViewAsType(source, R.id.official_text, "field 'mOfficialText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
