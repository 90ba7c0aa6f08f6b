/*
 * Holds one ad's data in final fields, plus a few mutable settings assigned after construction.
 * AdLoadManager reads creativeType, sizeType, layoutType, validPeriod and videoResource to decide
 * whether the video needs loading. findCreativeResponse resolves a creative id through attributes
 * to an entry in creatives.
 */
package app.ad.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;

import i.e.a.i0.v.beacon.BeaconGroup;
import i.e.a.i0.v.beacon.ExtraTrackingBeacon;
import app.ads.omsdk.OmAdWrapper;
import app.ads.response.AdResponse;

import java.util.ArrayList;
import java.util.List;

public final class Ad2 {

  @NonNull
  public final String adId;

  @NonNull
  public final CreativeType creativeType;

  @NonNull
  public final String title;

  @NonNull
  public final Long createdAt;

  @NonNull
  public final Long endTimeMillis;

  @NonNull
  public final Integer priority;

  @NonNull
  public final CcId ccId;

  @Nullable
  public final String landingUrl;

  @Nullable
  public final List<String> impressionUrls;

  @Nullable
  public final String clickUrl;

  @Nullable
  public final List<String> clickUrls;

  /**
   * tryLoad skips layout 3; for layout 2 it also checks validPeriod against the cached length.
   */
  @NonNull
  public final int layoutType;

  /**
   * tryLoad only considers size type 1; AdSize2.fromSizeType rejects 9.
   */
  @NonNull
  public final int sizeType;

  @NonNull
  public final int adType;

  public final int flags;

  /**
   * On a layout-2 movie, tryLoad compares end with the cached file length.
   */
  @Nullable
  public final TimeRange validPeriod;

  @Nullable
  public final Expiry expiry;

  /**
   * The resource that AdLoadManager and MovieLoadTask look up in the cache and schedule.
   */
  @NonNull
  public final Resource videoResource;

  @Nullable
  public final Long videoSize;

  @Nullable
  public final Resource thumbnail;

  @Nullable
  public final String ctaText;

  @Nullable
  public final String brandName;

  @Nullable
  public final String iconUrl;

  @Nullable
  public final String description;

  /**
   * Maps creative ids (key) to creative indexes (value) for findCreativeResponse; keys may repeat.
   */
  @NonNull
  public final List<Attribute> attributes;

  /**
   * findCreativeResponse matches entries by their index field.
   */
  @NonNull
  public final List<AdResponse> creatives;

  @Nullable
  public final List<ExtraTrackingBeacon> trackers;

  public final double ratio;

  @NonNull
  public final BeaconGroup minSize;

  @NonNull
  public final BeaconGroup maxSize;

  @Nullable
  public final List<BeaconGroup> sizeList;

  @Nullable
  public final String packageName;

  /**
   * Typed as List, though the constructor accepts only an ArrayList.
   */
  @NonNull
  public final List<Resource> resources;

  @Nullable
  public final OmAdWrapper meta;

  /** How a click redirects: 1 browser, 2 browser after a confirmation, 3 click beacon only, 4 appUrl. */
  public int redirectType;

  /** The app url of redirect type 4; the browser is the fallback. */
  @Nullable
  public String appUrl;

  /** How long a shown ad may take to start playing, in ms; null waits forever. */
  @Nullable
  public Long loadTimeout;

  /** Whether the start of playback sends the impression beacon (16). */
  public boolean impressionBeaconEnabled;

  /** Slots this ad is never shown in, and the only slots it is shown in (null: all). */
  @Nullable
  public List<String> excludedSlotIds, allowedSlotIds;

  /**
   * Parameter order differs from field order, so pass arguments by position with care. ccId comes
   * before endTimeMillis and priority, and validPeriod and expiry come before adType.
   * redirectType, appUrl, loadTimeout, impressionBeaconEnabled, excludedSlotIds and allowedSlotIds
   * are not set here and keep their defaults of 0, null and false until assigned.
   */
  public Ad2(@NonNull String adId, @NonNull CreativeType creativeType, @NonNull String title,
             @NonNull Long createdAt, @NonNull CcId ccId, @NonNull Long endTimeMillis, @NonNull Integer priority,
             @NonNull int layoutType, @NonNull int sizeType, @Nullable TimeRange validPeriod,
             @Nullable Expiry expiry, @NonNull int adType,
             @Nullable String landingUrl, @Nullable String clickUrl,
             @Nullable List<String> impressionUrls, @Nullable List<String> clickUrls,
             int flags, @NonNull Resource videoResource,
             @Nullable Long videoSize, @Nullable Resource thumbnail,
             @Nullable Resource adExtra7, @Nullable Resource adExtra8,
             @Nullable String ctaText, @Nullable String brandName, @Nullable String iconUrl,
             @Nullable String description,@Nullable String adExtra13,
             @NonNull List<Attribute> attributes,
             @NonNull List<AdResponse> creatives, @Nullable List<ExtraTrackingBeacon> trackers,
             double ratio,
             @NonNull BeaconGroup minSize, @NonNull BeaconGroup maxSize,
             @Nullable List<BeaconGroup> sizeList,
             @Nullable OmAdWrapper meta,
             @Nullable String packageName, @NonNull ArrayList<Resource> resources) {
    this.adId = adId;
    this.creativeType = creativeType;
    this.title = title;
    this.createdAt = createdAt;
    this.ccId = ccId;
    this.endTimeMillis = endTimeMillis;
    this.priority = priority;
    this.layoutType = layoutType;
    this.sizeType = sizeType;
    this.adType = adType;
    this.validPeriod = validPeriod;
    this.expiry = expiry;
    this.landingUrl = landingUrl;
    this.clickUrl = clickUrl;
    this.impressionUrls = impressionUrls;
    this.clickUrls = clickUrls;
    this.flags = flags;
    this.videoResource = videoResource;
    this.videoSize = videoSize;
    this.thumbnail = thumbnail;
    this.ctaText = ctaText;
    this.brandName = brandName;
    this.iconUrl = iconUrl;
    this.description = description;
    this.attributes = attributes;
    this.creatives = creatives;
    this.trackers = trackers;
    this.ratio = ratio;
    this.minSize = minSize;
    this.maxSize = maxSize;
    this.sizeList = sizeList;
    this.meta = meta;
    this.packageName = packageName;
    this.resources = resources;
  }

  /**
   * Returns null when ad or creativeId is null, when no attribute key equals creativeId, or when
   * no creative has the matching index. The attribute loop does not stop at a match, so the last
   * match wins. Attributes (x,1) and (x,2) with id x give key 2, and the creative loop then takes
   * the first entry whose index equals 2.
   */
  @Nullable
  public static AdResponse findCreativeResponse(@Nullable Ad2 ad, @Nullable String creativeId) {
    Integer key = null;
    if (ad == null || creativeId == null) {
      return null;
    }
    for(Attribute attr : ad.attributes) {
      if(creativeId.equals(attr.key)) {
        key = attr.value;
      }
    }
    if(key == null) {
      return null;
    }

    AdResponse result = null;
    for(AdResponse resp : ad.creatives) {
      if (key.equals(resp.index)) {
        result = resp;
        break;
      }
    }
    return result;
  }
}
