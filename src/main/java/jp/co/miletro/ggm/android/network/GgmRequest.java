/*
 * Holds one shared Retrofit instance and, as static fields, one service proxy for each EPG API
 * interface declared here. Callers use those fields directly to build Call objects. Every request
 * passes an OkHttp interceptor that rewrites its full URL with LinkUtil.toServer, Gson maps the
 * bodies both ways, and callbacks are posted to the main looper. Annotated paths resolve against
 * BASE_URL, and the @Url methods take a relative path that is already built, query included.
 * getHeaders supplies the header map that the user register and update calls need.
 */
package jp.co.miletro.ggm.android.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.build.BuildInfo;
import app.util.LinkUtil;
import jp.co.miletro.ggm.android.model.HomeTabMenuData;
import jp.co.miletro.ggm.android.model.HoroscopeDetail;
import jp.co.miletro.ggm.android.model.PushToken;
import jp.co.miletro.ggm.android.model.RemakeBroadcasterList;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.Users;
import jp.co.miletro.ggm.android.model.epg.EpgCustomEvent;
import jp.co.miletro.ggm.android.model.epg.EpgEventList;
import jp.co.miletro.ggm.android.model.event.DEPRECATED_EventDetail;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.favorite.BangumiApi;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.FavoritePost;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.model.favorite.InheritingPostItem;
import jp.co.miletro.ggm.android.model.favorite.InheritingStart;
import jp.co.miletro.ggm.android.model.favorite.Notify;
import jp.co.miletro.ggm.android.model.favorite.NotifySetting;
import jp.co.miletro.ggm.android.model.favorite.RestoreFavoriteInheriting;
import jp.co.miletro.ggm.android.model.favorite.RestorePostItem;
import jp.co.miletro.ggm.android.model.favorite.SeriesBulkBangumi;
import jp.co.miletro.ggm.android.model.horoscope.NestedSign;
import jp.co.miletro.ggm.android.model.talent.Talent;
import jp.co.miletro.ggm.android.model.talent.TalentPrograms;
import jp.co.miletro.ggm.android.model.talent.TalentRadikoPrograms;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import retrofit2.Call;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Retrofit (Gson) services of the EPG API, on the same base URL as ApiRequest's Volley requests
 * (each request passes LinkUtil.toServer, so the "ggm.server" setting points both at a stand-in), and the X-Ggm-*
 * headers the user-setting calls send.
 */
public final class GgmRequest {

    /**
     * Ends in a slash, so a path such as "v1/talents/{id}" is appended after "api/" instead of
     * replacing the last segment. Retrofit rejects a base URL without the slash.
     */
    public static final String BASE_URL = "https://api.epg.example/api/";

    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    private static final GgmRequest INSTANCE = new GgmRequest();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(LinkUtil.toServer(chain.request().url().toString())).build())).build())
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks touch views: run them on the main thread, as Retrofit does on a device.
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build();

    /**
     * additionals is a LinkedHashMap, so its flags enter the query in insertion order.
     * getEventDetailAdditionals yields get_picture_data=true&get_vod_info=true.
     */
    public interface EbisEventDetailApi {
        @GET("v2/ebis_events/{ebisId}")
        Call<EbisEventDetail> getEbisEventDetail(@Path("ebisId") String ebisId, @Query("area") int area,
                                                 @QueryMap LinkedHashMap<String, Boolean> additionals);
    }

    /**
     * recent is a primitive boolean, so it is always sent as true or false.
     */
    public interface EbisRecentEventDetailApi {
        @GET("v2/ebis_events/recent/{entity}")
        Call<EbisEventDetail> getEbisRecentEventDetail(@Path("entity") String entity, @Query("area") int area,
                                                       @Query("recent") boolean recent);
    }

    /**
     * Retrofit omits a query whose value is null. So the Integer and Boolean parameters can be
     * passed as null to drop them, while the int and boolean ones are always sent.
     */
    public interface OldEventDetailApi {
        @GET("v1/event_detail")
        Call<DEPRECATED_EventDetail> fetchOldEventDetail(@Query("si_type") int siType, @Query("area") Integer area,
                                                         @Query("service_id") String serviceId, @Query("event_id") String eventId,
                                                         @Query("program_date") String programDate, @Query("ver") int ver,
                                                         @Query("picture") Boolean picture, @Query("movie") boolean movie,
                                                         @Query("vod") Boolean vod, @Query("related") Boolean related);
    }

    public interface OldEventDetailCidApi {
        @GET("v1/event_detail/cid/{cid}")
        Call<DEPRECATED_EventDetail> fetchOldEventExistence(@Path("cid") String cid, @Query("area") Integer area,
                                                            @Query("ver") int ver, @Query("picture") Boolean picture,
                                                            @Query("movie") boolean movie, @Query("vod") Boolean vod,
                                                            @Query("related") Boolean related);
    }

    public interface OldEpgApi {
        @GET("v1/old_epg_events")
        Call<EpgEventList> getOldEpgEvents(@Query("date") String date, @Query("hour") int hour,
                                           @Query("si_type") int siType, @Query("area") Integer area);
    }

    /**
     * area is an Integer, so the null that getEpgAreaCode gives for BS and other types removes it
     * from the query. BsEpgApi takes no area at all.
     */
    public interface EpgApi {
        @GET("v1/epg_events")
        Call<EpgEventList> getEpgEvents(@Query("si_type") int siType, @Query("area") Integer area, @Query("date") String date,
                                        @Query("picture") boolean picture, @Query("vod") boolean vod);
    }

    public interface BsEpgApi {
        @GET("v1/bs_epg_events")
        Call<EpgEventList> getBsEpgEvents(@Query("si_type") int siType, @Query("date") String date,
                                          @Query("picture") boolean picture, @Query("vod") boolean vod);
    }

    /**
     * The request object is sent as a Gson-serialised JSON body.
     */
    public interface CustomEpgApi {
        @POST("v1/custom_epg_events")
        Call<EpgEventList> getCustomEpgEvents(@Body EpgCustomEvent request);
    }

    public interface StationApi {
        /** relativeUrl: "v4/broadcasters?si_type=…", as ApiRequest builds it. */
        @GET
        Call<RemakeBroadcasterList> getBroadcasterList(@Url String relativeUrl);
    }

    public interface TalentApi {
        @GET("v1/talents/{id}")
        Call<Talent> getTalent(@Path("id") String id);
    }

    /**
     * Both methods call the same path; getCsPrograms only adds the cspFlg query.
     */
    public interface TalentProgramsApi {
        @GET("v1/talents/{id}/programs")
        Call<TalentPrograms> getPrograms(@Path("id") String id, @Query("cs_area") int csArea);

        @GET("v1/talents/{id}/programs")
        Call<TalentPrograms> getCsPrograms(@Path("id") String id, @Query("cs_area") int csArea, @Query("cspFlg") boolean cspFlg);
    }

    /**
     * Radiko programmes are fetched per user, so the path carries the user id as well as the
     * talent id.
     */
    public interface TalentProgramsRadikoApi {
        @GET("v1/users/{userId}/talents/{id}/radiko_programs")
        Call<TalentRadikoPrograms> getRadikoPrograms(@Path("userId") String userId, @Path("id") String id, @Query("type") String type);
    }

    /**
     * userId is the id from CalraLinPreferences.getUserId, the same one the other favourite calls
     * use.
     */
    public interface FavoriteApi {
        @GET("v1/favorites/{userId}")
        Call<GgmApi> getFavorite(@Path("userId") String userId);
    }

    public interface FavoriteBangumiApi {
        /** relativeUrl: "searchMixData?broadCasters[]=…". */
        @GET
        Call<BangumiApi> searchMixData(@Url String relativeUrl);
    }

    public interface FavoriteSeriesApi {
        /** relativeUrl: "searchSeries?broadCasters[]=…". */
        @GET
        Call<SeriesBulkBangumi> searchSeries(@Url String relativeUrl);
    }

    /**
     * A Call<Void> carries no parsed body, so success is judged by the HTTP status alone.
     */
    public interface FavoriteDetailAddApi {
        @POST("v1/favorites/{userId}")
        Call<Void> addFavoriteDetail(@Path("userId") String userId, @Body FavoritePost post);
    }

    /**
     * itemId is the favourite item's own id (EventItem.getId), not its targetId.
     */
    public interface FavoriteDetailDeleteApi {
        @DELETE("v1/favorites/{userId}/{itemId}")
        Call<Void> deleteFavoriteDetail(@Path("userId") String userId, @Path("itemId") String itemId);
    }

    public interface FavoriteDetailEditApi {
        @PUT("v1/favorites/{userId}/{itemId}")
        Call<Void> editFavoriteDetail(@Path("userId") String userId, @Path("itemId") String itemId, @Body Notify notify);
    }

    public interface FavoriteReminderEditApi {
        @PUT("v1/favorites/{userId}/reminder")
        Call<Void> editFavoriteReminder(@Path("userId") String userId, @Body NotifySetting setting);
    }

    public interface FavoriteBroadCastSettingsApi {
        @GET("v1/favorites/{userId}/broadcast")
        Call<FavoriteBroadCast> getFavoriteBroadCastSettings(@Path("userId") String userId);

        @PUT("v1/favorites/{userId}/broadcast")
        Call<Void> updateFavoriteBroadCastSettings(@Path("userId") String userId, @Body FavoriteBroadCast settings);
    }

    public interface FavoriteInheritingApi {
        @POST("v1/favorites/{userId}/inherit")
        Call<InheritingStart> postFavoriteInheritingSettings(@Path("userId") String userId, @Body InheritingPostItem item);
    }

    public interface FavoriteRestoreApi {
        @POST("v1/favorites/{userId}/restore")
        Call<RestoreFavoriteInheriting> postFavoriteRestoreSettings(@Path("userId") String userId, @Body RestorePostItem item);
    }

    public interface PushTokenRegisterApi {
        @PUT("v1/users/{userId}/push_token")
        Call<Void> register(@Path("userId") String userId, @Body PushToken token);
    }

    public interface GetUserSettingsApi {
        @GET("v1/users/{userId}")
        Call<Users> request(@Path("userId") String userId);
    }

    public interface RegisterUserSettingsApi {
        @POST("v1/users")
        Call<Void> request(@HeaderMap Map<String, String> headers, @Body UserSetting setting);
    }

    /**
     * Sends the same header set as the register call, with PUT on the same path.
     */
    public interface UpdateUserSettingsApi {
        @PUT("v1/users")
        Call<Void> request(@HeaderMap Map<String, String> headers, @Body UserSetting setting);
    }

    public interface GgmTabApi {
        /**
         * Retrofit passes the generic return type to Gson, so the elements are built as
         * HomeTabMenuData.
         */
        @GET("v1/home_tabs")
        Call<ArrayList<HomeTabMenuData>> getHomeTabMenu(@Query("sign") String sign);
    }

    public interface GgmApiService {
        /**
         * A null birthday leaves the query out.
         */
        @GET("v1/sign")
        Call<NestedSign> getSign(@Query("birthday") Integer birthday);

        @GET("v1/horoscope")
        Call<HoroscopeDetail> getHoroscope(@Query("date") String date, @Query("sign") String sign, @Query("area") int area);
    }

    /**
     * Each create returns a proxy that shares the client, converter and main-thread executor
     * above. The proxies are built once and reused by every caller.
     */
    public static final EbisEventDetailApi iGetEbisEventDetail = retrofit.create(EbisEventDetailApi.class);
    public static final EbisRecentEventDetailApi iGetEbisRecentEventDetail = retrofit.create(EbisRecentEventDetailApi.class);
    public static final OldEventDetailApi iGetOld1EventDetail = retrofit.create(OldEventDetailApi.class);
    public static final OldEventDetailCidApi iGetOldEventDetailExistenceCid = retrofit.create(OldEventDetailCidApi.class);
    public static final OldEpgApi iOldEpgApi = retrofit.create(OldEpgApi.class);
    public static final EpgApi iEpgApi = retrofit.create(EpgApi.class);
    public static final BsEpgApi iBsEpgApi = retrofit.create(BsEpgApi.class);
    public static final CustomEpgApi iCustomEpgApi = retrofit.create(CustomEpgApi.class);
    public static final StationApi stationApi = retrofit.create(StationApi.class);
    public static final TalentApi iTalentApi = retrofit.create(TalentApi.class);
    public static final TalentProgramsApi iTalentProgramsApi = retrofit.create(TalentProgramsApi.class);
    public static final TalentProgramsRadikoApi iTalentProgramsRadikoApi = retrofit.create(TalentProgramsRadikoApi.class);
    public static final FavoriteApi iFavorite = retrofit.create(FavoriteApi.class);
    public static final FavoriteBangumiApi iFavoriteBangumiApi = retrofit.create(FavoriteBangumiApi.class);
    public static final FavoriteSeriesApi iFavoriteSeries = retrofit.create(FavoriteSeriesApi.class);
    public static final FavoriteDetailAddApi FavoriteDetailAdd = retrofit.create(FavoriteDetailAddApi.class);
    public static final FavoriteDetailDeleteApi FavoriteDetailDelete = retrofit.create(FavoriteDetailDeleteApi.class);
    public static final FavoriteDetailEditApi FavoriteDetailEdit = retrofit.create(FavoriteDetailEditApi.class);
    public static final FavoriteReminderEditApi FavoriteReminderEdit = retrofit.create(FavoriteReminderEditApi.class);
    public static final FavoriteBroadCastSettingsApi favoriteBroadCastSettings = retrofit.create(FavoriteBroadCastSettingsApi.class);
    public static final FavoriteInheritingApi postFavoriteInheritingSettings = retrofit.create(FavoriteInheritingApi.class);
    public static final FavoriteRestoreApi postFavoriteRestoreSettings = retrofit.create(FavoriteRestoreApi.class);
    public static final PushTokenRegisterApi iPushTokenDetailRegister = retrofit.create(PushTokenRegisterApi.class);
    public static final GetUserSettingsApi iGetUserSettings = retrofit.create(GetUserSettingsApi.class);
    public static final RegisterUserSettingsApi iRegisterUserSettings = retrofit.create(RegisterUserSettingsApi.class);
    public static final UpdateUserSettingsApi iUpdateUserSettings = retrofit.create(UpdateUserSettingsApi.class);
    public static final GgmTabApi ggmTabApi = retrofit.create(GgmTabApi.class);
    public static final GgmApiService ggmApi = retrofit.create(GgmApiService.class);

    private GgmRequest() {
    }

    /**
     * Returns the eager instance; only getHeaders needs it, because the services are static
     * fields.
     */
    public static GgmRequest getInstance() {
        return INSTANCE;
    }

    /** The X-Ggm-* headers ApiRequest sends; null while no device id is stored. */
    public Map<String, String> getHeaders() {
        // Reading the device id first runs the lazy set-up in CalraLinPreferences, so the user id
        // read below is already loaded. The result is null only when that set-up cannot run, which
        // is while GGMApplication.instance is null.
        String deviceId = CalraLinPreferences.getDeviceId();
        if (deviceId == null) {
            return null;
        }
        // A fresh map is built on each call, so a caller can change it without affecting later
        // requests.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Ggm-DeviceName", Build.DEVICE);
        headers.put("X-Ggm-OsVer", BuildInfo.OS_VERSION);
        headers.put("X-Ggm-ModelName", Build.MODEL);
        headers.put("X-Ggm-AppVer", "11.0.2");
        headers.put("X-Ggm-DeviceId", deviceId);
        headers.put("X-Ggm-UserId", CalraLinPreferences.getUserId());
        headers.put("X-Ggm-CarrierId", String.valueOf(1));
        return headers;
    }
}
