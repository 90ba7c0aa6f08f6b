/*
 * Receives the result of a multi-SiType station load for a CustomLatteListFragment and fills that
 * fragment's list. onLoaded appends every station id from every returned list to fragment.items
 * and uploads an action log of those ids when anything came back. It then always builds a new
 * CustomLatteAdapter from CustomLatteListFragment.createAdapterItems. onFailed builds the same
 * list from cached CUSTOM station data when some exists, and otherwise shows an error dialog
 * through the hosting CustomLatteSettingActivity.
 */
package app.ui.fragment;

import android.app.Activity;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.CustomLatteSettingActivity;
import com.dalvavan.gguide.android.fragment.CustomLatteListFragment;
import com.dalvavan.gguide.android.fragment.SimpleDialogFragment;

import app.calralin.ActionLogUploader;
import app.station.StationData;
import app.ui.adapter.CustomLatteAdapter;
import app.util.text.TextHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class CustomLatteLoadCallback implements StationDataAgent.IStationAgentMultiSiTypeLoadCallbacks {
    public final CustomLatteListFragment fragment;

    public CustomLatteLoadCallback(CustomLatteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(HashMap<SiType, StationDataList> datas) {
        // An empty map skips both collection and logging, but an adapter is still created and set
        // below.
        if (!datas.isEmpty()) {
            Iterator<Map.Entry<SiType, StationDataList>> iterator = datas.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<SiType, StationDataList> entry = iterator.next();
                // Ids are appended, not replaced, so fragment.items keeps entries from earlier
                // calls. Order follows the map's iteration and then each list's own order.
                for (StationData data : entry.getValue()) {
                    fragment.items.add(data.stationId);
                }
            }

            // Behavior log
            String contents = Arrays.deepToString(fragment.items.toArray());
            LinkedHashMap customDimensions = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "custom_epg_setting"
            );
            CalraLin calraLin = TextHelpers.createCalraLin(customDimensions, "channels", contents, "custom_channel_settings", customDimensions);
            ActionLogUploader.instance.upload(calraLin);
        }
        // Runs whether or not data came back, so the fragment always gets a fresh adapter after a
        // successful load.
        fragment.adapter = new CustomLatteAdapter(fragment.getActivity(), CustomLatteListFragment.createAdapterItems(fragment));
        fragment.setListAdapter(fragment.adapter);
    }

    @Override
    public void onFailed(GgmError2 error) {
        // Cached CUSTOM data lets the list still be shown even though this load failed.
        if (StationDataAgent.getInstance().hasCachedStationData(SiType.CUSTOM)) {
            fragment.adapter = new CustomLatteAdapter(fragment.getActivity(), CustomLatteListFragment.createAdapterItems(fragment));
            fragment.setListAdapter(fragment.adapter);
        } else {
            final Activity activity = fragment.getActivity();
            // The dialog needs the activity's fragment manager and its ErrorDialogListener.
            // Nothing is shown when the fragment has no activity or is hosted by a different
            // activity type.
            if (activity != null && activity instanceof CustomLatteSettingActivity) {
                CustomLatteSettingActivity cActivity = (CustomLatteSettingActivity) activity;
                SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                        cActivity.getString(R.string.invalid_data_error_title),
                        cActivity.getString(R.string.invalid_data_error_message),
                        "OK", null);
                // ErrorDialogListener is an inner class, so it is created bound to this activity
                // instance.
                dialog.listener = cActivity.new ErrorDialogListener();
                dialog.show(cActivity.getFragmentManager(), "dialog");
            }
        }
    }
}
