/*
 * Keeps the user's favourites in step with the server and builds the combined favourites view.
 * Single Retrofit calls add, edit and delete favourite items, set reminders, and post inheriting
 * and restore requests, reporting back through small callback interfaces. getFavoriteData chains
 * three asynchronous steps: it loads stations for the enabled broadcast types, fetches the user's
 * favourite series, talents and si entries, then searches programmes for them, splitting into
 * requests of at most 100 ids when there are more. That chain shares cspFlag and two request
 * counters on the singleton, and reads and writes the FavoriteBroadCast and FavoriteData held on
 * GGMApplication.instance, while prompt counters and dates live in the "EPG_APP_UIEJ"
 * SharedPreferences.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.push.util.PushHelper;
import app.util.CrashLogger;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.RemakeBroadcaster;
import jp.co.miletro.ggm.android.model.favorite.BangumiApi;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.model.favorite.FavoritePost;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.model.favorite.InheritingPostItem;
import jp.co.miletro.ggm.android.model.favorite.InheritingStart;
import jp.co.miletro.ggm.android.model.favorite.Notify;
import jp.co.miletro.ggm.android.model.favorite.NotifySetting;
import jp.co.miletro.ggm.android.model.favorite.RestoreFavoriteInheriting;
import jp.co.miletro.ggm.android.model.favorite.RestorePostItem;
import jp.co.miletro.ggm.android.model.favorite.SeriesBulkBangumi;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteAgent {


    /**
     * Created eagerly when the class loads; getInstance returns this same object, so the fields
     * below are shared by every caller.
     */
    public static final FavoriteAgent INSTANCE = new FavoriteAgent();
    /**
     * Copied from GGMApplication.instance at the start of each getFavoriteData run; its map of
     * broadcast names to enabled flags decides which SiType entries are dropped before stations
     * are loaded.
     */
    private FavoriteBroadCast favoriteBroadCast;
    /**
     * Holds the FavoriteData of the most recent getFavoriteData call; it is package-visible and is
     * the same object that call later fills and passes to its callback.
     */
    FavoriteData favoriteData;
    /**
     * Number of chunked programme requests issued by the current loadBangumiApiData call; compared
     * with bangumiApiCallBackCount to know when every chunk has answered.
     */
    private int loadBangumiListCount;
    /**
     * Number of chunk responses received so far; both counters are reset to zero at the start of
     * each loadBangumiApiData call.
     */
    private int bangumiApiCallBackCount;
    /**
     * True when SiType.CSP is still in the filtered broadcast list; it adds "&cspFlg=true" to the
     * programme search query.
     */
    boolean cspFlag;

    public static FavoriteAgent getInstance() {
        return INSTANCE;
    }

    /**
     * お気に入り設定項目の追加
     * @param favoriteId
     * @param detailId
     * @param detailAdd
     * @param callbacks
     */
    public void addFavoriteItem(String favoriteId, String detailId, int detailAdd, String title, Boolean site, IEventFavoriteCallback callbacks) {

        // Bundles the item fields into the request body; favoriteId is handed to GgmRequest
        // separately with it.
        FavoritePost favoritePost = new FavoritePost(detailId,detailAdd,title,site);
        //お気に入り追加 APIコール
        GgmRequest.FavoriteDetailAdd.addFavoriteDetail(favoriteId,favoritePost)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Network and conversion errors arrive here; they are logged first, then
                        // turned into a GgmError2 for the caller.
                        CrashLogger.crashlytics.recordException(t);
                        if(callbacks != null) {
                            GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                            callbacks.onFailed(ggmError2);
                        }
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Retrofit calls onResponse for any HTTP status, so a refused request is
                        // told as a failure.
                        if(callbacks != null) {
                            if (response.isSuccessful()) {
                                callbacks.onLoaded();
                            } else {
                                callbacks.onFailed(PushHelper.toGgmErrorFromResponse(response));
                            }
                        }
                    }
                });
    }

    /**
     * お気に入り設定削除リクエスト
     * @param favoriteId
     * @param targetId
     * @param callbacks
     */
    public void deleteFavoriteItem(String favoriteId, String targetId, IEventFavoriteCallback callbacks) {

        // Only exceptions thrown while building or enqueuing the call land in this catch; errors
        // of the request itself arrive later in onFailure.
        try{
            //お気に入り設定削除 APIコール
            GgmRequest.FavoriteDetailDelete.deleteFavoriteDetail(favoriteId,targetId)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            CrashLogger.crashlytics.recordException(t);
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if(callbacks != null) {
                                callbacks.onLoaded();
                            }
                        }
                    });
        }catch (Exception e){
            CrashLogger.crashlytics.recordException(e);
        }
    }

    /**
     * お気に入り項目の編集
     * @param favoriteId
     * @param detailId
     * @param site
     * @param callbacks
     */
    public void editFavoriteItem(String favoriteId,String detailId, Notify site, IEventFavoriteCallback callbacks) {
        // Sends the Notify object as the new settings for detailId within favoriteId; a 2xx status
        // gives onLoaded and any other status gives onFailed, as in addFavoriteItem.
        GgmRequest.FavoriteDetailEdit.editFavoriteDetail(favoriteId,detailId,site)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        CrashLogger.crashlytics.recordException(t);
                        if(callbacks != null) {
                            GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                            callbacks.onFailed(ggmError2);
                        }
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if(callbacks != null) {
                            if (response.isSuccessful()) {
                                callbacks.onLoaded();
                            } else {
                                callbacks.onFailed(PushHelper.toGgmErrorFromResponse(response));
                            }
                        }
                    }
                });
    }

    /**
     * お気に入りリマインダ設定編集リクエスト
     * @param  notifySetting
     * @param callbacks
     */
    public void favoriteReminder(String favoriteReminder,NotifySetting notifySetting ,IEventFavoriteCallback callbacks) {

        // favoriteReminder is handed to GgmRequest unchanged together with the NotifySetting body;
        // callers hear onLoaded only for a 2xx status and onFailed otherwise.
        GgmRequest.FavoriteReminderEdit.editFavoriteReminder(favoriteReminder,notifySetting).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                CrashLogger.crashlytics.recordException(t);
                if(callbacks != null) {
                    GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                    callbacks.onFailed(ggmError2);
                }
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if(callbacks != null) {
                    if (response.isSuccessful()) {
                        callbacks.onLoaded();
                    } else {
                        callbacks.onFailed(PushHelper.toGgmErrorFromResponse(response));
                    }
                }
            }
        });

    }

    /**
     * お気に入り設定取得（シリーズ一括取得）リクエスト
     * @param userId
     * @param broadcaster
     * @param series
     * @param callbacks
     */
    public void favoriteSeriesBulkAcquisition(String userId,String broadcaster,String series, IFavoriteSeriesAllCallback callbacks) {
        // Builds a relative query such as
        // "searchSeries?broadCasters[]=B&series[]=S&page=1&perPage=10000" from the broadcaster and
        // series values.
        String urlText = parseUrl(broadcaster,series);
        GgmRequest.iFavoriteSeries.searchSeries(urlText).enqueue(new Callback<SeriesBulkBangumi>() {
            @Override
            public void onFailure(Call<SeriesBulkBangumi> call, Throwable t) {
                CrashLogger.crashlytics.recordException(t);
                if(callbacks != null) {
                    GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                    callbacks.onFailed(ggmError2);
                }
            }

            @Override
            public void onResponse(Call<SeriesBulkBangumi> call, Response<SeriesBulkBangumi> response) {
                if(callbacks != null) {
                    // Retrofit gives a null body for a non-2xx status, so onLoaded can receive a
                    // null SeriesBulkBangumi.
                    callbacks.onLoaded(response.body());
                }
            }
        });
    }

    /**
     * お気に入り放送波取得リクエスト
     * @param callbacks
     */
    public void getFavoriteBroadCast( IFavoriteBroadCastAllCallback callbacks) {
        try{
            // The user id from CalraLinPreferences selects whose broadcast settings are read.
            GgmRequest.favoriteBroadCastSettings.getFavoriteBroadCastSettings(CalraLinPreferences.getUserId()).enqueue(new Callback<FavoriteBroadCast>() {
                @Override
                public void onFailure(Call<FavoriteBroadCast> call, Throwable t) {
                    CrashLogger.crashlytics.recordException(t);
                }

                @Override
                public void onResponse(Call<FavoriteBroadCast> call, Response<FavoriteBroadCast> response) {
                    // The body is passed on for any status and is null for a non-2xx answer;
                    // callbacks is used without a null check, so callers must supply one.
                    if(response != null) {
                        callbacks.onLoaded(response.body());
                    }
                }
            });
        }catch (Exception e ){
            CrashLogger.crashlytics.recordException(e);
        }
    }

    public void getFavoriteData (IFavoriteDataAllCallback callback){

        // Starts from the basic SiType list, which depends on whether the user has the CS premium
        // type; it is copied into a new ArrayList so the removals below change only this copy.
        ArrayList<SiType> broadList = new ArrayList<SiType>(SiType.getBasicList(UserSettingAgent.getInstance().isCsSiTypePremium()));
        ArrayList<String> broadCastList = new ArrayList<>();
        ArrayList<String> seriesListId = new ArrayList<>();
        ArrayList<String> talentListId = new ArrayList<>();
        ArrayList<String> venueListId = new ArrayList<>();
        ArrayList seriesItemLIst = new ArrayList<>();
        ArrayList talentItemLIst = new ArrayList<>();
        ArrayList venueItemLIst = new ArrayList<>();
        // The field is replaced on each call, and the nested callbacks below write to this run's
        // local rather than to the field.
        final FavoriteData favoriteData = new FavoriteData();
        this.favoriteData = favoriteData;

        // Removes each SiType whose getName() is "radiko"; an iterator is used because removing
        // from a list inside a for-each loop throws ConcurrentModificationException.
        Iterator<SiType> iterator = broadList.iterator();
        while (iterator.hasNext()) {
            SiType siType = iterator.next();
            if (siType.getName().equals("radiko")) {
                iterator.remove();
            }
        }
        // Reads the user's broadcast settings cached on the application object; when none are
        // cached, no further types are removed.
        favoriteBroadCast =  GGMApplication.instance.favoriteBroadCast;

        if (favoriteBroadCast != null){
            Map<String, Boolean> broadcastMap = new LinkedHashMap<>();
            broadcastMap =  favoriteBroadCast.getAllFavBroadCastList();
            for (Map.Entry<String, Boolean> entry : broadcastMap.entrySet()) {
                if (!entry.getValue()) { // trueの場合は除外しない
                    // A type whose enum name() equals a disabled key is removed; the break stops
                    // at the first match, so at most one entry is removed per disabled key.
                    Iterator<SiType> iterator2 = broadList.iterator();
                    while (iterator2.hasNext()) {
                        SiType siType = iterator2.next();
                        if (siType.name().equals(entry.getKey())) {
                            iterator2.remove();
                            break;
                        }
                    }
                }
            }
        }
        // Decided after filtering, so a CSP type disabled in the settings leaves cspFlag false and
        // no cspFlg parameter is sent.
        if (broadList.contains(SiType.CSP)){
            cspFlag = true;
        }else{
            cspFlag = false;
        }

        // Step one of three: stations are loaded for the remaining types, and everything after
        // this runs inside the station callback.
        StationDataAgent.getInstance().NewLoadStationListForFavorite(broadList, new StationDataAgent.IStationAgentFavoriteLoadCallbacks() {
            @Override
            public void onLoaded(Map<String, ArrayList> broadCastLists) {

                LinkedHashMap<String, ArrayList> categoryArrayListMap = new LinkedHashMap<>();
                // The cast requires the station agent to hand back a LinkedHashMap; any other Map
                // type throws ClassCastException here. The map's iteration order sets the order of
                // the broadcaster ids below.
                categoryArrayListMap = (LinkedHashMap<String, ArrayList>) broadCastLists;
                for (Map.Entry<String, ArrayList> entry : categoryArrayListMap.entrySet()) {
                    ArrayList<RemakeBroadcaster> broadcast = entry.getValue();
                    for(int i = 0; i < broadcast.size(); ++i) {
                        // Each station becomes one broadcaster id: the service id alone when there
                        // is no network id, otherwise serviceId + "_" + networkId, so service
                        // "101" on network "4" gives "101_4".
                        if(broadcast.get(i).getNetworkId() == null ){
                            broadCastList.add(broadcast.get(i).getServiceId());
                        }else{
                            broadCastList.add(broadcast.get(i).getServiceId() + "_" + broadcast.get(i).getNetworkId());
                        }

                    }
                }
                // Set before the favourites request, so the broadcaster ids are present even when
                // the favourites come back null and the data is returned without programmes.
                favoriteData.setBroadCastList(broadCastList);
                // APIコール
                loadFavoriteData(CalraLinPreferences.getUserId(), new FavoriteAgent.IEventFavoriteCallbacks() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onLoaded(GgmApi result) {

                        //お気に入りデータをセット
                        favoriteData.setFavoriteData(result);;

                        // result is null when the favourites request gets a non-2xx status; then
                        // the caller receives data with only the broadcaster list and
                        // setFavoriteData(null) applied. With a non-null result, series, talent
                        // and si must all be non-null lists or the loops throw.
                        if (result != null) {
                            //お気に入り番組
                            for ( int i =0; i < result.series.size(); i++ ) {
                                seriesListId.add(result.series.get(i).getTargetId());
                                seriesItemLIst.add(result.series.get(i));
                            }

                            //お気に入り人物から人物IDリストを取得
                            for ( int i =0; i < result.talent.size(); i++ ) {
                                talentListId.add(result.talent.get(i).getTargetId());
                                talentItemLIst.add(result.talent.get(i));
                            }

                            //お気に入りsiからIDリストを取得
                            for ( int i =0; i < result.si.size(); i++ ) {
                                venueListId.add(result.si.get(i).getTargetId());
                                venueItemLIst.add(result.si.get(i));
                            }

                            // Step three: the ids of each kind go to the programme search, with
                            // the cspFlag field read at the moment the favourites arrive. More
                            // than 100 ids in total lead to the list form of onLoaded, otherwise
                            // the single form.
                            loadBangumiApiData(broadCastList, seriesListId, talentListId, venueListId,cspFlag,new FavoriteAgent.IEventFavoriteCallbackForBangumi() {
                                @Override
                                public void onLoaded(ArrayList<BangumiApi> largeBnagumiApi) throws ParseException {

                                    //お気に入りデータにセット
                                    favoriteData.setLargeBangumiApi(largeBnagumiApi);
                                    // Split results go into the large programme field and a single
                                    // result into the small one; both paths end by handing this
                                    // run's favoriteData to the caller.
                                    callback.onLoaded(favoriteData);

                                }

                                @Override
                                public void onLoaded(BangumiApi result) {
                                    //お気に入りデータにセット
                                   favoriteData.setSmallBangumiApi(result);
                                    callback.onLoaded(favoriteData);
                                }

                                @Override
                                public void onFailed(GgmError2 error) {
                                }
                            });
                        }  else {callback.onLoaded(favoriteData);}
                    }

                    @Override
                    public void onFailed(GgmError2 error) {
                    }
                });
            }

            @Override
            public void onFailed(GgmError2 error) {
            }
        });


    }

    /**
     * お気に入り番組データ取得リクエスト
     * @param callbacks
     */
    public void loadFavoriteData(String password, IEventFavoriteCallbacks callbacks){

        // The argument is sent as the lookup key for the favourites; getFavoriteData passes the
        // user id from CalraLinPreferences.
        GgmRequest.iFavorite.getFavorite(password).enqueue(new Callback<GgmApi>() {
            @Override
            public void onFailure(Call<GgmApi> call, Throwable t) {
                CrashLogger.crashlytics.recordException(t);
                if(callbacks != null) {
                    GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                    callbacks.onFailed(ggmError2);
                }
            }

            @Override
            public void onResponse(Call<GgmApi> call, Response<GgmApi> response) {
                if(callbacks != null) {
                    // A non-2xx status still calls onLoaded, with a null body, which
                    // getFavoriteData treats as no favourites.
                    callbacks.onLoaded(response.body());
                }
            }
        });
    }

    /**
     * お気に入り番組情報取得
     *
     */

    public synchronized void loadBangumiApiData( ArrayList<String> broadCastIds, ArrayList<String> seriesIds, ArrayList<String> talentIds, ArrayList<String> venueIds,  boolean cspFlag, IEventFavoriteCallbackForBangumi callbacks) {

        // Query for the single-request case: all broadcaster, series, talent and si ids, paging
        // and the CSP flag in one string.
        String url = parseUrl( broadCastIds, seriesIds, talentIds, venueIds,cspFlag);
        // The counters are fields read by the callbacks below; resetting them here, inside the
        // synchronized method, starts the chunk count afresh for this call.
        loadBangumiListCount = 0;
        bangumiApiCallBackCount = 0;

        ArrayList<BangumiApi> bangumiApiArrayList = new ArrayList<>();

        // The limit counts favourite ids only; broadcaster ids are repeated in every chunk and do
        // not count. Example: 60 series, 30 talents and 20 si give 110 ids, so the chunked path is
        // taken.
        if(seriesIds.size() + talentIds.size()+ venueIds.size() > 100){



            ArrayList<String> broadCastIdLists = new ArrayList<>();

            //分割APIコール用

            String broadCastListself = parseUrl(broadCastIds);
            // Joins every favourite id as "series[]=a&talents[]=b&si[]=c", then splits on "&" to
            // get one token per id; ids must not contain "&" or they break into extra tokens.
            String seriesListIdStr = parseUrl(seriesIds,talentIds,venueIds);

            String[] sIdsSplit = seriesListIdStr.split("&",0);

            ArrayList<String> seriesListId = new ArrayList<>(Arrays.asList(sIdsSplit));
            //分割
            int chunkSize = 100;

            // ArrayListの要素数を計算して、必要な数のチャンクを作成
            int chunkCount = (seriesListId.size() + chunkSize - 1) / chunkSize;
            // The division above rounds up: 110 tokens give (110 + 99) / 100 = 2 chunks, of 100
            // and 10 tokens.
            ArrayList<ArrayList<String>> chunkedList = new ArrayList<>(chunkCount);

            // ArrayListを事前に指定サイズで分割
            for (int i = 0; i < chunkCount; i++) {
                // subList's end index is exclusive and capped at the list size, so the last chunk
                // takes what is left, e.g. [0,100) and [100,110) for 110 tokens; each chunk is
                // copied into its own ArrayList.
                int fromIndex = i * chunkSize;
                int toIndex = Math.min(fromIndex + chunkSize, seriesListId.size());
                ArrayList<String> chunk = new ArrayList<>(seriesListId.subList(fromIndex, toIndex));
                chunkedList.add(chunk);
            }
            String param = "";
            //分割APIコール
            for (ArrayList<String> ar:chunkedList) {


                // Counted before the request is enqueued, so the total is in place when responses
                // are compared against it.
                loadBangumiListCount = loadBangumiListCount + 1;
                StringBuilder builder = new StringBuilder();
                final int size = ar.size();
                param.isEmpty();
                for (int i = 0; i < size; i++) {
                    String s = ar.get(i);
                    builder.append(s+"&");

                }
                param = builder.toString();
                // Each chunk request repeats the full broadcaster list and adds only its own
                // tokens, paging and the CSP flag.
                param = parseUrl(broadCastListself,ar,cspFlag);

                String urlText = param;

                GgmRequest.iFavoriteBangumiApi.searchMixData(urlText).enqueue(new Callback<BangumiApi>() {
                    @Override
                    public void onFailure(Call<BangumiApi> call, Throwable t) {
                        CrashLogger.crashlytics.recordException(t);
                        if(callbacks != null) {
                            GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                            callbacks.onFailed(ggmError2);
                        }
                    }

                    @Override
                    public void onResponse(Call<BangumiApi> call, Response<BangumiApi> response) {
                        if(callbacks != null) {
                            // Only responses are counted; the list is filled in arrival order,
                            // which need not match chunk order, and body() is null for a non-2xx
                            // chunk.
                            bangumiApiCallBackCount = bangumiApiCallBackCount + 1;
                            bangumiApiArrayList.add(response.body());
                            // The list form of onLoaded fires when the last expected response
                            // arrives; with 2 chunks it fires on the second response, and since
                            // both counters only grow it cannot fire twice.
                            if ( loadBangumiListCount == bangumiApiCallBackCount){
                                try {
                                    callbacks.onLoaded(bangumiApiArrayList);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }
        }else{
            // With 100 ids or fewer, one request carries everything and its answer goes to the
            // single-result onLoaded, with a null body on a non-2xx status.
            GgmRequest.iFavoriteBangumiApi.searchMixData(url).enqueue(new Callback<BangumiApi>() {
                @Override
                public void onFailure(Call<BangumiApi> call, Throwable t) {
                    CrashLogger.crashlytics.recordException(t);
                    if(callbacks != null) {
                        GgmError2 ggmError2 = PushHelper.toGgmError2(t);
                        callbacks.onFailed(ggmError2);
                    }
                }

                @Override
                public void onResponse(Call<BangumiApi> call, Response<BangumiApi> response) {
                    if(callbacks != null) {
                        callbacks.onLoaded(response.body());
                    }
                }
            });
        }
    }


    /**
     * お気に入り引継ぎ取得
     * @param postItem
     * @param callbacks
     */
    public void postFavoriteInheriting(InheritingPostItem postItem, IFavoriteInheritingCallback callbacks){
        // Posts the inheriting request for the current user; callers get the body together with
        // the raw HTTP status code, so they judge non-2xx answers themselves.
        GgmRequest.postFavoriteInheritingSettings.postFavoriteInheritingSettings(CalraLinPreferences.getUserId(),postItem).enqueue(new Callback<InheritingStart>() {
            @Override
            public void onFailure(Call<InheritingStart> call, Throwable t) {
                CrashLogger.crashlytics.recordException(t);
                if(callbacks != null) {
                    callbacks.onFailed();
                }
            }

            @Override
            public void onResponse(Call<InheritingStart> call, Response<InheritingStart> response) {
                if(response != null) {
                    if(callbacks != null) {
                        callbacks.onLoaded(response.body(), response.code());
                    }
                }
            }
        });
    }

    /**
     * お気に入り引継ぎ更新
     * @param restorePostItem
     * @param callbacks
     */
    public void postFavoriteRestore(RestorePostItem restorePostItem , IFavoriteRestoreCallback callbacks){
        GgmRequest.postFavoriteRestoreSettings.postFavoriteRestoreSettings(CalraLinPreferences.getUserId(),restorePostItem).enqueue(new Callback<RestoreFavoriteInheriting>() {
            @Override
            public void onFailure(Call<RestoreFavoriteInheriting> call, Throwable t) {
                CrashLogger.crashlytics.recordException(t);
                if(callbacks != null) {
                    callbacks.onFailed();
                }
            }

            @Override
            public void onResponse(Call<RestoreFavoriteInheriting> call, Response<RestoreFavoriteInheriting> response) {
                // As with inheriting, every response is passed through with its status code;
                // body() is null for a non-2xx status.
                if(callbacks != null) {
                    callbacks.onLoaded(response.body(), response.code());
                }
            }
        });
    }

    /**
     * お気に入り登録数取得
     * @return
     */
    public String getFavoriteRegisterSize() {
        // The count is stored as a string; "0" comes back when nothing has been saved.
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getString("uiej.android.favorite.register.size", "0");
    }

    /**
     * お気に入り登録数を設定
     * @param size
     */
    public void setFavoriteRegisterSize(String size) {
        // commit() writes synchronously on the calling thread; its boolean result is not checked.
        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putString("uiej.android.favorite.register.size", size).commit();
    }

    /**
     * お気に入り催促表示回数を取得
     * @return
     */
    public int getFavoriteUrgeDisplayCount() {
        // Number of times the urge prompt has been shown, 0 when nothing has been saved.
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("uiej.android.favorite.urge.count", 0);
    }

    /**
     * お気に入り催促表示回数を設定
     * @param favoriteUrgeDisplayCount
     */
    public void setFavoriteUrgeDisplayCount(int favoriteUrgeDisplayCount) {
        // Written with the same synchronous commit as the other setters in this group.
        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putInt("uiej.android.favorite.urge.count", favoriteUrgeDisplayCount).commit();
    }

    /**
     * お気に入り催促登録日を取得
     * @return
     */
    public String getFavoriteUrgeLastDate() {
        // The default is the current time as 14 digits in yyyyMMddHHmmss form, so with nothing
        // saved the last date reads as now; SimpleDateFormat here uses the device's default locale
        // and time zone.
        Date currentDateTime = new Date();
        String defaultDateTimeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(currentDateTime);

        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getString("uiej.android.favorite.urge.last.date", defaultDateTimeStr);
    }

    /**
     * お気に入り催促登録日を設定
     * @param favoriteUrgeLastDate
     */
    public void setFavoriteUrgeLastDate(String favoriteUrgeLastDate) {
        // The value is stored as given; nothing here checks that it follows the yyyyMMddHHmmss
        // form of the default in the getter.
        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putString("uiej.android.favorite.urge.last.date", favoriteUrgeLastDate).commit();
    }

    /**
     * お気に入り催促表示済みを取得
     * @return
     */
    public boolean isFavoriteUrgeDisplayTap() {
        // Reads false until setFavoriteUrgeDisplayTap stores true.
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("uiej.android.favorite.urge.tap", false);
    }

    /**
     * お気に入り催促表示済みを設定
     * @param isFavoriteUrgeDisplayCycle
     */
    public void setFavoriteUrgeDisplayTap(boolean isFavoriteUrgeDisplayCycle) {
        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putBoolean("uiej.android.favorite.urge.tap", isFavoriteUrgeDisplayCycle).commit();
    }

    /**
     * Builds the single-request programme query. Example: broadcaster "101_4", series "s1", no
     * talents or si and cspFlag true give
     * "searchMixData?broadCasters[]=101_4&series[]=s1&page=1&perPage=10000&cspFlg=true". Ids are
     * not URL-encoded.
     */
    private String parseUrl(ArrayList<String> broadCastIds ,ArrayList<String> seriesIds, ArrayList<String> talentIds, ArrayList<String> venueIds, boolean cspFlag) {
        String rpage = "page=1&perPage=10000";
        String rcspFlag = "";

        if (cspFlag){
            rcspFlag = "&cspFlg=true";
        }
        String rBroadCasting= "";
        String rSeriesIds = "";
        String rTalentIds = "";
        String rVenueIds = "";

        // Each id adds a "broadCasters[]=" pair with a trailing "&", so the next block can follow
        // directly.
        for (String id : broadCastIds) {
            rBroadCasting = rBroadCasting + ("broadCasters[]=" + id + "&");
        }

        String accessIds = rBroadCasting;
        for (String id : seriesIds) {
            rSeriesIds = rSeriesIds + ("series[]=" + id + "&");
        }
        for (String id : talentIds) {
            rTalentIds = rTalentIds + ("talents[]=" + id + "&");
        }
        for (String id : venueIds) {
            rVenueIds = rVenueIds + ("si[]=" + id + "&");
        }

        StringBuilder sb = new StringBuilder().append("searchMixData?").append(accessIds).append(rSeriesIds).append(rTalentIds).append(rVenueIds);

        //page 追加
        sb.append(rpage);
        if (rcspFlag.equals("")==false) {
            sb.append(rcspFlag);
        }

        if (sb.toString().endsWith("&")) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
    /**
     * Produces the broadcaster prefix reused by every chunk, e.g. ["101_4", "102"] gives
     * "searchMixData?broadCasters[]=101_4&broadCasters[]=102"; the trailing "&" is cut because the
     * chunk builder adds its own separator.
     */
    private String parseUrl(ArrayList<String> broadCastIds) {
        String rBroadCasting= "";


        for (String id : broadCastIds) {
            rBroadCasting = rBroadCasting + ("broadCasters[]=" + id + "&");
        }

        String accessIds = rBroadCasting;



        StringBuilder sb = new StringBuilder().append("searchMixData?").append(accessIds);

        if (sb.toString().endsWith("&")) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Returns only the id pairs, with no path or paging, in series, talents, si order;
     * loadBangumiApiData splits this result on "&".
     */
    private String parseUrl(ArrayList<String> seriesIds ,ArrayList<String> talentIds, ArrayList<String> venueIds ) {
        String rSeriesIds = "";
        String rTalentIds = "";
        String rVenueIds = "";

        for (String id : seriesIds) {
            rSeriesIds = rSeriesIds + ("series[]=" + id + "&");
        }
        for (String id : talentIds) {
            rTalentIds = rTalentIds + ("talents[]=" + id + "&");
        }
        for (String id : venueIds) {
            rVenueIds = rVenueIds + ("si[]=" + id + "&");
        }

        StringBuilder sb = new StringBuilder().append(rSeriesIds).append(rTalentIds).append(rVenueIds);


        if (sb.toString().endsWith("&")) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Joins the broadcaster prefix, a "&", the chunk's tokens each followed by "&", then paging
     * and the optional CSP flag. Example: prefix "searchMixData?broadCasters[]=102" with tokens
     * ["series[]=s1"] gives "searchMixData?broadCasters[]=102&series[]=s1&page=1&perPage=10000".
     */
    private String parseUrl(String boardCaster, List<String> urlParam, boolean cspFlag) {
        String rpage = "page=1&perPage=10000";
        String rcspFlag = "";
        if (cspFlag){
            rcspFlag = "&cspFlg=true";
        }
        String accessIds =boardCaster;

        String param = "";
        final int size = urlParam.size();
        for (int i = 0; i < size; i++) {
            String s = urlParam.get(i);
            param = new StringBuilder().append(param).append(s+"&").toString();
        }


        StringBuilder sb = new StringBuilder();
        sb.append(accessIds);
        sb.append("&");
        sb.append(param);
        //page 追加
        sb.append(rpage);
        if (rcspFlag.equals("")==false){
            sb.append(rcspFlag);
        }


        if (sb.toString().endsWith("&")) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
    /**
     * Always exactly one broadcaster and one series with fixed paging; neither value is encoded.
     */
    private String parseUrl(String broadcaster,String series) {

        StringBuilder sb = new StringBuilder().append("searchSeries?").append("broadCasters[]=").append(broadcaster).append("&").append("series[]=").append(series);
        sb.append("&").append("page=1&perPage=10000");

        return sb.toString();
    }
    /**
     * updateFavoriteBroadCast is reached only through the observer registered here.
     */
    public void setObserver() {
        UserSettingAgent.getInstance().setFavoriteBroadCastObserver(favoriteBroadCastSettingAgentObserver);
    }
    /**
     * Pushes the new broadcast settings to the server, then on any response reloads them, stores
     * them on GGMApplication.instance and rebuilds the favourites data, so the programme list
     * follows the new enabled types. The store must come before getFavoriteData because that
     * method reads the application's cached settings.
     */
    private void updateFavoriteBroadCast(FavoriteBroadCast favoriteBroadCast) {

        // Nothing is sent for a null setting.
        if(favoriteBroadCast == null) {
            return;
        }
        try {

            GgmRequest.favoriteBroadCastSettings.updateFavoriteBroadCastSettings(CalraLinPreferences.getUserId(), favoriteBroadCast).enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    CrashLogger.crashlytics.recordException(t);
                }

                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Runs for any HTTP status, not only 2xx; a null result leaves both cached
                    // values unchanged.
                    getFavoriteBroadCast(new IFavoriteBroadCastAllCallback() {
                        @Override
                        public void onLoaded(FavoriteBroadCast result) {
                            if (result !=null){
                                GGMApplication.instance.favoriteBroadCast = result;
                                //お気に入り
                                getFavoriteData(new IFavoriteDataAllCallback() {
                                    @Override
                                    public void onLoaded(FavoriteData result) {
                                        if (result !=null){
                                            // The rebuilt data replaces the application's copy
                                            // only once the whole chain delivers a non-null
                                            // result.
                                            GGMApplication.instance.favoriteData = result;
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            CrashLogger.crashlytics.recordException(e);
        }
    }

    /**
     * Callback for loadFavoriteData; onLoaded receives null when the server answers with a non-2xx
     * status.
     */
    public interface IEventFavoriteCallbacks {

        /**
         * お気に入り番組カテゴリリスト　取得完了
         *
         * @param ggmApi
         */
        void onLoaded(GgmApi ggmApi);

        /**
         * お気に入り番組カテゴリリスト　取得失敗
         *
         *
         */
        void onFailed(GgmError2 error);
    }
    /**
     * Callback for favoriteSeriesBulkAcquisition; onLoaded receives null for a non-2xx answer.
     */
    public interface IFavoriteSeriesAllCallback{
        /**
         * シリーズタイトル取得　取得完了
         *
         * @param seriesBulkBangumi
         */
        void onLoaded(SeriesBulkBangumi seriesBulkBangumi);

        /**
         * シリーズタイトル取得　取得失敗
         *
         *
         */
        void onFailed(GgmError2 error);
    }
    /**
     * Callback for loadBangumiApiData: the list form follows chunked requests and the single form
     * follows one request.
     */
    public interface IEventFavoriteCallbackForBangumi {

        /**
         * お気に入り番組カテゴリリスト　取得完了
         *
         * @param bangumiApiArrayList
         */
        void onLoaded(ArrayList<BangumiApi> bangumiApiArrayList  )throws ParseException;

        /**
         * お気に入り番組カテゴリリスト 取得完了
         * @param bangumiApi
         */
        void onLoaded(BangumiApi bangumiApi);

        /**
         * お気に入り番組カテゴリリスト　取得失敗
         *
         *
         */
        void onFailed(GgmError2 error);

    }

    /**
     * お気に入り設定項目の編集（お気に入り更新）
     */
    public interface IEventFavoriteCallback {

        /**
         * お気に入り設定項目の編集（お気に入り更新） 　完了
         */
        void onLoaded();

        /**
         * お気に入り設定項目の編集（お気に入り更新） 　失敗
         */
        void onFailed(GgmError2 error);
    }

    /**
     * お気に入り引継ぎ取得コールバックインターフェース
     */
    public interface IFavoriteInheritingCallback {

        /**
         * お気に入り引継ぎ取得 取得完了
         * @param inheritingStart
         * @param interval
         */
        void onLoaded(InheritingStart inheritingStart, int interval);

        /**
         * お気に入り引継ぎ取得 取得失敗
         */
        void onFailed();

    }

    /**
     * お気に入り引継ぎ更新コールバックインターフェース
     */
    public interface IFavoriteRestoreCallback {

        /**
         * お気に入り引継ぎ更新 完了
         * @param restore
         */
        void onLoaded(RestoreFavoriteInheriting restore, int interval );

        /**
         * お気に入り引継ぎ更新 取得失敗
         */
        void onFailed();

    }
    /**
     * Used by getFavoriteBroadCast and updateFavoriteBroadCast; it has no failure method, so
     * request errors reach only the crash log.
     */
    public interface IFavoriteBroadCastAllCallback {
        void onLoaded(FavoriteBroadCast result);
    }

    /**
     * Receives the FavoriteData assembled by getFavoriteData; it has no failure method.
     */
    public interface IFavoriteDataAllCallback {
        void onLoaded(FavoriteData result);
    }

    /**
     * Forwards a setting update to the server only when UserSettingAgent reports success;
     * unsuccessful updates are ignored.
     */
    private UserSettingAgent.IFavoriteBroadCastSettingAgentObserver favoriteBroadCastSettingAgentObserver = new UserSettingAgent.IFavoriteBroadCastSettingAgentObserver() {
        @Override
        public void onFavoriteBroadCastSettingUpdated(boolean success, FavoriteBroadCast favoriteBroadCastSetting) {
            if(success) {
              updateFavoriteBroadCast(favoriteBroadCastSetting);
            }
        }
    };
}
