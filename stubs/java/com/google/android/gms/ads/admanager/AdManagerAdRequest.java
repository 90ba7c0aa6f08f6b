/*
 * Stand-in for the Google Mobile Ads SDK class AdManagerAdRequest, which no registry serves: only the members this project calls.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    private final Bundle customTargeting;

    protected AdManagerAdRequest(Builder builder) {
        super(builder);
        this.customTargeting = new Bundle(builder.customTargeting);
    }

    public static class Builder extends AdRequest.Builder {
        final Bundle customTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
