/*
 * Gives each settings row its station and leaves the selection rule to subclasses, each of which
 * consults a different shared manager.
 */
package app.core.client.mobile.main.station;

import app.station.StationData;

/**
 * A station row of the station-settings lists; whether it is selected depends on the list.
 */
public abstract class StationViewData {
    public final StationData stationData;

    public StationViewData(StationData stationData) {
        this.stationData = stationData;
    }

    public abstract boolean isSelected();
}
