/*
 * Marks a station selected by membership in StationListManager's shared id set, checked on every
 * call, so the row follows later changes.
 */
package app.core.client.mobile.main.station;

import app.epg.favorite.StationListManager;
import app.station.StationData;

/**
 * A station of the custom EPG list: selected while it is one of the chosen stations.
 */
public class CustomEpgStationViewData extends StationViewData {
    public CustomEpgStationViewData(StationData stationData) {
        super(stationData);
    }

    @Override
    public boolean isSelected() {
        return StationListManager.instance.stationIds.contains(stationData.stationId);
    }
}
