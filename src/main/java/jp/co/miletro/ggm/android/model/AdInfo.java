/*
 * Wraps one ad ID, which Jackson writes under the key adid; no getter reads it back.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdInfo {

    @JsonProperty("adid")
    private String mAdId;

    public AdInfo(String adId) {
        mAdId = adId;
    }
}
