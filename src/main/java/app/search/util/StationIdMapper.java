/*
 * Shared singleton that maps station ids to ggmset ids. It loads a JSON array of objects with
 * ggmsetId and stationId fields, given either as a string or as a file read into one. A load fills
 * new maps and replaces the field only after parsing finishes, so the field never points at a
 * half-filled map.
 */
package app.search.util;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationIdMapper {

    public static StationIdMapper instance = new StationIdMapper();

    public Map<String, String> ggmsetIdByStationId = new ConcurrentHashMap<>();

    public final void loadFromJson(String json) {
        try {

            Map<String, String> stationIdByGgmsetId = new ConcurrentHashMap<>();
            Map<String, String> ggmsetIdByStationId = new ConcurrentHashMap<>();

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A missing field or non-object element throws JSONException, which abandons the
                // whole load and keeps the previous map.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String ggmsetId = jsonObject.getString("ggmsetId");
                String stationId = jsonObject.getString("stationId");
                // Entries with an empty id on either side are skipped; a later entry with the same
                // stationId replaces the earlier one.
                if (ggmsetId != null && ggmsetId.length() > 0 && stationId != null && stationId.length() > 0) {
                    stationIdByGgmsetId.put(ggmsetId, stationId);
                    ggmsetIdByStationId.put(stationId, ggmsetId);
                }
            }

            this.ggmsetIdByStationId = ggmsetIdByStationId;

        } catch (JSONException e) {
            // Do nothing
        }
    }

    public void loadFromFile(File file) {
        try {
            // An IOException while reading leaves the current map unchanged.
            loadFromJson(org.apache.commons.io.FileUtils.readFileToString(file));
        } catch (IOException e) {
            // Do nothing
        }
    }
}
