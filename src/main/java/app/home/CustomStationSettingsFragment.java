/*
 * A station settings screen for the custom program guide that changes only the two factory hooks
 * of StationSettingsFragment. Each genre's stations are turned into view data by the custom EPG
 * transform and grouped in a SectionGroup. The adapter is a StationFavoriteAdapter that calls back
 * when its limit is reached.
 */
package app.home;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.fragment.StationSettingsFragment;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.viewdata.StationViewDataList;

import app.section.SectionGroup;
import app.ui.adapter2.StationFavoriteAdapter;
import app.ui.adapter2.StationSettingsAdapter;

public class CustomStationSettingsFragment extends StationSettingsFragment {
    /**
     * Shown when the adapter reports its limit. The toast sits at the bottom with no offset and
     * its message names the cap of 30 channels.
     */
    public StationFavoriteAdapter.LimitListener channelLimitListener = new StationFavoriteAdapter.LimitListener() {
        @Override
        public void onLimitReached() {
            Toast toast = Toast.makeText(getActivity(),"カスタム番組表で設定できるチャンネルは30までです",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM,0,0);
            toast.show();
        }
    };

  @Override
  public SectionGroup createStationItem(EpgGenre epgGenre, StationDataList genreDataList) {
    StationViewDataList stationViewDataList = StationViewDataList.transformCustomEpgStationViewDataList(genreDataList);
    return new SectionGroup(epgGenre, stationViewDataList);
  }

  @Override
  public StationSettingsAdapter createAdapter(Context context, ArrayList<SectionGroup> stationItems) {
    return new StationFavoriteAdapter(context, stationItems, channelLimitListener);
  }
}
