/*
 * Builds the JSON payload of device and app fields for an auction request. With an ad unit, it
 * reads the stored device data, lifts that unit's own entries to the top level and keeps only the
 * keys in keyList. Without an ad unit, or if filtering yields null, it asks GlobalDataReader for
 * the same keys instead. In both cases the md object is then passed to JsonHelper.update and
 * written back when present.
 */
package sdk.core

import android.content.Context
import com.ironsource.environment.c.a.a_2
import org.json.JSONException
import org.json.JSONObject
import sdk.core.data.DeviceDataStore
import sdk.core.data.GlobalDataReader
import sdk.core.data.JsonHelper

class AuctionPayloadBuilder(private val adUnit: a_2?) {
    /**
     * Allow-list of top-level keys kept in the payload; a key absent here is dropped even if the
     * stored data or the ad unit's entries supply it.
     */
    private val keyList: MutableList<String> = ArrayList(
        listOf(
            "tkv",
            "apm",
            "apor",
            "apv",
            "bat",
            "audt",
            "bid",
            "chrgt",
            "cncdn",
            "connt",
            "apilvl",
            "scrnh",
            "dfs",
            "lang",
            "dt",
            "make",
            "model",
            "os",
            "osv",
            "osvf",
            "mem",
            "sscl",
            "vol",
            "scrnw",
            "tai",
            "imm",
            "instlr",
            "chrg",
            "lat",
            "tsu",
            "md",
            "medv",
            "ompv",
            "omv",
            "owp",
            "plugin",
            "ptype",
            "rt",
            "sdcrd",
            "sdkv",
            "simop",
            "ua",
            "usid",
            "gaid",
            "apky",
            "auid",
            "cnst",
            "gpi",
            "icc",
            "ltime",
            "lpm",
            "carrier",
            "mcc",
            "mnc",
            "sid",
            "tkgp",
            "tz",
            "tzoff",
            "vpn",
            "fs",
            "debug",
            "ctgp",
            "tca",
            "tcs",
            "asid",
            "stid",
            "mt",
            "infp",
            "eof",
            "do"
        )
    )
    private val globalDataReader = GlobalDataReader()

    @Throws(JSONException::class)
    fun buildPayload(): JSONObject {
        var json: JSONObject? = null
        if (adUnit != null) {
            val context: Context = BannerFactory.getInstance().getContext()
            val adUnitName = adUnit.name
            val data = DeviceDataStore.Holder.instance.getDataJson(context)
            // Values stored for this ad unit are merged into the top-level data
            val adUnitData = data.optJSONObject("adunit_data")
            // The nested block is removed whether or not it has an entry for this unit, so it
            // never appears in the result itself.
            data.remove("adunit_data")
            if (adUnitData != null && adUnitData.optJSONObject(adUnitName) != null) {
                val unitData = adUnitData.getJSONObject(adUnitName)
                val keys = unitData.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Per-unit values replace top-level ones with the same key: with lang "en" at
                    // the top and adunit_data.rewarded.lang "pt", a unit named rewarded ends up
                    // with lang "pt".
                    data.putOpt(key, unitData.opt(key))
                }
            }
            json = GlobalDataReader.filterByKeys(data, keyList.toTypedArray())
        }
        if (json == null) json = globalDataReader.getDataByKeys(keyList)
        val md = json.optJSONObject("md")
        JsonHelper.update(md)
        // md is written back only when the payload already has it, so no md key is added when it
        // is absent.
        if (md != null) json.put("md", md)
        return json
    }

}
