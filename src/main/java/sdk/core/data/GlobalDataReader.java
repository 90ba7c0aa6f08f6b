/*
 * Gets a fresh copy of the store's data through getDataJson with BannerFactory's context, drops
 * adunit_data from it and keeps only the requested keys.
 */
package sdk.core.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import sdk.core.BannerFactory;

/**
 * Reads the device data by key list.
 */
public final class GlobalDataReader {

    /** The values of json under the given keys; keys json lacks stay absent. */
    public static JSONObject filterByKeys(JSONObject json, String[] keys) throws JSONException {
        // Example: json {"os":"android","tz":"UTC"} with keys [os, lang] gives {"os":"android"};
        // an empty key array gives an empty object, and a repeated key is just written twice.
        JSONObject result = new JSONObject();
        for (String key : keys) {
            if (json.has(key)) {
                result.put(key, json.get(key));
            }
        }
        return result;
    }

    /** The device data without any ad unit's values, under the given keys. */
    public JSONObject getDataByKeys(List<String> keys) throws JSONException {
        JSONObject data = DeviceDataStore.Holder.instance.getDataJson(BannerFactory.getInstance().getContext());
        // The removal touches only the copy, and asking for adunit_data itself returns nothing.
        data.remove("adunit_data");
        return filterByKeys(data, keys.toArray(new String[0]));
    }
}
