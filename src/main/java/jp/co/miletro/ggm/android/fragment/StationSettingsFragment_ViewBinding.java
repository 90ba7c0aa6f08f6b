/*
 * Copies the station recycler and error text views from the inflated layout into the fragment's
 * fields; findRequiredViewAsType fails at once if either view is missing or of another type, and
 * unbind leaves the fields set.
 */
package jp.co.miletro.ggm.android.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class StationSettingsFragment_ViewBinding implements Unbinder {

    @UiThread
    public StationSettingsFragment_ViewBinding(StationSettingsFragment target, View source) {
        target.mStationRecyclerView = Utils.findRequiredViewAsType(source, R.id.station_recycler, "field 'mStationRecyclerView'", RecyclerView.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
