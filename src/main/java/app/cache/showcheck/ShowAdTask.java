/*
 * Prepares one loaded ad for display and reports the outcome to the listener. run first tries to
 * build an OMID measurement session through reflection; any problem there yields null rather than
 * failing the load. It then builds the AdInfo2 from the matching creative response, a player type
 * and a snapshot of cached resource entries. On success it posts follow-up tasks to the
 * scheduler's and load manager's handlers before calling onAdLoaded; on failure the listener gets
 * handleLoadError.
 */
package app.cache.showcheck;

import ad.playback.core.internal.state.AdInfo2;

import ad.playback.core.internal.util.Result2;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.beacon.e_2;
import com.elvovia.ad.internal.t;

import ad.view.AdController2;
import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import ad.playback.core.EventMarker;
import app.ads.state.AdSetting;
import app.ad.load.queue.AdLoadManager;
import app.ad.load.queue.CheckLoadTask;
import i.e.a.i0.download.scheduler.DownloadScheduler;
import i.e.a.i0.download.scheduler.EnqueueMediumTask;
import ads.integration.AdIntegrationUtils;
import ad.playback.core.internal.state.AdCheckRequest;
import vendor.ads.sdk.core.load.AdResult;
import app.ad.model.Ad2;
import app.ad.model.Resource;
import app.ads.omsdk.OmAdConfig;
import app.ads.omsdk.OmAdVerification;
import app.ads.omsdk.OmAdWrapper;
import app.ads.response.AdResponse;
import i.e.a.i0.omid.OmidReflection;
import i.e.a.i0.omid.OmidSession;
import i.e.a.i0.omid.OmidSessionManager;
import app.image.loader.CacheMap;
import app.image.loader.LoaderState;
import app.ad.storage.OmidPatterns;
import app.ad.storage.OmidPreferences;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/** 用意されている広告を表示する機能 */
public final class ShowAdTask implements Runnable {
	public final AdDispatcher dispatcher;
	public final AdResult adResult;
	public final AdCheckRequest cacheState;
	public final EventMarker listener;

	/** コンストラクタ */
	public ShowAdTask(
        AdDispatcher dispatcher, AdResult adResult, AdCheckRequest cacheState,
        EventMarker listener) {
		this.dispatcher = dispatcher;
		this.adResult = adResult;
		this.cacheState = cacheState;
		this.listener = listener;
	}

	@Override
	public final void run() {
        // A null session is a valid outcome; buildAdInfo stores whatever this returns, so missing
        // or broken measurement never blocks the ad.
        OmidSession omidSession = startOmidSession(dispatcher.adCache.omidManager, adResult.ad);
		Result2 buildAdInfo = buildAdInfo(adResult, cacheState, omidSession);

		// Only AdInfo construction failures reach the listener as errors, and the listener is cast
		// to AdController2 on both paths.
		if (!buildAdInfo.success) {
			((AdController2) listener).handleLoadError(buildAdInfo.error);
		} else {
			AdInfo2 adInfo = (AdInfo2) buildAdInfo.value;

            // Both follow-up tasks are posted to their owners' own handlers rather than run here,
            // and onAdLoaded is called without waiting for them.
            DownloadScheduler impressionTracker = dispatcher.impressionTracker;
            impressionTracker.handler.post(new EnqueueMediumTask(impressionTracker, adInfo));
			AdLoadManager beaconSender = dispatcher.beaconSender;
			beaconSender.handler.post(new CheckLoadTask(beaconSender, adInfo));

			((AdController2) listener).onAdLoaded(adInfo);
		}
	}

	/** OMID セッションを作成する。作成できない場合は null を返す */
	private OmidSession startOmidSession(OmidSessionManager omidManager, Ad2 ad) {
		OmAdWrapper omidConfig = ad.meta;
		OmAdConfig wrapper;
		AdSetting setting;
		// No meta, no config, no current creative setting or a disabled setting means measurement
		// is off, so this returns null without reporting an error, unlike every later exit.
		if (omidConfig == null || (wrapper = omidConfig.config) == null
			|| (setting = omidManager.currentCreative) == null || !setting.enabled) {
			return null;
		}
		// From here on, each failure is reported through reportError with the OMID config before
		// returning null: code 2 is used here and for an unmapped impression or creative type, 1
		// for a malformed verification URL, and 3 for the rest.
		if (!OmidReflection.available) {
			omidManager.reportError(2, wrapper, new AdError2(t.w3));
			return null;
		}
		int state;
		// The session state is read under the manager's lock and must equal 2 to continue; the
		// lock is released before any reporting.
		synchronized (omidManager.lock) {
			state = omidManager.sessionState;
		}
		if (state != 2) {
			omidManager.reportError(3, wrapper, new AdError2(t.x3));
			return null;
		}
		OmidPreferences preferences = omidManager.preferences;
		String version = omidManager.currentCreative.label;
		Pattern pattern = OmidPatterns.pattern;
		// The script is looked up in the preferences cache under "omidjs-" plus the SHA-256 hash
		// of the current creative label, with the preferences lock held for the read.
		String key = "omidjs-" + AdIntegrationUtils.hashSha256(version);
		String omidScript;
		synchronized (preferences.lock) {
			omidScript = (String) preferences.cache.get(key);
		}
		if (omidScript == null) {
			omidManager.reportError(3, wrapper, new AdError2(t.y3));
			return null;
		}
		// This stored object is passed as the first argument when the session context is created
		// below.
		Object partner = omidManager.omidSession;
		if (partner == null) {
			omidManager.reportError(3, wrapper, new AdError2(t.z3));
			return null;
		}
		// Each verification becomes a verification resource; a single bad URL or failed reflective
		// call abandons the whole session rather than skipping that entry.
		ArrayList<Object> verifications = new ArrayList<>();
		for (OmAdVerification verification : wrapper.verifications) {
			URL url;
			try {
				url = new URL(verification.resourceUrl);
			} catch (MalformedURLException e) {
				omidManager.reportError(1, wrapper, new AdError2(t.v3, e));
				return null;
			}
			String vendorKey = verification.vendorKey;
			String params;
			Result2 verificationResult;
			// The parameterized factory needs both the vendor key and the parameters; if either is
			// null, the URL-only factory is used.
			if (vendorKey != null && (params = verification.verificationParams) != null) {
				verificationResult = OmidReflection.invokeOmid(OmidReflection.createVerificationResourceWithParamsMethod,
					OmidReflection.verificationResourceClass, null, vendorKey, url, params);
			} else {
				verificationResult = OmidReflection.invokeOmid(OmidReflection.createVerificationResourceWithoutParamsMethod,
					OmidReflection.verificationResourceClass, null, url);
			}
			if (!verificationResult.success) {
				omidManager.reportError(3, wrapper, verificationResult.error);
				return null;
			}
			verifications.add(verificationResult.value);
		}
		// The context is created from the partner, the cached script, the collected verifications
		// and the content URL, with a final null argument.
		Result2 contextResult = OmidReflection.invokeOmid(OmidReflection.createNativeAdSessionContextMethod,
			OmidReflection.adSessionContextClass, null, partner, omidScript, verifications,
			wrapper.contentUrl, null);
		if (!contextResult.success) {
			omidManager.reportError(3, wrapper, contextResult.error);
			return null;
		}
		Object sessionContext = contextResult.value;
		Object impressionType;
		// Only type indexes 4, 5 and 7 map to an impression type (one-pixel, viewable, other); any
		// other index ends the session build.
		switch (AdTypeHelper.toTypeIndex(wrapper.impressionType)) {
			case 4:
				impressionType = OmidReflection.onePixelImpression;
				break;
			case 5:
				impressionType = OmidReflection.viewableImpression;
				break;
			case 7:
				impressionType = OmidReflection.otherImpression;
				break;
			default:
				omidManager.reportError(2, wrapper, new AdError2(t.A3));
				return null;
		}
		Result2 configurationResult;
		// Impressions and media events are owned by the native code; the two configurations differ
		// in the creative type.
		switch (ad.creativeType) {
			case IMAGE:
				configurationResult = OmidReflection.invokeOmid(OmidReflection.createAdSessionConfigurationMethod,
					OmidReflection.adSessionConfigClass, null, OmidReflection.nativeDisplayCreative,
					impressionType, OmidReflection.nativeOwner, OmidReflection.nativeOwner, Boolean.FALSE);
				break;
			case MOVIE:
				configurationResult = OmidReflection.invokeOmid(OmidReflection.createAdSessionConfigurationMethod,
					OmidReflection.adSessionConfigClass, null, OmidReflection.videoCreative,
					impressionType, OmidReflection.nativeOwner, OmidReflection.nativeOwner, Boolean.FALSE);
				break;
			// Any creative type other than IMAGE or MOVIE is reported and yields no session.
			default:
				omidManager.reportError(2, wrapper, new AdError2(t.B3));
				return null;
		}
		if (!configurationResult.success) {
			omidManager.reportError(3, wrapper, configurationResult.error);
			return null;
		}
		Object configuration = configurationResult.value;
		// The session is built from the configuration and the context, and the ad-events object is
		// then created from that session.
		Result2 sessionResult = OmidReflection.invokeOmid(OmidReflection.createAdSessionMethod,
			OmidReflection.adSessionClass, null, configuration, sessionContext);
		if (!sessionResult.success) {
			omidManager.reportError(3, wrapper, sessionResult.error);
			return null;
		}
		Object adSession = sessionResult.value;
		Result2 adEventsResult = OmidReflection.invokeOmid(OmidReflection.createAdEventsMethod,
			OmidReflection.adEventsClass, null, adSession);
		if (!adEventsResult.success) {
			omidManager.reportError(3, wrapper, adEventsResult.error);
			return null;
		}
		Object adEvents = adEventsResult.value;
		Object mediaEvents;
		// Media events are created only for movie creatives; image sessions carry null in that
		// slot.
		if (ad.creativeType == CreativeType.MOVIE) {
			Result2 mediaEventsResult = OmidReflection.invokeOmid(OmidReflection.createMediaEventsMethod,
				OmidReflection.mediaEventsClass, null, adSession);
			if (!mediaEventsResult.success) {
				omidManager.reportError(3, wrapper, mediaEventsResult.error);
				return null;
			}
			mediaEvents = mediaEventsResult.value;
		} else {
			mediaEvents = null;
		}
		// The session receives the manager's executor and the manager itself, alongside the three
		// OMID objects and the config.
		return new OmidSession(adSession, adEvents, mediaEvents, wrapper, omidManager.executor, omidManager);
	}

	/** 広告を表示するのに必要な情報を構築します */
	private Result2 buildAdInfo(
		AdResult adResult,
		AdCheckRequest cacheState,
		OmidSession omidSession) {
        Ad2 ad = adResult.ad;
        String adUnit = cacheState.adRequest.slotId;
        // A missing creative response for the request's slot ID fails the build before the player
        // type or resources are looked at.
        AdResponse adResponse = Ad2.findCreativeResponse(ad, adUnit);
		if (adResponse == null) {
			return Result2.failure(new AdError2(t.D3));
		} else {
            Result2 findPlayerType = findPlayerType(ad);
			if (!findPlayerType.success) {
				return Result2.failure(findPlayerType.error);
			} else {
                LoaderState loaderState = dispatcher.adCache.loaderState;
                List<Resource> resources = adResult.ad.resources;
                CacheMap cacheMap;
                // The loaderState monitor is taken before the preferences lock, and the entry for
                // every resource is copied into a fresh map while both are held, so all entries
                // are read in one locked pass.
                synchronized (loaderState) {
                    OmidPreferences preferences = loaderState.fetcher;
                    HashMap map;
                    synchronized (preferences.lock) {
                        map = new HashMap<>();
                        for (Resource resource : resources) {
                            map.put(resource, preferences.getEntry(resource));
                        }
                    }
                    cacheMap = new CacheMap(map);
                    // Only a weak reference to the new CacheMap is registered with the loader
                    // state, so that registration alone does not keep it alive.
                    loaderState.loads.references.add(new WeakReference<>(cacheMap));
                }
				// Bundles the load result, session key and ID, creative response, request,
				// resource snapshot, player type, the possibly null OMID session and the slot
				// config.
				return Result2.success(
                        new AdInfo2(
                                adResult, cacheState.sessionKey, cacheState.sessionId, adResponse, cacheState.adRequest, cacheMap,
    				    (e_2) findPlayerType.value, omidSession, cacheState.slotConfig));
			}
		}
	}

	/** クリエイティブの種類とキャッシュ方式からプレイヤー種別を決める */
    private Result2 findPlayerType(Ad2 ad) {
        // For movies, layoutType 2 picks a partial-cache player and 1 a full-cache player, each in
        // its legacy form when sizeType is 1; any other layout streams. Example: MOVIE with
        // layoutType 1 and sizeType 0 gives FULL_CACHE_PLAYER.
        int layoutType = ad.layoutType;
        switch (ad.creativeType) {
            case MOVIE:
                if (layoutType == 2) {
                    if (ad.sizeType == 1) {
                        return Result2.success(e_2.LEGACY_PARTIAL_CACHE_PLAYER);
                    } else {
                        return Result2.success(e_2.PARTIAL_CACHE_PLAYER);
                    }
                } else if (layoutType == 1) {
                    if (ad.sizeType == 1) {
                        return Result2.success(e_2.LEGACY_FULL_CACHE_PLAYER);
                    } else {
                        return Result2.success(e_2.FULL_CACHE_PLAYER);
                    }
                } else {
                    return Result2.success(e_2.STREAMING_PLAYER);
                }
            // Images get NOT_MOVIE regardless of layout or size.
            case IMAGE:
                return Result2.success(e_2.NOT_MOVIE);
            // Other creative types fail, with the type's value in the error text.
            default:
                return Result2.failure(
                    new AdError2(
                        t.E3,
                        "CreativeType: " + ad.creativeType.value));
        }
    }
}
