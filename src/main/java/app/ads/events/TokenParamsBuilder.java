/*
 * Builds token parameter JSON from the shared device data for the BannerFactory context. It drops
 * adunit_data and keeps only the keys in Tokens.Keys.mTokenKeyList via
 * GlobalDataReader.filterByKeys. Then it puts back the md object after JsonHelper.update and
 * URL-encodes each top-level string value. Nested objects such as md are not encoded.
 */
package app.ads.events;

import android.content.Context;

import sdk.core.BannerFactory;
import app.ads.core.Tokens;
import sdk.core.data.DeviceDataStore;
import sdk.core.data.GlobalDataReader;
import sdk.core.data.JsonHelper;
import app.ads.sdk.utils.DeviceInfo;
import app.ads.sdk.utils.SdkDataReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenParamsBuilder {
    public static final String TAG = "c0";

    public Tokens.Generator tokenHolder;

    public SdkDataReader dataReader;

    public DeviceInfo deviceInfo;

    public Context context;

    public TokenParamsBuilder(Context context, SdkDataReader dataReader) {
        this.dataReader = dataReader;
        this.context = context;
        this.deviceInfo = new DeviceInfo();
        this.tokenHolder = new Tokens.Generator();
    }

    public JSONObject buildTokenParams() throws JSONException {
        GlobalDataReader reader = this.tokenHolder.mGlobalDataReader;
        String[] keys = Tokens.Keys.mTokenKeyList;
        // Throws NullPointerException when the generator holds no global data reader.
        Objects.requireNonNull(reader);

        JSONObject params = DeviceDataStore.Holder.instance.getDataJson(BannerFactory.getInstance().getContext());
        // adunit_data is removed before filtering, so it cannot pass through even if listed among
        // the keys.
        params.remove("adunit_data");
        params = GlobalDataReader.filterByKeys(params, keys);

        JSONObject md = params.optJSONObject("md");
        JsonHelper.update(md);

        // optJSONObject gives null when md is missing or not an object, and then nothing is put
        // back.
        if (null != md) {
            params.put("md", md);
        }

        Iterator<String> key = params.keys();

        // URL-encode every string value
        while (key.hasNext()) {
            String name = key.next();
            Object obj = params.get(name);

            if (obj instanceof String) {
                String str = "";

                try {
                    // Encoding turns spaces into "+", so "a b" becomes "a+b" and then "a%20b"; a
                    // literal plus is already "%2B" and is left alone.
                    str = URLEncoder.encode((String) obj, "UTF-8")
                            .replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the value becomes an empty string rather than keeping the
                    // raw text.
                    str = "";
                }

                // Only the value under an existing key is overwritten, so the key set stays the
                // same while it is being iterated.
                params.put(name, str);
            }
        }

        return params;
    }
}
