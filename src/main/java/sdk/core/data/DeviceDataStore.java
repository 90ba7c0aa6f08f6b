/*
 * Builds, on each getDataJson call, a fresh JSONObject holding the device's own fields and then
 * every value stored in data, so a stored key overrides the device value of the same name. The
 * Holder class creates the single instance when it is first reached.
 */
package sdk.core.data;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device data sent with auctions and tokens: values stored by the SDK ("adunit_data" holds
 * each ad unit's own values) plus what the device reports.
 */
public final class DeviceDataStore {
    public static final class Holder {
        public static final DeviceDataStore instance = new DeviceDataStore();
    }

    public final JSONObject data = new JSONObject();

    /** A copy of the stored values, with the device's own values filled in where none is stored. */
    public synchronized JSONObject getDataJson(Context context) throws JSONException {
        // A new object on each call, so removing keys from the result, as GlobalDataReader does,
        // leaves data untouched; nested values such as adunit_data are the same objects, not
        // copies.
        JSONObject json = new JSONObject();
        json.put("os", "android");
        json.put("osv", Build.VERSION.RELEASE);
        json.put("apilvl", Build.VERSION.SDK_INT);
        json.put("make", Build.MANUFACTURER);
        json.put("model", Build.MODEL);
        json.put("lang", Locale.getDefault().getLanguage());
        json.put("tz", TimeZone.getDefault().getID());
        // With a null context, scrnw and scrnh appear only if they are stored in data.
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            json.put("scrnw", metrics.widthPixels);
            json.put("scrnh", metrics.heightPixels);
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            json.put(key, data.get(key));
        }
        return json;
    }
}
