/*
 * Turns an ad-check response into either a prepared ad or an error for the listener.
 * handleShowInformation reads the response kind from the event count. For the show case,
 * handleSelectedAd walks the candidate events in order, accepting either a fresh ad that passes
 * eligibility and format checks or a cached ad matched by ID. The first candidate the dispatcher's
 * loader accepts is posted as a ShowAdTask on the dispatcher's handler; otherwise the last error,
 * or an empty-list error, goes to dispatcher.fail.
 */
package app.cache.showcheck;

import ad.playback.core.internal.util.Result2;

import androidx.annotation.NonNull;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.t;

import ad.view.AdController2;
import ad.playback.core.AdError2;
import ad.playback.core.AdTypeHelper;
import ad.playback.core.CachedAd;
import ad.playback.core.EventMarker;
import ad.playback.core.ViewabilityChecker;
import ads.integration.AdEvent;
import ads.integration.AdEventList;
import ad.playback.core.internal.state.AdCheckRequest;
import ad.playback.core.internal.state.AdRequest2;
import vendor.ads.sdk.core.load.AdResult;
import app.ad.model.Ad2;
import app.ads.response.AdResponse;

import java.util.List;

/** 広告情報の表示ハンドラ */
public final class ShowInformationHandler {
    public final AdDispatcher dispatcher;
    public final EventMarker listener;
    public final AdCheckRequest cacheState;

    /** コンストラクタ */
    public ShowInformationHandler(
        AdDispatcher dispatcher, AdController2 listener, AdCheckRequest cacheState) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.cacheState = cacheState;
    }

    /** 広告情報の参照ハンドラ */
    public final void handleShowInformation(@NonNull AdEventList eventList) {
        // Index 0 means the server says not to show an ad and index 1 means suppression; both
        // report through the dispatcher.
        if (AdTypeHelper.toTypeIndex(eventList.count) == 0) {
            dispatcher.fail(
                new AdError2(t.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD), listener);
        } else {
            switch (AdTypeHelper.toTypeIndex(eventList.count)) {
                case 1:
                    dispatcher.fail(new AdError2(t.AD_CHECK_ERROR_SUPPRESSED), listener);
                    break;
                case 2:
                    handleSelectedAd(eventList.events, cacheState, listener);
                    break;
                // Any other index returns without notifying the listener at all.
                default:
                    return;
            }
        }
    }

    /** エラーを通知する */
    public final void handleError(AdError2 error) {
        dispatcher.fail(error, listener);
    }

    /** 表示候補の広告を順に確認し、最初に読み込めた広告を ShowAdTask で表示準備する。
    読み込める広告がなければ最後のエラーを通知する */
    private void handleSelectedAd(
        List<AdEvent> eventList, AdCheckRequest cacheState, EventMarker listener) {
        // Overwritten by each failed candidate, so after the loop it holds the last one's error;
        // an empty list leaves it null.
        AdError2 winAdsLoadError = null;
        for (AdEvent adEvent : eventList) {
            Result2 winAdInfo;
            // Type 0 carries a fresh winning ad in the event, type 1 names a cached ad by ID in
            // errorMessage, and any other type throws.
            switch (AdTypeHelper.toTypeIndex(adEvent.type)) {
                case 0: {
                    Ad2 ad = adEvent.payload;
                    AdRequest2 adRequest = cacheState.adRequest;
                    String adUnit = adRequest.slotId;
                    int adFormat = adRequest.formatType;
                    boolean loadable = false;
                    // A fresh ad must pass the eligibility check at the request timestamp, and a
                    // movie with layoutType 1 is never accepted this way.
                    if (ViewabilityChecker.isEligible(ad, cacheState.timestamp)
                        && (ad.creativeType != CreativeType.MOVIE || ad.layoutType != 1)) {
                        AdResponse adResponse = Ad2.findCreativeResponse(ad, adUnit);
                        if (adResponse != null) {
                            if (adFormat == 0) {
                                throw null;
                            }
                            // 広告フォーマットごとに必要な設定があるか確認する
                            int formatIndex = adFormat - 1;
                            // formatType 1 or 2 needs media info in the creative response, 3 or 4
                            // needs a creative, and any other format leaves the ad unloadable.
                            // Example: formatType 3 gives index 2, so a non-null creative is
                            // required.
                            if (formatIndex == 0 || formatIndex == 1) {
                                loadable = adResponse.mediaInfo != null;
                            } else {
                                loadable = (formatIndex == 2 || formatIndex == 3)
                                    && adResponse.creative != null;
                            }
                        }
                    }
                    // The loadable flag becomes either the fresh ad itself or a not-loadable
                    // error.
                    winAdInfo = loadable
                        ? Result2.success(adEvent.payload) : Result2.failure(
                        new AdError2(t.AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE));
                    break;
                }
                case 1:
                    winAdInfo = findCapturedAdInCache(adEvent.errorMessage, cacheState);
                    break;
                default:
                    throw new RuntimeException("Unknown ShowInformationType!");
            }
            // A candidate counts only if the loader returns a non-null result; the first such
            // result is posted as a ShowAdTask and the method returns, so later events are
            // ignored.
            if (winAdInfo.success) {
                AdResult winAdResult = dispatcher.adLoader.load((Ad2) winAdInfo.value);
                if (winAdResult != null) {
                    dispatcher.handler.post(new ShowAdTask(dispatcher, winAdResult, cacheState, listener));
                    return;
                } else {
                    // A null load result records the exceed-max-load error and moves on to the
                    // next candidate.
                    winAdsLoadError = new AdError2(t.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD);
                }
            } else {
                winAdsLoadError = winAdInfo.error;
            }
        }
        // Exactly one failure is reported once every candidate has been tried.
        if (winAdsLoadError != null) {
            dispatcher.fail(winAdsLoadError, listener);
        } else {
            dispatcher.fail(new AdError2(t.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY), listener);
        }
    }

    /** キャッシュ済みの広告から ID が一致するものを探す */
    private Result2 findCapturedAdInCache(String winnerName, AdCheckRequest cacheState) {
        CachedAd itemInCache = null;
        // Uses the first cached entry whose ad ID equals the given name.
        for (CachedAd cachedAd : cacheState.cachedAds) {
            if (winnerName.equals(cachedAd.adResult.ad.adId)) {
                itemInCache = cachedAd;
                break;
            }
        }
        // A match that is not marked loaded fails with a different error than no match at all.
        if (itemInCache == null) {
            return Result2.failure(new AdError2(
                t.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND));
        } else if (!itemInCache.loaded) {
            return Result2.failure(new AdError2(
                t.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED));
        } else {
            Ad2 winnerAd = itemInCache.adResult.ad;
            return Result2.success(winnerAd);
        }
    }
}
