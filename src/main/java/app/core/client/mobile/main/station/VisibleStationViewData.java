/*
 * Reads the hidden-station set for the station's siType on each call, so the row follows changes
 * in StationVisibilityManager.
 */
package app.core.client.mobile.main.station;

import app.epg.favorite.StationVisibilityManager;
import app.station.StationData;
import jp.co.miletro.ggm.android.collection.StationIDSet;

/**
 * A station of the "visible stations" list: selected while it is not hidden.
 */
public class VisibleStationViewData extends StationViewData {
    public VisibleStationViewData(StationData stationData) {
        super(stationData);
    }

    @Override
    public boolean isSelected() {
        StationIDSet hidden = StationVisibilityManager.INSTANCE.hiddenStations.get(stationData.siType);
        // No set for that siType means nothing of that type is hidden, so the station counts as
        // selected.
        return hidden == null || !hidden.contains(stationData.stationId);
    }
}
