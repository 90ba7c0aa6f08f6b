/*
 * Wraps station records in view-data objects for display and extracts their station IDs. The two
 * static factories turn a StationDataList into a new list of CustomEpgStationViewData or
 * VisibleStationViewData, one per record in the same order. They return null for a null input and
 * an empty list for an empty one.
 */
package jp.co.miletro.ggm.android.viewdata;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.collection.StationIDList;

import app.core.client.mobile.main.station.CustomEpgStationViewData;
import app.core.client.mobile.main.station.StationViewData;
import app.core.client.mobile.main.station.VisibleStationViewData;
import app.station.StationData;

public class StationViewDataList extends ArrayList<StationViewData> {
    public static StationViewDataList transformCustomEpgStationViewDataList(StationDataList stationDataList) {
        if (stationDataList == null) {
            return null;
        }
        StationViewDataList stationViewDataList = new StationViewDataList();
        for (StationData program : stationDataList) {
            stationViewDataList.add(new CustomEpgStationViewData(program));
        }
        return stationViewDataList;
    }

    public static StationViewDataList transformVisibleStationViewDataList(StationDataList stationDataList) {
        if (stationDataList == null) {
            return null;
        }
        StationViewDataList stationViewDataList = new StationViewDataList();
        for (StationData program : stationDataList) {
            stationViewDataList.add(new VisibleStationViewData(program));
        }
        return stationViewDataList;
    }

    /**
     * Collects stationData.stationId from each element in list order; duplicate IDs are kept, and
     * an empty list gives an empty StationIDList.
     */
    public StationIDList getStationIDList() {
        StationIDList stationIDList = new StationIDList();
        Iterator<StationViewData> it = iterator();
        while (it.hasNext()) {
            stationIDList.add(it.next().stationData.stationId);
        }
        return stationIDList;
    }

}
