/*
 * Represents a loaded rewarded ad as one of two subclasses that share a non-null VastAd. NoAd
 * returns null for its MRAID script, error URL and expiry, and InStock returns the three values it
 * was given.
 */
package net.belvevo.sdk.rewardedad.internal.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belvevo.sdk.rewardedad.internal.vast.VastAd;

public abstract class RewardedAd {

    @NonNull
    private final VastAd vast;

    public RewardedAd(@NonNull VastAd vast) {
        this.vast = vast;
    }

    public abstract String getMraidJs();

    /**
     * Boxed Long so that NoAd can return null, while InStock autoboxes its primitive field;
     * callers must null-check before unboxing.
     */
    public abstract Long getExpiredAt();


    @NonNull
    public VastAd getVast() {
        return this.vast;
    }

    public abstract String getMraidErrorUrl();

    /**
     * Still holds a VastAd, so getVast works for both variants; only the MRAID accessors and the
     * expiry are empty.
     */
    public static class NoAd extends RewardedAd {

        public NoAd(@NonNull VastAd vast) {
            super(vast);
        }

        @Override
        @Nullable
        public String getMraidJs() {
            return null;
        }

        @Nullable
        @Override
        public Long getExpiredAt() {
            return null;
        }

        @Nullable
        @Override
        public String getMraidErrorUrl() {
            return null;
        }
    }

    public static class InStock extends RewardedAd {

        @NonNull
        private final String mraidJs;
        /**
         * Kept as a primitive, so an InStock always reports an expiry value.
         */
        private final long expiredAt;
        @NonNull
        private final String mraidErrorUrl;

        public InStock(
                @NonNull VastAd vast,
                long expiredAt,
                @NonNull String mraidJs,
                @NonNull String mraidErrorUrl
        ) {
            super(vast);
            this.expiredAt = expiredAt;
            this.mraidJs = mraidJs;
            this.mraidErrorUrl = mraidErrorUrl;
        }

        @NonNull
        @Override
        public String getMraidJs() {
            return this.mraidJs;
        }

        @NonNull
        @Override
        public Long getExpiredAt() {
            return this.expiredAt;
        }

        @NonNull
        @Override
        public String getMraidErrorUrl() {
            return this.mraidErrorUrl;
        }

    }

}
