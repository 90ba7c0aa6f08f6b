/*
 * Jackson target with a carrier ID under carrierId and a URL under vupUrl; the carrier ID reads 0
 * when its key is missing.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CorrectedDeviceInfo {

    @JsonProperty("carrierId")
    private int mCarrierId;

    @JsonProperty("vupUrl")
    private String mVersionUpUrl;

    public int getCarrierId() {
        return mCarrierId;
    }

    public String getVersionUpUrl() {
        return mVersionUpUrl;
    }
}
