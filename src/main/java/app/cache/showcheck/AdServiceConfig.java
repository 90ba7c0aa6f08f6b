/*
 * Holds a random source, a result holder, a viewability checker and an ad loader as public
 * non-null fields, with no behavior of its own.
 */
package app.cache.showcheck;

import androidx.annotation.NonNull;

import ad.playback.core.AdResultHolder;
import ad.playback.core.ViewabilityChecker;
import vendor.ads.sdk.core.load.AdLoader2;

import java.util.Random;

/** 広告サービス*/
public final class AdServiceConfig {
    @NonNull
    public Random random;
    @NonNull
    public AdResultHolder clock;
    @NonNull
    public ViewabilityChecker adRepository;
    @NonNull
    public AdLoader2 adLoader;
}
