/*
 * Read-only holder for a campaign entry, filled by Jackson from the keys campaign_url,
 * campaign_image, lp_url and lp_title. Each getter returns its raw string, which stays null when
 * its key is missing.
 */
package jp.co.miletro.ggm.android.model.campaign;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CampaignContent {
    @JsonProperty("campaign_url")
    private String mCampaignUrl;
    @JsonProperty("campaign_image")
    private String mCampaignImage;
    @JsonProperty("lp_url")
    private String mLpUrl;
    @JsonProperty("lp_title")
    private String mLpTitle;

    public String getCampaignUrl() {
        return mCampaignUrl;
    }

    public String getCampaignImage() {
        return mCampaignImage;
    }

    public String getLpUrl() {
        return mLpUrl;
    }

    public String getLpTitle() {
        return mLpTitle;
    }
}
