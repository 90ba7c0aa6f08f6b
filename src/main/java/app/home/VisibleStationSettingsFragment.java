/*
 * A station settings variant that overrides only the two factory hooks of StationSettingsFragment.
 * Each genre's stations go through the visible-station transform into a SectionGroup. The sections
 * are shown with a FavoriteSectionAdapter, which is given no limit listener.
 */
package app.home;

import android.content.Context;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.fragment.StationSettingsFragment;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.viewdata.StationViewDataList;

import app.section.SectionGroup;
import app.ui.adapter2.FavoriteSectionAdapter;
import app.ui.adapter2.StationSettingsAdapter;

public class VisibleStationSettingsFragment extends StationSettingsFragment {
    @Override
    public SectionGroup createStationItem(EpgGenre epgGenre, StationDataList genreDataList) {
        StationViewDataList stationViewDataList = StationViewDataList.transformVisibleStationViewDataList(genreDataList);
        return new SectionGroup(epgGenre, stationViewDataList);
    }

    @Override
    public StationSettingsAdapter createAdapter(Context context, ArrayList<SectionGroup> stationItems) {
        return new FavoriteSectionAdapter(context, stationItems);
    }

}
