/*
 * Holds a list of ads, a weight for each CcId and optional named AdScore groups, and picks a
 * numbered slot type for one ad from how much of its content is cached. selectSlot looks up the
 * cache entries of the video resource and of every other resource. A missing non-video resource
 * gives 1 and an available video gives 4. Otherwise the creative type, layout type and cached
 * video length decide between 3 and 2.
 */
package ad.playback.core;

import ad.playback.core.internal.util.Result2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.image.loader.CacheEntry;
import app.ad.model.Ad2;
import app.ad.model.AdScore;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.ad.storage.OmidPreferences;

public final class AdCollection {

    @NonNull
    public final List<Ad2> ads;
    @Nullable
    public Map<String, List<AdScore>> adGroups;
    @NonNull
    public Map<CcId, Long> adWeights;

    public AdCollection(@NonNull ArrayList<Ad2> ads,
                        @NonNull Map<CcId, Long> weights,
                        @Nullable Map<String, List<AdScore>> groups) {
        this.ads = ads;
        this.adWeights = weights;
        this.adGroups = groups;
    }

    @NonNull
    public static AdSlot selectSlot(@NonNull Ad2 ad, @NonNull OmidPreferences omidPrefs) {
        CacheEntry videoEntry = omidPrefs.getEntry(ad.videoResource);

        ArrayList<CacheEntry> resourceEntries = new ArrayList<>();
        for (Resource resource : ad.resources) {
            // This is a reference comparison, so only the very same Resource object as
            // videoResource is skipped; an equal but distinct object is still looked up.
            if (ad.videoResource != resource)
                resourceEntries.add(omidPrefs.getEntry(resource));
        }

        int slotType;
        // Starts true, so an ad with no resources besides its video counts as fully cached.
        boolean resourceCached = true;
        for (CacheEntry resource : resourceEntries) {
            if (!resource.isAvailable()) {
                resourceCached = false;
                break;
            }
        }
        // The order of checks matters: a missing non-video resource gives 1 even when the video
        // itself is fully available.
        if (!resourceCached) {
            slotType = 1;
        } else if (videoEntry.isAvailable()) {
            slotType = 4;
        } else if (ad.creativeType == CreativeType.MOVIE
                && ad.layoutType == 3) {
            slotType = 3;
        } else if (ad.creativeType == CreativeType.MOVIE
                && ad.layoutType == 2
                && ad.validPeriod != null) {
            // a partially cached video is enough once the required length is on disk
            Result2 fileLength = videoEntry.getFileLength();
            // For example, an end of 500000 with 600000 cached gives 3; a failed length read gives
            // 2.
            slotType = fileLength.success
                    && (Integer) fileLength.value >= ad.validPeriod.end ? 3 : 2;
        } else {
            // Reached by non-MOVIE creatives, by layouts other than 2 and 3, and by layout 2 when
            // validPeriod is null.
            slotType = 2;
        }
        return new AdSlot(ad, slotType);
    }
}
