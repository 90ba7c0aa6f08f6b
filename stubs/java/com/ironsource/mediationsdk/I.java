package com.ironsource.mediationsdk;

import sdk.auction.BannerAd;

/**
 * Stand-in for the ironSource SDK's banner manager, which no registry serves: I.b is its task that
 * destroys one banner (a()).
 */
public class I {
    public BannerAd currentBanner;

    public static final class b {
        private final I manager;
        private final BannerAd banner;

        public b(I manager, BannerAd banner) {
            this.manager = manager;
            this.banner = banner;
        }

        public void a() {
            banner.destroy();
            if (manager.currentBanner == banner) {
                manager.currentBanner = null;
            }
        }
    }
}
