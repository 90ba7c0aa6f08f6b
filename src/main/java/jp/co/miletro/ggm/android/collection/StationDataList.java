/*
 * Ordered list of stations with helpers that filter or look up by station ID or group. Each helper
 * scans the whole list in order and returns a new result, leaving this list unchanged.
 */
package jp.co.miletro.ggm.android.collection;

import java.util.ArrayList;

import app.station.StationData;

public class StationDataList extends ArrayList<StationData>
{
	/**
	 * 非表示局セットを除外した表示局リストを作成して返す。
	 * 
	 * @param xList		非表示局セット
	 * 
	 * @return			表示局リスト
	 */
	public StationDataList createVisibleList(StationIDSet xList)
	{
		StationDataList ll = new StationDataList();
		for (StationData station : this) {
			// Skips stations whose ID is in the set; xList must be non-null.
			if (xList.contains(station.stationId)) continue;
			ll.add(station);
		}
		return ll;
	}
	
	/**
	 * 局IDから局データを取得する。
	 * 
	 * @param stationId	局ID
	 * 
	 * @return			局データ
	 */
	public StationData getStationData(String stationId)
	{
		for (StationData station : this) {
			// Linear scan that returns the first match, or null when none matches; stored station
			// IDs must be non-null.
			if (station.stationId.equals(stationId)) {
				return station;
			}
		}
		return null;
	}
	
	/**
	 * 局IDリストを取得する。
	 * 
	 * @return			局IDリスト
	 */
	public StationIDList getStationIDList()
	{
		StationIDList ll = new StationIDList();
		for (StationData station : this) {
			ll.add(station.stationId);
		}
		return ll;
	}

	/**
	 * 指定グループの個局リストを取得する。
	 * 
	 * @param groupId	グループID
	 * @return			個局リスト
	 */
	public StationDataList getSubDataList(int groupId)
	{
		StationDataList ll = new StationDataList();
		for (StationData station : this) {
			// Keeps the original order of the matching stations; an unknown group gives an empty
			// list.
			if (station.groupId == groupId) {
				ll.add(station);
			}
		}
		return ll;
	}
}
