/*
 * Loads broadcaster lists per SiType from the server, keeps them in an in-memory cache and saves
 * their station IDs to preferences, then hands results to callbacks. One group of loaders
 * (loadStation and the batch path through executeLoadStation) turns each Broadcaster into
 * StationData, writes mCachedStationDataListMap and EpgPreferences, and prunes or filters the
 * custom station list in StationListManager. A second group (NewLoadStation,
 * NewLoadStationListForFavorite, getCustomBroadCasts) builds URLs with createUrl, sends Retrofit
 * calls and returns raw lists keyed by type name without touching the cache. The getters read the
 * cache first and fall back to preferences, so most of them return null until a load has finished
 * or IDs were saved earlier.
 */
package jp.co.miletro.ggm.android.agent;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.Broadcaster;
import jp.co.miletro.ggm.android.model.BroadcasterList;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.RemakeBroadcasterList;
import jp.co.miletro.ggm.android.model.favorite.StationApi;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.push.util.PushHelper;
import app.epg.favorite.StationListManager;
import app.epg.favorite.StationLoadCallback;
import app.epg.favorite.StationVisibilityManager;
import app.network.ApiRequest;
import app.network.BatchRequest;
import app.network.CountingResponseListener;
import app.network.FailFastErrorListener;
import app.preferences.EpgPreferences;
import app.util.CrashLogger;
import app.util.text.TextHelpers;
import app.station.StationData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StationDataAgent {
    /**
     * Cache of the most recent successful StationDataList for each SiType. loadStation and
     * executeLoadStation replace entries, reflectAreaChanged drops the DTTB entry, and every
     * getter and hasCachedStationData reads it. A missing key means the type was never loaded or
     * was dropped.
     */
    private HashMap<SiType, StationDataList> mCachedStationDataListMap;

    /**
     * Eager singleton, so the constructor runs when the class is first used, and
     * GGMApplication.instance must already be set by then.
     */
    private static final StationDataAgent INSTANCE = new StationDataAgent();

    private StationDataAgent() {
        // Runs the stored-station migration once, before any method here reads or writes station
        // IDs through EpgPreferences.
        EpgPreferences.migrateStationPrefs(GGMApplication.instance);

        mCachedStationDataListMap = new HashMap<>();
    }

    public static StationDataAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Requests the basic SiType set, whose content depends on the CS premium flag, as one batch.
     * Results reach the callback only through executeLoadStation's completion listener.
     */
    public void loadAllStation(boolean csSiTypePremium, final IStationAgentMultiSiTypeLoadCallbacks multiSiTypeLoadCallbacks) {
        HashSet<SiType> siTypeSet = SiType.getBasicSet(csSiTypePremium);
        executeLoadStation(siTypeSet, multiSiTypeLoadCallbacks);
    }

    /**
     * Reloads only the SiTypes that appear in the custom station list. If that list is empty, the
     * batch has no requests and completes at once with an empty map.
     */
    public void loadCustomEpgStation(final IStationAgentMultiSiTypeLoadCallbacks multiSiTypeLoadCallbacks) {
        HashSet<SiType> siTypeSet = StationListManager.instance.collectSiTypes();
        executeLoadStation(siTypeSet, multiSiTypeLoadCallbacks);
    }

    /**
     * Looks up one broadcaster through the v4 /broadcasters endpoint filtered by si_type and
     * service_id. Errors use the DEPRECATED_GgmError type rather than GgmError2. The cache is not
     * touched.
     */
    public void loadBroadcaster(final SiType siType, final String serviceId, final IBroadcasterLoadCallbacks broadcasterLoadCallbacks) {
        final ApiRequest.ApiRequestBuilder<BroadcasterList> requestBuilder = ApiRequest.newBuilderWithVersion(BroadcasterList.class,
                "v4",
                "/broadcasters");
        requestBuilder.addQueryParam("si_type", siType.getValue());
        requestBuilder.addQueryParam("service_id", serviceId);

        requestBuilder.build(new ApiRequest.ResponseListener<BroadcasterList>() {
            @Override
            public void onResponse(BroadcasterList response) {
                for (Broadcaster broadcaster : response) {
                    // The response is still scanned and matched on both SiType and service ID, and
                    // the first match wins. If nothing matches, the method falls through and
                    // reports NOT_FOUND_404.
                    if (broadcaster.getSiType() == siType && broadcaster.getServiceId().equals(serviceId)) {
                        if (broadcasterLoadCallbacks != null) {
                            broadcasterLoadCallbacks.onLoaded(broadcaster);
                        }

                        // Returning here keeps a successful lookup from also reaching the
                        // not-found report below.
                        return;
                    }
                }

                if (broadcasterLoadCallbacks != null) {
                    broadcasterLoadCallbacks.onFailed(DEPRECATED_GgmError.NOT_FOUND_404);
                }

            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                if (broadcasterLoadCallbacks != null) {
                    // Converts the transport exception into the legacy error enum expected by
                    // IBroadcasterLoadCallbacks.
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);
                    broadcasterLoadCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance.getApplicationContext());
    }

    /**
     * Loads one SiType, replaces its cache entry and saved IDs, and drops custom-list stations of
     * that type that no longer exist, all before calling back.
     */
    public void loadStation(final SiType siType, final IStationAgentSingleSiTypeLoadCallbacks singleSiTypeLoadCallbacks) {
        ApiRequest.ApiRequestBuilder<BroadcasterList> requestBuilder = getRequestBuilder(siType);
        // getRequestBuilder returns null for types it has no case for, such as CUSTOM. In that
        // case no request is sent and no callback ever fires.
        if (requestBuilder != null) {
            ApiRequest request = requestBuilder.build(new ApiRequest.ResponseListener<BroadcasterList>() {
                @Override
                public void onResponse(BroadcasterList response) {
                    StationDataList stationDataList = new StationDataList();
                    for (Broadcaster broadcaster : response) {
                        stationDataList.add(new StationData(broadcaster));
                    }
                    // Replaces any earlier list for this type, so lookups after this point see
                    // only the fresh broadcasters.
                    mCachedStationDataListMap.put(siType, stationDataList);
                    StationIDList stationIDList = stationDataList.getStationIDList();
                    // Saves the IDs so getStationIDList and loadNonSavedStation can use them when
                    // the cache is empty.
                    EpgPreferences.setStations(GGMApplication.instance, siType, stationIDList);
                    {
                        //カスタムEPGが削除され得る場合、削除したステーションのみを削除する
                        StationListManager stationListManager = StationListManager.instance;
                        SiType siTypeParam = siType;
                        {
                            // Rebuilds the custom list in its original order. IDs of other SiTypes
                            // are always kept, and IDs of this SiType are kept only if the fresh
                            // list still contains them. Example: with custom IDs a and b of this
                            // type plus x of another, and a fresh list holding only a, the result
                            // is a, x.
                            StationIDList newStationIds = new StationIDList();
                            for (String stationId : stationListManager.stationIds) {
                                SiType stationsSiType = CalraLinPreferences.getSiTypeFromStationId(stationId);
                                if (stationsSiType != siTypeParam) {
                                    newStationIds.add(stationId);
                                } else if (stationIDList.contains(stationId)) {
                                    newStationIds.add(stationId);
                                }
                            }
                            // The rebuilt list can only shrink, so a size change means at least
                            // one station was removed. Only then is it saved and assigned, which
                            // avoids a write when nothing changed.
                            if (newStationIds.size() != stationListManager.stationIds.size()) {
                                EpgPreferences.setCustomLatteIds(GGMApplication.instance, newStationIds);
                                stationListManager.stationIds = newStationIds;
                            }
                        }
                    }
                    // Called last, so the callback already sees the updated cache, preferences and
                    // custom list.
                    if (singleSiTypeLoadCallbacks != null) {
                        singleSiTypeLoadCallbacks.onLoaded(stationDataList);
                    }
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onFailure(Exception exception) {
                    if (singleSiTypeLoadCallbacks != null) {
                        GgmError2 ggmError2 = PushHelper.toGgmError2(exception);
                        singleSiTypeLoadCallbacks.onFailed(ggmError2);
                    }
                }
            });
            request.addToQueue(GGMApplication.instance);
        }
    }

    /**
     * Loads only the basic SiTypes that have no cache entry. When all are cached, the set is empty
     * and the batch completes immediately with an empty map.
     */
    public void loadNonCachedStation(IStationAgentMultiSiTypeLoadCallbacks multiSiTypeLoadCallbacks) {
        HashSet<SiType> siTypeSet = new HashSet<>();
        for (SiType siType : SiType.getBasicSet()) {
            if (!mCachedStationDataListMap.containsKey(siType)) {
                siTypeSet.add(siType);
            }
        }
        executeLoadStation(siTypeSet, multiSiTypeLoadCallbacks);
    }

    /**
     * Chooses the types whose IDs were never saved. A saved but empty list is non-null, so it does
     * not trigger a reload.
     */
    public void loadNonSavedStation(IStationAgentMultiSiTypeLoadCallbacks multiSiTypeLoadCallbacks) {
        HashSet<SiType> siTypeSet = new HashSet<>();
        for (SiType siType : SiType.getBasicSet()) {
            StationIDList stationIDList = EpgPreferences.getStations(GGMApplication.instance, siType);
            if (stationIDList == null) {
                siTypeSet.add(siType);
            }
        }
        executeLoadStation(siTypeSet, multiSiTypeLoadCallbacks);
    }
    /*
     * 新EPG用に、SiTypeに対応する放送局情報リストを取得する
     */
    public void NewLoadStation(SiType siType, IStationAgentFavoriteLoadCallbacks singleSiTypeLoadCallbacks){
        //NewSiTypeに対応したAPIを実行する
        if(siType == SiType.CUSTOM){
            // CUSTOM has no single endpoint, so it fans out to one request per SiType in the
            // custom list.
            getCustomBroadCasts(singleSiTypeLoadCallbacks);
        } else {
            // getStationRequestBuilder throws IllegalStateException for types it does not list.
            // CUSTOM is handled above, so it never reaches this call.
            StationApi builder = getStationRequestBuilder(siType);
            // LinkedHashMap that receives one entry, keyed by siType.getName(), when the call
            // succeeds.
            Map<String, ArrayList> newBroadCastList = new LinkedHashMap<String, ArrayList>();
            if (builder != null) {
                HashMap<String, Object> param = builder.getmParameters();
                String apiVersion = builder.getmApiVersion();
                String uri = createUrl(String.valueOf(builder.getmArgs()), builder.getmPath(), param, apiVersion);
                // Asynchronous Retrofit call. Exactly one of onFailure or onResponse runs for it.
                GgmRequest.stationApi.getBroadcasterList(uri).enqueue(new Callback<RemakeBroadcasterList>() {
                    @Override
                    public void onFailure(Call<RemakeBroadcasterList> call, Throwable t) {
                        // Transport failures are recorded before the callback check, so they are
                        // logged even when no callback was given.
                        CrashLogger.crashlytics.recordException(t);
                        if (singleSiTypeLoadCallbacks != null) {
                            GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                            singleSiTypeLoadCallbacks.onFailed(ggmError2);
                        }
                    }

                    @Override
                    public void onResponse(Call<RemakeBroadcasterList> call, Response<RemakeBroadcasterList> response) {
                        if (singleSiTypeLoadCallbacks != null) {
                            if (response.isSuccessful()) {
                                // The body is passed on unconverted as a raw ArrayList, so the
                                // caller sees the server's broadcaster objects and not
                                // StationData.
                                newBroadCastList.put(siType.getName(), (ArrayList) response.body());
                                singleSiTypeLoadCallbacks.onLoaded(newBroadCastList);
                            } else {
                                // A completed call with a non-success HTTP status is mapped to an
                                // error from the response itself instead of from an exception.
                                GgmError2 ggmError2 = PushHelper.toGgmErrorFromResponse(response);
                                singleSiTypeLoadCallbacks.onFailed(ggmError2);
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Sends one request per supported SiType in ordinaryList, all in flight at once. It reports
     * onLoaded once every distinct type has a successful body, keyed "DTTB", "BS", "BS4K",
     * "RADIKO", "CS" or "CSP".
     */
    public void NewLoadStationListForFavorite(ArrayList<SiType> ordinaryList, IStationAgentFavoriteLoadCallbacks singleSiTypeLoadCallbacks ) {
        HashMap<String, StationApi> liveEpgBroadcasterApiBuilderList = getNewRequestBuilder(ordinaryList);
        Map<String, ArrayList> newBroadCastList = new LinkedHashMap<String, ArrayList>();
        // getNewRequestBuilder always returns a map, so this branch is always taken.
        if (liveEpgBroadcasterApiBuilderList != null) {
            // With no supported types, the empty map is reported right away and the loop below
            // does nothing.
            if (liveEpgBroadcasterApiBuilderList.size() == 0) {
                singleSiTypeLoadCallbacks.onLoaded(newBroadCastList);
            }
            // The calls run concurrently. The LinkedHashMap therefore ends up in the order
            // responses arrive, not the order of ordinaryList.
            for (Map.Entry<String, StationApi> builder : liveEpgBroadcasterApiBuilderList.entrySet()) {
                StationApi builder2 = builder.getValue();
                HashMap<String, Object> param = builder2.getmParameters();
                String apiVersion = builder2.getmApiVersion();
                String uri = createUrl(String.valueOf(builder2.getmArgs()), builder2.getmPath(), param, apiVersion);
                GgmRequest.stationApi.getBroadcasterList(uri).enqueue(new Callback<RemakeBroadcasterList>() {
                    @Override
                    public void onFailure(Call<RemakeBroadcasterList> call, Throwable t) {
                        CrashLogger.crashlytics.recordException(t);
                        if (singleSiTypeLoadCallbacks != null) {
                            GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                            singleSiTypeLoadCallbacks.onFailed(ggmError2);
                        }
                    }

                    @Override
                    public void onResponse(Call<RemakeBroadcasterList> call, Response<RemakeBroadcasterList> response) {
                        if (singleSiTypeLoadCallbacks != null) {
                            if (response.isSuccessful()) {
                                // Completion is counted by map size. Example: with three types,
                                // onLoaded fires when the third successful body is stored. A
                                // request that fails adds no key and calls onFailed on its own, so
                                // onLoaded is not reached for that round.
                                newBroadCastList.put(builder.getKey(), (ArrayList) response.body());
                                if (newBroadCastList.size() == liveEpgBroadcasterApiBuilderList.size()) {
                                    singleSiTypeLoadCallbacks.onLoaded(newBroadCastList);
                                }
                            } else {
                                GgmError2 ggmError2 = PushHelper.toGgmErrorFromResponse(response);
                                singleSiTypeLoadCallbacks.onFailed(ggmError2);
                            }
                        }
                    }
                });

            }
        }
    }

    // apiVersion + path + クエリ文字列でURLを組み立てる
    public String createUrl(String args, String path, HashMap<String, Object> param, String apiVersion){

        // Normalizes a null args value to the empty string. An empty value is reset to the empty
        // string as well.
        if( args == null || args.isEmpty()){args = "";}

        // Falls back to args as the path when no path is given.
        if( path == null || path.isEmpty()){ path = args; }

        // Starts from whatever prefix TextHelpers.newBuilderString builds from apiVersion, and the
        // path is appended directly to it.
        StringBuilder stringBuilder = TextHelpers.newBuilderString(apiVersion);

        if(path != ""){
            stringBuilder.append(path);
        }

        // Parameter order follows HashMap iteration, not the order in which the parameters were
        // added.
        ArrayList<String> parameters = createParametersList(param);

        // Joins the pairs as a query string. Example: pairs a=1 and b=2 give "?a=1&b=2", possibly
        // in the other order. With no parameters, no "?" is added.
        if (parameters.size() > 0) {
            stringBuilder.append("?");
            stringBuilder.append(parameters.get(0));
            for (int i = 1; i < parameters.size(); i++) {
                stringBuilder.append("&");
                stringBuilder.append(parameters.get(i));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Turns each entry into a "key=value" string. Each value is first converted with
     * String.valueOf, so a null value becomes "null", and is then form-encoded as UTF-8, where a
     * space becomes "+". Keys are used as they are, without encoding.
     */
    private static ArrayList<String> createParametersList(HashMap<String, Object> parameters) {
        ArrayList<String> queryParams = new ArrayList<>();

        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            String value = null;
            try {
                value = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            StringBuilder paramBuilder = new StringBuilder(entry.getKey());
            paramBuilder.append("=").append(value);

            queryParams.add(paramBuilder.toString());
        }

        return queryParams;
    }
    /*
     * カスタムEPGに含まれるSiTypeごとに放送局リストを取得する
     */
    public void getCustomBroadCasts(IStationAgentFavoriteLoadCallbacks singleSiTypeLoadCallbacks) {
        // Copies the custom list's SiTypes out of a HashSet, so their order is not defined.
        ArrayList<SiType> favoriteTypeList = new ArrayList<>();
        Map<String, ArrayList> newBroadCastList = new LinkedHashMap<String, ArrayList>();

        for (SiType siType : StationListManager.instance.collectSiTypes()) {
            favoriteTypeList.add(siType);
        }
        // Types that getNewRequestBuilder has no case for are left out, so the map can hold fewer
        // entries than favoriteTypeList.
        HashMap<String, StationApi> liveEpgBroadcasterApiBuilderList = getNewRequestBuilder(favoriteTypeList);
        //url作成して並列処理
        if(liveEpgBroadcasterApiBuilderList != null) {
            // With no requestable types, it reports an empty map at once, but only if a callback
            // was given.
            if (liveEpgBroadcasterApiBuilderList.size() == 0 && singleSiTypeLoadCallbacks != null) {
                singleSiTypeLoadCallbacks.onLoaded(newBroadCastList);
            }
            for (Map.Entry<String, StationApi> builder : liveEpgBroadcasterApiBuilderList.entrySet()) {
                StationApi builder2 = builder.getValue();
                HashMap<String, Object> param = builder2.getmParameters();
                String apiVersion = builder2.getmApiVersion();
                String uri = createUrl(String.valueOf(builder2.getmArgs()), builder2.getmPath(), param, apiVersion);
                GgmRequest.stationApi.getBroadcasterList(uri).enqueue(new Callback<RemakeBroadcasterList>() {
                    @Override
                    public void onFailure(Call<RemakeBroadcasterList> call, Throwable t) {
                        CrashLogger.crashlytics.recordException(t);
                        if (singleSiTypeLoadCallbacks != null) {
                            GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                            singleSiTypeLoadCallbacks.onFailed(ggmError2);
                        }
                    }

                    @Override
                    public void onResponse(Call<RemakeBroadcasterList> call, Response<RemakeBroadcasterList> response) {
                        if (singleSiTypeLoadCallbacks != null) {
                            if (response.isSuccessful()) {
                                // Same completion rule as the favorite loader: onLoaded fires only
                                // when every key has a successful body, and each failure reports
                                // onFailed separately.
                                newBroadCastList.put(builder.getKey(), (ArrayList) response.body());
                                if (newBroadCastList.size() == liveEpgBroadcasterApiBuilderList.size()) {
                                    singleSiTypeLoadCallbacks.onLoaded(newBroadCastList);
                                }
                            } else {
                                GgmError2 ggmError2 = PushHelper.toGgmErrorFromResponse(response);
                                singleSiTypeLoadCallbacks.onFailed(ggmError2);
                            }
                        }
                    }
                });

            }
        }

    }


    /**
     * Maps each supported SiType to a StationApi under its type name. A type that appears twice
     * overwrites the same key, so the map size counts distinct types, which the size-based
     * completion checks rely on. Types without a case are skipped.
     */
    private HashMap<String,StationApi> getNewRequestBuilder(ArrayList<SiType> siTypeArrayList){
        HashMap<String ,ApiRequest.ApiRequestBuilder<BroadcasterList>> newBroadcasterApi = new HashMap<String ,ApiRequest.ApiRequestBuilder<BroadcasterList>>();
        HashMap<String , StationApi> newBroadcasterHashMap = new HashMap<String , StationApi>();
        // Read once and shared by the DTTB and RADIKO requests, which are both area dependent,
        // while the BS and CS requests depend only on the SiType.
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        for (SiType siType:siTypeArrayList) {
            switch(siType){
                case DTTB:
                    newBroadcasterApi.put("DTTB",PushHelper.dttbBroadcastersRequest(areaCode));
                    ApiRequest.ApiRequestBuilder<BroadcasterList> builder = PushHelper.dttbBroadcastersRequest(areaCode);
                    // Copies the built request's fields into a StationApi, with null for the one
                    // slot the builder does not supply. createUrl later reads the version, path
                    // and query parameters back from it.
                    StationApi stationApi = new StationApi<>(builder.responseType, builder.version, builder.path, builder.method, builder.headers, builder.queryParams, builder.bodyParams, builder.body, null, builder.uri);
                    newBroadcasterHashMap.put("DTTB",stationApi);
                    break;
                case BS:
                    newBroadcasterApi.put("BS",PushHelper.broadcastersRequest(siType));
                    ApiRequest.ApiRequestBuilder<BroadcasterList> builder1 = PushHelper.broadcastersRequest(siType);
                    StationApi stationApi1 = new StationApi<>(builder1.responseType, builder1.version, builder1.path, builder1.method, builder1.headers, builder1.queryParams, builder1.bodyParams, builder1.body, null, builder1.uri);
                    newBroadcasterHashMap.put("BS",stationApi1);
                    break;
                case BS4K:
                    newBroadcasterApi.put("BS4K",PushHelper.broadcastersRequest(siType));
                    ApiRequest.ApiRequestBuilder<BroadcasterList> builder2 = PushHelper.broadcastersRequest(siType);
                    StationApi stationApi2 = new StationApi<>(builder2.responseType, builder2.version, builder2.path, builder2.method, builder2.headers, builder2.queryParams, builder2.bodyParams, builder2.body, null, builder2.uri);
                    newBroadcasterHashMap.put("BS4K",stationApi2);
                    break;
                case RADIKO:
                    newBroadcasterApi.put("RADIKO",PushHelper.radikoBroadcastersRequest(areaCode));
                    ApiRequest.ApiRequestBuilder<BroadcasterList> builder3 = PushHelper.radikoBroadcastersRequest(areaCode);
                    StationApi stationApi3 = new StationApi<>(builder3.responseType, builder3.version, builder3.path, builder3.method, builder3.headers, builder3.queryParams, builder3.bodyParams, builder3.body, null, builder3.uri);
                    newBroadcasterHashMap.put("RADIKO",stationApi3);

                    break;
                case CS:
                    newBroadcasterApi.put("CS",PushHelper.broadcastersRequest(siType));
                    ApiRequest.ApiRequestBuilder<BroadcasterList> builder4 = PushHelper.broadcastersRequest(siType);
                    StationApi stationApi4 = new StationApi<>(builder4.responseType, builder4.version, builder4.path, builder4.method, builder4.headers, builder4.queryParams, builder4.bodyParams, builder4.body, null, builder4.uri);
                    newBroadcasterHashMap.put("CS",stationApi4);

                    break;
                case CSP:
                    newBroadcasterApi.put("CSP",PushHelper.broadcastersRequest(siType));
                    ApiRequest.ApiRequestBuilder<BroadcasterList> builder5 = PushHelper.broadcastersRequest(siType);
                    StationApi stationApi5 = new StationApi<>(builder5.responseType, builder5.version, builder5.path, builder5.method, builder5.headers, builder5.queryParams, builder5.bodyParams, builder5.body, null, builder5.uri);
                    newBroadcasterHashMap.put("CSP",stationApi5);
                    break;
                // Any other SiType, including CUSTOM, produces no entry.
                default:
                    break;
            }

        }
        return  newBroadcasterHashMap;
    }

    /**
     * Same type-to-request mapping as getRequestBuilder, but wrapped in a StationApi, and it
     * throws for unlisted types instead of returning null. Shown cases therefore never yield null.
     */
    private StationApi getStationRequestBuilder(SiType siType) {
        StationApi builder3 = null;
        ApiRequest.ApiRequestBuilder<BroadcasterList> builder = null;
        int areaCode = UserSettingAgent.getInstance().getAreaCode();

        switch (siType) {
            case BS:
            case BS4K:
            case CS:
            case CSP:
                builder = PushHelper.broadcastersRequest(siType);
                builder3 = new StationApi<>(builder.responseType, builder.version, builder.path, builder.method, builder.headers, builder.queryParams, builder.bodyParams, builder.body, null, builder.uri);
                break;
            case RADIKO:
                builder = PushHelper.radikoBroadcastersRequest(areaCode);
                builder3 = new StationApi<>(builder.responseType, builder.version, builder.path, builder.method, builder.headers, builder.queryParams, builder.bodyParams, builder.body, null, builder.uri);
                break;
            case DTTB:
                builder = PushHelper.dttbBroadcastersRequest(areaCode);
                builder3 = new StationApi<>(builder.responseType, builder.version, builder.path, builder.method, builder.headers, builder.queryParams, builder.bodyParams, builder.body, null, builder.uri);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + siType);
        }

        return builder3;
    }


    /**
     * Chooses the request per SiType. BS, BS4K, CS and CSP use the generic broadcaster request,
     * and RADIKO and DTTB use area-coded ones. It returns null for any other type, and callers
     * skip that type.
     */
    private ApiRequest.ApiRequestBuilder<BroadcasterList> getRequestBuilder(SiType siType) {
        ApiRequest.ApiRequestBuilder<BroadcasterList> builder = null;
        int areaCode = UserSettingAgent.getInstance().getAreaCode();

        switch (siType) {
            case BS:
            case BS4K:
            case CS:
            case CSP:
                builder = PushHelper.broadcastersRequest(siType);
                break;
            case RADIKO:
                builder = PushHelper.radikoBroadcastersRequest(areaCode);
                break;
            case DTTB:
                builder = PushHelper.dttbBroadcastersRequest(areaCode);
                break;
        }

        return builder;
    }

    /**
     * Sends one broadcaster request per requested type as a batch. Each response fills this
     * batch's maps, the shared cache and the preferences. The completion listener then filters the
     * custom stations and reports only this batch's results.
     */
    private void executeLoadStation(HashSet<SiType> requestSiTypeSet, final IStationAgentMultiSiTypeLoadCallbacks multiSiTypeLoadCallbacks) {
        final BatchRequest batchRequest = new BatchRequest();

        // Holds only this batch's successes and is handed to the callback, while
        // mCachedStationDataListMap keeps every type loaded so far.
        final HashMap<SiType, StationDataList> stationDataListMap = new HashMap<>();
        final HashMap<SiType, StationIDList> stationIDListMap = new HashMap<>();

        for (final SiType siType : requestSiTypeSet) {
            ApiRequest.ApiRequestBuilder<BroadcasterList> requestBuilder = getRequestBuilder(siType);
            if (requestBuilder != null) {
                ApiRequest.ResponseListener<BroadcasterList> listener = new ApiRequest.ResponseListener<BroadcasterList>() {
                    @Override
                    public void onResponse(final BroadcasterList response) {
                        StationDataList stationDataList = new StationDataList();
                        for (Broadcaster broadcaster : response) {
                            stationDataList.add(new StationData(broadcaster));
                        }
                        stationDataListMap.put(siType, stationDataList);
                        // The cache and preferences are updated as each response arrives, so
                        // earlier successes stay stored even if a later request in the same batch
                        // fails.
                        mCachedStationDataListMap.put(siType, stationDataList);
                        StationIDList stationIDList = stationDataList.getStationIDList();
                        stationIDListMap.put(siType, stationIDList);
                        EpgPreferences.setStations(GGMApplication.instance, siType, stationIDList);
                    }
                };

                // 全リクエストの完了と最初の失敗をバッチ側で検知する
                ApiRequest request = requestBuilder.build(new CountingResponseListener(batchRequest, listener),
                        new FailFastErrorListener(batchRequest));

                // Requests and their listeners are registered in the batch before any request is
                // queued, so the batch knows the full set when the first response arrives.
                batchRequest.requests.add(request);
                batchRequest.responseListeners.add(listener);
            }
        }

        // Set before the requests are queued, so it is already in place when the last response or
        // the first failure comes back.
        batchRequest.completionListener = new BatchRequest.BatchCallback() {
            @Override
            public void onCompleted() {
                StationListManager stationListManager = StationListManager.instance;
                // Passes only the ID lists loaded in this batch, so stations are filtered against
                // fresh server data for those types.
                stationListManager.filterStations(stationIDListMap);
                if (multiSiTypeLoadCallbacks != null) {
                    multiSiTypeLoadCallbacks.onLoaded(stationDataListMap);
                }
            }

            @Override
            public void onFailed(Exception exception) {
                if (multiSiTypeLoadCallbacks != null) {
                    // The batch exception is converted into the GgmError2 type that the multi-type
                    // callbacks expect.
                    GgmError2 ggmError2 = PushHelper.toGgmError2(exception);
                    multiSiTypeLoadCallbacks.onFailed(ggmError2);
                }
            }
        };

        // All requests are queued at once and run concurrently. Completion is left to the batch's
        // counting and fail-fast listeners.
        if (batchRequest.requests.size() > 0) {
            for (int i = 0; i < batchRequest.requests.size(); i++) {
                batchRequest.requests.get(i).addToQueue(GGMApplication.instance);
            }
        } else {
            // リクエストが無い場合はそのまま完了扱いにする
            BatchRequest.BatchCallback batchCallback = batchRequest.completionListener;
            if (batchCallback != null) {
                batchCallback.onCompleted();
            }
        }
    }

    /**
     * Derives the SiType from the station ID and looks the same ID up in that type's cached list.
     * Returns null when the type is not cached or its list is empty.
     */
    public StationData getStationData(String serviceId) {
        SiType siType = CalraLinPreferences.getSiTypeFromStationId(serviceId);
        StationDataList stationDataList = mCachedStationDataListMap.get(siType);
        if (stationDataList != null) {
            if (stationDataList.size() != 0) {
                return stationDataList.getStationData(serviceId);
            }
        }

        return null;
    }

    public StationData getStationData(SiType siType, String serviceId) {
        StationDataList stationDataList = mCachedStationDataListMap.get(siType);
        if (stationDataList != null) {
            if (stationDataList.size() != 0) {
                // Builds the lookup key from the type value and the service ID. Example: a type
                // value of 1 and service ID "101" give "1:101".
                String uniqueId = String.valueOf(siType.getValue()) + ":" + serviceId;
                return stationDataList.getStationData(uniqueId);
            }
        }
        return null;
    }

    /**
     * For CS genres, returns the cached list's sub-list for the genre ID. Otherwise it returns the
     * whole cached list for the SiType. Either way the result is null when that type is not
     * cached.
     */
    public StationDataList getStationDataList(EpgGenreCore epgGenreCore) {
        StationDataList result = null;

        if (epgGenreCore.isCsGenre()) {
            StationDataList sourceDataList = mCachedStationDataListMap.get(epgGenreCore.getSiType());
            if (sourceDataList == null) {
                return null;
            }

            result = sourceDataList.getSubDataList(epgGenreCore.getCsGenreId());
        } else {
            result = mCachedStationDataListMap.get(epgGenreCore.getSiType());
        }

        return result;
    }

    /**
     * Prefers IDs from the cached list and falls back to saved preferences. The result is null
     * only when the type is neither cached nor saved.
     */
    public StationIDList getStationIDList(SiType siType) {
        StationDataList stationDataList = mCachedStationDataListMap.get(siType);
        if (stationDataList != null) {
            return stationDataList.getStationIDList();
        } else {
            return EpgPreferences.getStations(GGMApplication.instance, siType);
        }
    }

    /**
     * Types with no cached or saved IDs are left out, so the map can hold fewer entries than
     * siTypeSet.
     */
    public HashMap<SiType, StationIDList> getStationIDListMap(HashSet<SiType> siTypeSet) {
        HashMap<SiType, StationIDList> stationIDListMap = new HashMap<>();

        for (SiType siType : siTypeSet) {
            StationIDList stationIDList = getStationIDList(siType);
            if (stationIDList != null) {
                stationIDListMap.put(siType, stationIDList);
            }
        }

        return stationIDListMap;
    }

    /**
     * Concatenates the ID lists in the order of siTypeArrayList. The result is all or nothing: if
     * any type has no IDs, the whole result is null. An empty input list gives an empty list.
     */
    public StationIDList getMergedStationIDList(ArrayList<SiType> siTypeArrayList) {
        StationIDList mergedList = new StationIDList();
        for (SiType siType : siTypeArrayList) {
            StationIDList list = getStationIDList(siType);
            if (list != null) {
                mergedList.addAll(list);
            } else {
                return null;
            }
        }
        return mergedList;
    }

    public boolean hasCachedStationData(SiType siType) {
        // CUSTOM counts as cached only when every SiType in the custom list is cached.
        if (siType == SiType.CUSTOM) {
            return hasCachedStationData(StationListManager.instance.collectSiTypes());
        }
        return mCachedStationDataListMap.containsKey(siType);
    }

    /**
     * Returns true for an empty set, because there is then nothing to check.
     */
    private boolean hasCachedStationData(HashSet<SiType> siTypeSet) {
        for (SiType siType : siTypeSet) {
            if (!mCachedStationDataListMap.containsKey(siType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Receives the visible station IDs after an area or station change.
     */
    public interface IStationDataChangedCallbacks {
        void onChanged(StationIDList stationIDList);
    }

    /**
     * Result of loadStation: one type's StationData list, or a GgmError2.
     */
    public interface IStationAgentSingleSiTypeLoadCallbacks {
        void onLoaded(StationDataList response);
        void onFailed(GgmError2 ggmError2);
    }

    /**
     * Result of the batch loaders: the lists loaded in that batch, keyed by SiType.
     */
    public interface IStationAgentMultiSiTypeLoadCallbacks {
        void onLoaded(HashMap<SiType, StationDataList> stationDataListMap);
        void onFailed(GgmError2 ggmError2);
    }

    /**
     * Result of the raw-list loaders. Keys are siType.getName() for NewLoadStation and the fixed
     * type names from getNewRequestBuilder for the multi-type loaders.
     */
    public interface IStationAgentFavoriteLoadCallbacks {
        void onLoaded(Map<String, ArrayList> newBroadCastList);
        void onFailed(GgmError2 ggmError2);
    }

    /**
     * Result of loadBroadcaster, which still reports errors with the legacy enum.
     */
    public interface IBroadcasterLoadCallbacks {
        void onLoaded(Broadcaster broadcaster);
        void onFailed(DEPRECATED_GgmError ggmError);
    }

    /**
     * Drops the cached DTTB list, which depends on the area code, then reloads the whole basic
     * set. StationLoadCallback takes the results and the isAreaChanged flag and reports the
     * visible stations through callbacks.onUpdated.
     */
    public void reflectAreaChanged(boolean isAreaChanged, final UserSettingAgent.IAreaAndStationChangedCallbacks callbacks) {
        // Removed before the reload, so hasCachedStationData(DTTB) returns false and DTTB lookups
        // return null until the new list arrives.
        mCachedStationDataListMap.remove(SiType.DTTB);

        StationVisibilityManager stationVisibilityManager = StationVisibilityManager.INSTANCE;
        IStationDataChangedCallbacks c = new IStationDataChangedCallbacks() {
            @Override
            public void onChanged(StationIDList visibleStationIDList) {
                callbacks.onUpdated(visibleStationIDList);
            }
        };
        boolean csPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        IStationAgentMultiSiTypeLoadCallbacks customLoadCallbacks =
                new StationLoadCallback(stationVisibilityManager, isAreaChanged, c);


        // getInstance returns this same object, so the reload writes into the same cache that was
        // just cleared.
        StationDataAgent.getInstance().loadAllStation(csPremium, customLoadCallbacks);
    }
}
