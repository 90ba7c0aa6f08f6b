/*
 * Stand-in for the Google Mobile Ads Chartboost mediation adapter class ChartboostParams, which no registry serves:
 * only the members this project calls.
 */
package com.google.ads.mediation.chartboost;

/** The app id, app signature and ad location an ad source instance is configured with. */
public class ChartboostParams {
    private String appId;
    private String appSignature;
    private String location;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
