/*
 * Assigns the date label, tab layout, program list and bottom space of TalentEventView from the
 * inflated view. ButterKnife.bind calls this in that view's constructor, before the tabs are
 * built.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class TalentEventView_ViewBinding implements Unbinder {

    @UiThread
    public TalentEventView_ViewBinding(TalentEventView target, View source) {
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mEventsRecyclerView = Utils.findRequiredViewAsType(source, R.id.talent_events_recycler, "field 'mEventsRecyclerView'", RecyclerView.class);
        // The bottom space is taken as a plain View, since only its visibility is changed.
        target.mBottomSpaceView = Utils.findRequiredView(source, R.id.bottom_space, "field 'mBottomSpaceView'");
    }

    @Override
    public void unbind() {
    }
}
