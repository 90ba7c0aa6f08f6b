/*
 * Keeps the app's user settings in one private SharedPreferences file and keeps the server copy in
 * step through asynchronous Retrofit calls. Most setters first commit the local value and, if the
 * commit fails, stop there. Settings the server holds are then uploaded through updateUserSetting,
 * and the weakly held observer is told whether program data must be reloaded. Area and CS changes
 * also prune the favorite station list in StationListManager before the upload. Loading goes the
 * other way: getUsersSetting fetches the user record, and loadUserSetting writes a built setting
 * into preferences through updateLocal. State lives in preferences and in the singleton's observer
 * and header fields.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvavan.gguide.android.application.GGMApplication;

import app.search.util.SearchUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;
import jp.co.miletro.ggm.android.model.Users;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.model.favorite.NotifySetting;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.push.util.PushHelper;
import app.epg.favorite.StationListManager;
import app.preferences.EpgPreferences;
import app.util.CrashLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single shared instance. Every method uses GGMApplication.instance as its Context, so the
 * application object must exist before any call.
 */
public class UserSettingAgent {

    private static final UserSettingAgent INSTANCE = new UserSettingAgent();

    /**
     * Held weakly, so registering does not keep the observer alive; once it is collected,
     * notifications are skipped. Only the last registered observer is kept.
     */
    private WeakReference<IUserSettingAgentObserver> mObserver;
    private WeakReference<IFavoriteBroadCastSettingAgentObserver> favoriteObserver;

    /**
     * Request headers taken from GgmRequest, refreshed by getHeaders before each upload; if
     * GgmRequest returns null, the previous map stays.
     */
    private HashMap<String, String> headers;

    private UserSettingAgent() {
    }

    public static UserSettingAgent getInstance() {
        return INSTANCE;
    }

    /**
     * The cast requires the Map that GgmRequest returns to be a HashMap at runtime, otherwise a
     * ClassCastException is thrown here.
     */
    private void getHeaders() {
        new HashMap<>();
        Map<String, String> headerData = GgmRequest.getInstance().getHeaders();
        if (headerData != null) {
            headers = (HashMap<String, String>) headerData;
        }
    }

    /**
     * Sends the locally built setting, with only the area code overridden, as a registration
     * request. The callback gets onSuccess only for a successful (2xx) response; other responses
     * and transport errors both end in onFailed, and errors are also recorded through CrashLogger.
     * The callback is used without a null check, so it must be given.
     */
    public void registerUserSetting(final Integer areaCode, IRegisterCallbacks userSettingAgentLoadCallbacks) {
        getHeaders();
        final UserSetting userSetting = UserSettingBuilder.newBuilder()
                .build(GGMApplication.instance);

        userSetting.setAreaCode(areaCode);

        // The request is queued, so this method returns before either callback runs.
        GgmRequest.iRegisterUserSettings.request(headers, userSetting)
                .enqueue(new Callback<Void>() {

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            userSettingAgentLoadCallbacks.onSuccess();
                        } else {
                            userSettingAgentLoadCallbacks.onFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable error) {
                        CrashLogger.crashlytics.recordException(error);
                        userSettingAgentLoadCallbacks.onFailed();
                    }
                });
    }

    public SiType getCsSiType() {
        return EpgPreferences.getCsCategory(GGMApplication.instance);
    }

    /**
     * Passing the value already stored returns at once, with no upload and no observer call. The
     * new type is committed first, and a failed commit stops everything, so favorites and server
     * are only touched once the local value is stored.
     */
    public void setCsSiType(final SiType csSiType) {
        if (csSiType == getCsSiType())
            return;

        Context context = GGMApplication.instance;
        boolean saved = context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putInt("selected_cs_category_id", csSiType.getValue())
                .commit();

        if (!saved)
            return;

        // Whenever a new CS type is stored, a startup genre of any CS type is cleared.
        EpgGenreCore savedGenre = EpgPreferences.getLatteGenre(GGMApplication.instance);
        if (savedGenre.getSiType().isCsSiType())
            EpgPreferences.clearLatteGenre(GGMApplication.instance);

        // Drop CS stations from the favorite station list
        StationListManager stationListManager = StationListManager.instance;
        // Keeps each station whose type is not a CS type; e.g. of five stored IDs with two CS
        // stations, three remain and that list is saved.
        StationIDList reminderList = new StationIDList();
        for (String stationId : stationListManager.stationIds) {
            if (!CalraLinPreferences.getSiTypeFromStationId(stationId).isCsSiType())
                reminderList.add(stationId);
        }

        // Saving only when the size shrank skips the write when nothing was removed.
        if (reminderList.size() != stationListManager.stationIds.size()) {
            stationListManager.stationIds = reminderList;
            stationListManager.saveStationIds();
        }

        // Only the CS type is set explicitly on the builder; the rest comes from build with the
        // application context.
        UserSetting userSetting = UserSettingBuilder.newBuilder()
                .setCsSiType(csSiType)
                .build(GGMApplication.instance);
        // No callback is given, so a failed upload is not reported to anyone here.
        updateUserSetting(userSetting, null /* nothing callback */);

        // The observer is told at once, before the upload finishes; true asks it to call the
        // station list API again.
        if (mObserver != null) {
            IUserSettingAgentObserver callbackTarget = mObserver.get();
            if (callbackTarget != null) {

                // CS 種別を変更したので、番組データーの更新が必要
                callbackTarget.onUserSettingUpdated(true);
            }
        }
    }

    public int getAreaCode() {
        Context context = GGMApplication.instance;
        int areaId = EpgPreferences.getAreaId(context);
        return areaId;
    }

    /**
     * Passing the stored area returns early. The area code is turned into an index with
     * SearchUtil.findAreaIndex, and that index is what EpgPreferences stores; if the write fails,
     * nothing else happens.
     */
    public void setAreaCode(final int areaCode) {

        Context context = GGMApplication.instance;
        int areaId = EpgPreferences.getAreaId(context);
        if (areaId == areaCode)
            return;

        int areaIndex = SearchUtil.findAreaIndex(GGMApplication.instance, areaCode);
        boolean saved = EpgPreferences.setAreaCode(GGMApplication.instance, areaIndex);
        if (!saved)
            return;

        // Drop terrestrial stations from the favorite station list
        final StationListManager stationListManager = StationListManager.instance;
        // Only DTTB stations are removed; every other type stays in the list.
        StationIDList reminderList = new StationIDList();
        for (String stationId : stationListManager.stationIds) {
            SiType siType = CalraLinPreferences.getSiTypeFromStationId(stationId);
            if (siType != SiType.DTTB)
                reminderList.add(stationId);
        }

        if (reminderList.size() != stationListManager.stationIds.size()) {
            stationListManager.stationIds = reminderList;
            stationListManager.saveStationIds();
        }

        // The server update waits until StationDataAgent reports the area change. Then the new
        // area code is uploaded and, once updateUserSetting reports onUpdated, favorite data is
        // fetched again and stored on the application. An upload failure is ignored.
        StationDataAgent.getInstance().reflectAreaChanged(true, new IAreaAndStationChangedCallbacks() {
            @Override
            public void onUpdated(StationIDList stationIdList) {
                final UserSetting userSetting = UserSettingBuilder.newBuilder()
                        .setAreaCode(areaCode)
                        .build(GGMApplication.instance);
                updateUserSetting(userSetting, new IUserSettingAgentUpdateCallbacks() {
                    @Override
                    public void onUpdated() {

                        FavoriteAgent.getInstance().getFavoriteData(new FavoriteAgent.IFavoriteDataAllCallback() {
                            @Override
                            public void onLoaded(FavoriteData favoriteData) {
                                GGMApplication.instance.favoriteData = favoriteData;
                            }
                        });
                    }

                    @Override
                    public void onFailed(DEPRECATED_GgmError deprecatedGgmError) {}
                });
            }
        });

        // Runs right after the asynchronous chain is started, not after it ends, so the observer
        // may reload before the new favorites arrive.
        if (mObserver != null) {
            IUserSettingAgentObserver callbackTarget = mObserver.get();
            if (callbackTarget != null) {

                // 地域情報を変更したので番組データーの更新が必要
                callbackTarget.onUserSettingUpdated(true);
            }
        }
    }

    /**
     * The observer is only notified when EpgPreferences reports that the clear succeeded.
     */
    public void resetStartupEpgGenre() {

        Context context = GGMApplication.instance;
        boolean cleared = EpgPreferences.clearLatteGenre(context);
        if (cleared) {
            if (mObserver != null) {

                IUserSettingAgentObserver callbackTarget = mObserver.get();
                if (callbackTarget != null) {

                    // 基準バンルの変更があるので、番組データーの更新が必要
                    callbackTarget.onUserSettingUpdated(true);
                }
            }
        }
    }

    /**
     * Stored CS favorite mode: 0 means CS, 1 means CSP, 2 means neither; 0 is returned when
     * nothing is stored.
     */
    public int getShowFavoriteCs() {
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("uiej.android.favorite.cs.detail.visibility", 0);
    }

    /**
     * Builds the visibility flags from preferences. For example, a stored CS value of 1 sets csp
     * true and leaves cs untouched, while any value other than 0 or 1 sets both false.
     */
    public FavoriteBroadCast isAllFavBroadCast() {
        int cs = getShowFavoriteCs();
        FavoriteBroadCast favoriteBroadCast = new FavoriteBroadCast();
        favoriteBroadCast.setTd(isShowFavoriteDttb());
        favoriteBroadCast.setBs(isShowFavoriteBs());
        if (cs == 0) {
            favoriteBroadCast.setCs(true);
        } else if (cs == 1) {
            favoriteBroadCast.setCsp(true);
        } else {
            favoriteBroadCast.setCs(false);
            favoriteBroadCast.setCsp(false);
        }
        favoriteBroadCast.setBs4k(isShowFavoriteBs4k());
        return favoriteBroadCast;
    }

    /**
     * A null argument is ignored. The CS pair is collapsed into one int: cs true gives 0 whether
     * csp is set or not, csp alone gives 1, and neither gives 2.
     */
    public void setAllFavBroadCast(FavoriteBroadCast favoriteBroadCast) {
        if (favoriteBroadCast != null) {
            setShowFavoriteDttb(favoriteBroadCast.isTd());
            setShowFavoriteBs(favoriteBroadCast.isBs());
            setShowFavoriteBs4k(favoriteBroadCast.isBs4k());
            int result;
            if (favoriteBroadCast.isCs() && !favoriteBroadCast.isCsp()
                    || favoriteBroadCast.isCs() && favoriteBroadCast.isCsp()) {
                result = 0;
            } else if (favoriteBroadCast.isCsp() && !favoriteBroadCast.isCs()) {
                result = 1;
            } else if (!favoriteBroadCast.isCs() && !favoriteBroadCast.isCsp()) {
                result = 2;
            } else {
                result = -1;
            }
          setShowFavoriteCs(result);
        }
    }

    /**
     * Stores the flags as setAllFavBroadCast does, then passes the same object to the favorite
     * observer with true.
     */
    public void setAllFavoriteBroadCast(FavoriteBroadCast favoriteBroadCast) {
        setAllFavBroadCast(favoriteBroadCast);
        if (favoriteObserver != null) {
            IFavoriteBroadCastSettingAgentObserver callbackTarget = favoriteObserver.get();
            if (callbackTarget != null) {
                callbackTarget.onFavoriteBroadCastSettingUpdated(true, favoriteBroadCast);
            }
        }
    }

    /**
     * Each setter below writes one key with a synchronous commit; the matching getters default to
     * true, so a broadcast type with nothing stored counts as shown.
     */
    public void setShowFavoriteDttb(boolean isShow) {
        Context context = GGMApplication.instance;
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.favorite.dttb.detail.visibility", isShow)
                .commit();
    }
    public boolean isShowFavoriteDttb() {
        Context context = GGMApplication.instance;
        return context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE)
                .getBoolean("uiej.android.favorite.dttb.detail.visibility", true);
    }

    public void setShowFavoriteBs(boolean isShow) {
        Context context = GGMApplication.instance;
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.favorite.bs.detail.visibility", isShow)
                .commit();
    }

    public boolean isShowFavoriteBs() {
        Context context = GGMApplication.instance;
        return context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE)
                .getBoolean("uiej.android.favorite.bs.detail.visibility", true);
    }

    public void setShowFavoriteBs4k(boolean isShow) {
        Context context = GGMApplication.instance;
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.favorite.bs4k.detail.visibility", isShow)
                .commit();
    }

    public boolean isShowFavoriteBs4k() {
        Context context = GGMApplication.instance;
        return context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE)
                .getBoolean("uiej.android.favorite.bs4k.detail.visibility", true);
    }

    /**
     * Expects the 0, 1 or 2 code described at getShowFavoriteCs.
     */
    public void setShowFavoriteCs( int type) {
        Context context = GGMApplication.instance;
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putInt("uiej.android.favorite.cs.detail.visibility", type)
                .commit();
    }

    /**
     * Both reads go through EpgPreferences rather than the keys written in this class.
     */
    public boolean shouldShowDetail() {
        Context context = GGMApplication.instance;
        return EpgPreferences.isDetailVisible(context);
    }

    public boolean shouldShowImage() {
        Context context = GGMApplication.instance;
        return EpgPreferences.isImageVisible(context);
    }

    /**
     * Commits the detail flag, then uploads a setting with showDetail set, without a callback. The
     * observer gets false because only the display changed.
     */
    public void setShowSynopsis(boolean isShow) {

        Context context = GGMApplication.instance;
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.epg.detail.visibility", isShow)
                .commit();

        UserSetting userSetting = UserSettingBuilder.newBuilder()
                .setShowDetail(isShow)
                .build(GGMApplication.instance);

        updateUserSetting(userSetting, null /* nothing callback */);

        if (mObserver != null) {
            IUserSettingAgentObserver callbackTarget = mObserver.get();
            if (callbackTarget != null) {

                // 表示環境設定を変更しているので、番組データーを更新する必要はない
                callbackTarget.onUserSettingUpdated(false);
            }
        }
    }

    /**
     * Same steps as setShowSynopsis, for the image flag.
     */
    public void setShowImage(boolean isShow) {
        Context context = GGMApplication.instance;
        context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.epg.image.visibility", isShow)
                .commit();

        UserSetting userSetting = UserSettingBuilder.newBuilder()
                .setShowImage(isShow)
                .build(GGMApplication.instance);

        updateUserSetting(userSetting, null /* nothing callback */);

        if (mObserver != null) {
            IUserSettingAgentObserver callbackTarget = mObserver.get();
            if (callbackTarget != null) {

                // 表示環境設定を変更しているので、番組データーを更新する必要はない
                callbackTarget.onUserSettingUpdated(false);
            }
        }
    }


    /**
     * Null is ignored, so an observer cannot be cleared here; a new observer replaces the old one.
     */
    public void setObserver(IUserSettingAgentObserver observer) {
        if (observer != null)
            mObserver = new WeakReference<>(observer);
    }
    public void setFavoriteBroadCastObserver(IFavoriteBroadCastSettingAgentObserver observer) {
        if (observer != null)
            favoriteObserver = new WeakReference<>(observer);
    }

    public void setEpgStartUpState(boolean isStartUpState) {

        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.epg.startup.state", isStartUpState)
                .commit();
    }

    /**
     * False when the flag was never written.
     */
    public boolean shouldEpgStartUpState() {
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("uiej.android.epg.startup.state", false);
    }

    /**
     * False until the register flag has been stored.
     */
    public boolean isUserRegistered() {
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("uiej.android.ipg.ggm.user.register.flag", false);
    }

    /**
     * Resets the review prompt count to 1 through PushHelper.
     */
    public void resetReviewUrgeTrialCount() {
        PushHelper.setAskReviewCount(GGMApplication.instance, 1);
    }

    /**
     * Fetches the user record for a device id. On a response it may save the user name and push
     * registration id, then passes the body, which can be null, to onLoaded. That call has no null
     * check, so callbacks must be non-null for responses. Transport failures are recorded and
     * reported as NETWORK.
     */
    public void getUsersSetting(String deviceId, IUserInfoLoadCallbacks callbacks) {

        Call<Users> userApi = GgmRequest.iGetUserSettings.request(deviceId);
        userApi.enqueue(new Callback<Users>() {
            @Override
            public void onResponse(Call<Users> call, Response<Users> response) {

                String userName = null;
                if (response.body() != null) {
                    userName = response.body().getUserName();
                }

                // A missing name, an empty one or the text "null" leaves the stored user name
                // untouched.
                if (userName != null && !userName.equals("") && !userName.equals("null")) {
                    String savedUser = PushHelper.getUserName(GGMApplication.instance);
                    if (savedUser == null || savedUser.equals("") || !userName.equals("null"))
                        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                                .putString("uiej.android.epg.user_name", userName)
                                .commit();
                }

                String gcmRegId = null;
                if (response.body() != null) {
                    gcmRegId = response.body().getGcmRegistrationId();
                }

                // An empty or missing id keeps the previously stored registration id.
                if (gcmRegId != null && !gcmRegId.equals(""))
                    PushHelper.setRegistrationId(GGMApplication.instance, gcmRegId);
                callbacks.onLoaded(response.body());
            }

            @Override
            public void onFailure(Call<Users> call, Throwable error) {
                if (callbacks != null) {
                    CrashLogger.crashlytics.recordException(error);
                    callbacks.onFailed(DEPRECATED_GgmError.NETWORK);
                }
            }
        });
    }

    /**
     * On load, a setting is built with UserSettingBuilder, detail display is forced on, and the
     * result is written through updateLocal. Push defaults are adjusted only when that write
     * succeeds. A failed fetch passes its error through unchanged.
     */
    public void loadUserSetting(final IUserSettingAgentLoadCallbacks userSettingAgentLoadCallbacks) {

        getUsersSetting(CalraLinPreferences.getUserId(), new IUserInfoLoadCallbacks() {
            @Override
            public void onLoaded(Users users) {
                UserSetting userSetting = UserSettingBuilder.newBuilder()
                        .build(GGMApplication.instance);
                userSetting.setShowDetail(true);

                // updateLocal returns false when the commit fails or PushHelper.markUserRegistered
                // returns false; both cases are reported as UNKNOWN.
                if (updateLocal(userSetting)) {
                    adjustLocalPushSettings(GGMApplication.instance);
                    if (userSettingAgentLoadCallbacks != null)
                        userSettingAgentLoadCallbacks.onLoaded(userSetting);
                } else {
                    if (userSettingAgentLoadCallbacks != null)
                        userSettingAgentLoadCallbacks.onFailed(DEPRECATED_GgmError.UNKNOWN);
                }
            }

            @Override
            public void onFailed(DEPRECATED_GgmError deprecatedGgmError) {
                // A failed load (the network's) leaves the stored preferences as they are.
                if (userSettingAgentLoadCallbacks != null)
                    userSettingAgentLoadCallbacks.onFailed(deprecatedGgmError);
            }
        });
    }

    /**
     * True when no version marker is stored or the stored one differs from the string
     * updateUserSetting writes in its onResponse.
     */
    public boolean shouldUpdateSettingsForVersionName() {

        SharedPreferences sharedPreferences = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains("LAST_VERSION_NAME_SETTINGS_SENT"))
            return true;

        return !"11.0.2".equals(sharedPreferences.getString("LAST_VERSION_NAME_SETTINGS_SENT", ""));
    }

    /**
     * -1 means no area code is stored.
     */
    public boolean isAlreadyAreaRegistered() {
        Context context = GGMApplication.instance;
        return EpgPreferences.getAreaCode(context) != -1;
    }

    /**
     * Sets the favorite register flag; nothing in this class resets it to false.
     */
    public void setFavoriteRegistered() {
        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putBoolean("uiej.android.ipg.ggm.favorite.register.flag", true)
                .commit();
    }

    /**
     * False until setFavoriteRegistered has run.
     */
    public boolean isFavoriteRegistered() {
        return GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("uiej.android.ipg.ggm.favorite.register.flag", false);
    }

    /**
     * Compares the stored CS type with CSP.
     */
    public boolean isCsSiTypePremium() {
        return getCsSiType() == SiType.CSP;
    }

    /**
     * A null setting returns without a request. Headers are refreshed first, then the setting is
     * sent asynchronously. In onResponse the setting is written locally and the version marker is
     * saved before onUpdated runs. A transport failure is recorded and mapped to a
     * DEPRECATED_GgmError by PushHelper.toGgmError. The callback may be null.
     */
    public void updateUserSetting(UserSetting userSetting, IUserSettingAgentUpdateCallbacks userSettingAgentUpdateCallbacks) {

        if (userSetting == null)
            return;

        getHeaders();

        Call<Void> updateUserSettingsApi =
                GgmRequest.iUpdateUserSettings.request(headers, userSetting);

        updateUserSettingsApi.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                updateLocal(userSetting);

                GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                        .putString("LAST_VERSION_NAME_SETTINGS_SENT", "11.0.2")
                        .commit();

                if (userSettingAgentUpdateCallbacks != null)
                    userSettingAgentUpdateCallbacks.onUpdated();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                CrashLogger.crashlytics.recordException(error);
                if (userSettingAgentUpdateCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError((Exception) error);
                    userSettingAgentUpdateCallbacks.onFailed(ggmError);
                }
            }
        });
    }

    /**
     * Sends the reminder setting through FavoriteAgent. Only after onLoaded are the notification
     * time and reminder summary stored and the callback run. On failure nothing is stored and the
     * callback is not called.
     */
    public void changeTodayFavoriteAndFavoriteNoticeTime(final int pushVal, NotifySetting notifySetting, final IUserFavoriteNoticeUpdateCallbacks userFavoriteNoticeUpdateCallbacks) {

        String userId = CalraLinPreferences.getUserId();
        FavoriteAgent.getInstance().favoriteReminder(userId, notifySetting, new FavoriteAgent.IEventFavoriteCallback() {
            @Override
            public void onLoaded() {
                GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                       .putInt("uiej.android.epg.gcm.notification.favorite.reminder", notifySetting.getNotificationTime())
                       .commit();
                // A pushVal of -1 means none was given. The summary then becomes 7, all three
                // bits, when pushes are set to come together, and 0 otherwise. Any other pushVal,
                // e.g. 3, is stored as is.
                if (pushVal != -1) {
                    EpgPreferences.setFavoriteReminderSummary(GGMApplication.instance, pushVal);
                } else {
                    int ret = 0;
                    if (notifySetting.isPushTogether()) {
                        ret = 7;
                    }
                    EpgPreferences.setFavoriteReminderSummary(GGMApplication.instance, ret);
                }
                if(userFavoriteNoticeUpdateCallbacks != null){
                    userFavoriteNoticeUpdateCallbacks.onUpdated();
                }
            }

            @Override
            public void onFailed(GgmError2 error) {

            }
        });
    }

    /**
     * Writes each server-held field to preferences in one commit, then marks the user registered
     * through PushHelper. Returns true only when both succeed, and false for a null setting. The
     * area code is stored as the index given by findAreaIndex.
     */
    private boolean updateLocal(UserSetting userSetting) {
        if (userSetting == null)
            return false;

        int areaCode = userSetting.getAreaCode();
        userSetting.getAge();
        userSetting.getGender();
        boolean isReceiveReminder = userSetting.isReceiveReminder();
        boolean isReminderSound = userSetting.isReminderSound();
        boolean isReminderVibration = userSetting.isReminderVibration();
        int reminderNotificationTime = userSetting.getReminderNotificationTime();
        boolean isReceiveTodayList = userSetting.isReceiveTodayList();
        boolean isTodayListSound = userSetting.isTodayListSound();
        boolean isTodayListVibration = userSetting.isTodayListVibration();
        int todayListDeliveryTime = userSetting.getTodayListDeliveryTime();
        boolean isReceiveInfo = userSetting.isReceiveInfo();
        boolean isInfoSound = userSetting.isInfoSound();
        boolean isInfoVibration = userSetting.isInfoVibration();
        SiType csSiType = SiType.get(userSetting.getCsSiType());
        SiType latteGenreSiType = SiType.get(userSetting.getFirstViewSiType());
        // A sub-category id is kept only for CS genres; every other type stores -1.
        int latteSubCategoryId = -1;
        if (latteGenreSiType.isCsSiType())
            latteSubCategoryId = userSetting.getFirstViewGgmGroupId();
        boolean isShowDetail = userSetting.isShowDetail();
        boolean isShowImage = userSetting.isShowImage();

        Context context = GGMApplication.instance;
        int areaIndex = SearchUtil.findAreaIndex(context, areaCode);

        // Each notification setting is a 3-bit value (vibration, sound, receive); 7 when it cannot be built
        int reminderNotification = 7;
        try {
            // For example, vibration on, sound off and receive on give the string "101", which
            // parses in base 2 to 5. All on gives 7 and all off gives 0.
            reminderNotification = Integer.parseInt(String.format("%d%d%d", isReminderVibration ? 1 : 0, isReminderSound ? 1 : 0, isReceiveReminder ? 1 : 0), 2);
        } catch (Exception e) {
        }
        int todayNotification = 7;
        try {
            todayNotification = Integer.parseInt(String.format("%d%d%d", isTodayListVibration ? 1 : 0, isTodayListSound ? 1 : 0, isReceiveTodayList ? 1 : 0), 2);
        } catch (Exception e) {
        }
        int infoNotification = 7;
        try {
            infoNotification = Integer.parseInt(String.format("%d%d%d", isInfoVibration ? 1 : 0, isInfoSound ? 1 : 0, isReceiveInfo ? 1 : 0), 2);
        } catch (Exception e) {
        }

        // One editor and one commit write all the fields together, and the commit result decides
        // the return value.
        boolean saved = context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                .putInt("uiej.android.epg.area.code", areaIndex)
                .putInt("uiej.android.epg.gcm.notification.reminder", reminderNotification)
                .putInt("uiej.android.epg.gcm.notification.favorite.reminder", reminderNotificationTime)
                .putInt("uiej.android.epg.gcm.notification.today", todayNotification)
                .putInt("uiej.android.epg.gcm.notification.info", infoNotification)
                .putInt("uiej.android.epg.gcm.notification.today.delivery.time", todayListDeliveryTime)
                .putInt("uiej.android.epg.latte.category_id", latteGenreSiType.getValue())
                .putInt("uiej.android.epg.latte.sub_category_id", latteSubCategoryId)
                .putInt("selected_cs_category_id", csSiType.getValue())
                .putBoolean("uiej.android.epg.detail.visibility", isShowDetail)
                .putBoolean("uiej.android.epg.image.visibility", isShowImage)
                .commit();
        if (saved) {

            return PushHelper.markUserRegistered(GGMApplication.instance);
        }
        return false;
    }

    /**
     * Applies only when no today delivery time is stored (-1). The delivery time becomes 7, and
     * any today or info notification that is not fully off (0) is set to 7, turning on all three
     * bits.
     */
    private void adjustLocalPushSettings(Context context) {

        int deliveryTime = EpgPreferences.getTodayDeliveryTime(context);
        if (deliveryTime == -1) {

            context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                    .putInt("uiej.android.epg.gcm.notification.today.delivery.time", 7)
                    .commit();

            int todayNotification = EpgPreferences.getTodayNotification(context);
            if (todayNotification != 0) {
                EpgPreferences.setTodayNotification(context, 7);
            }

            int infoNotification = EpgPreferences.getInfoNotification(context);
            if (infoNotification != 0) {
                EpgPreferences.setInfoNotification(context, 7);
            }
        }
    }

    /**
     * Returns the stored startup genre. If its type is not in SiType's valid set for the current
     * CS choice, the genre is cleared and read again, so the caller gets what EpgPreferences
     * returns after the clear. The clear can notify the observer.
     */
    public EpgGenreCore getStartupEpgGenreCore() {
        Context context = GGMApplication.instance;
        EpgGenreCore epgGenreCore = EpgPreferences.getLatteGenre(context);

        if (!SiType.getValidSet(isCsSiTypePremium()).contains(epgGenreCore.getSiType())) {
            resetStartupEpgGenre();
            // reload
            epgGenreCore = EpgPreferences.getLatteGenre(context);
        }
        return epgGenreCore;
    }

    /**
     * Notified by setAllFavoriteBroadCast with the object that was just stored.
     */
    public interface IFavoriteBroadCastSettingAgentObserver {

        void onFavoriteBroadCastSettingUpdated(boolean callStationListApi, FavoriteBroadCast favoriteBroadCast);
    }

    /**
     * The flag says whether the station list API must be called again: true after CS, area or
     * startup-genre changes, false after the detail and image changes.
     */
    public interface IUserSettingAgentObserver {

        void onUserSettingUpdated(boolean callStationListApi);
    }

    /**
     * Implemented in setAreaCode and passed to StationDataAgent.reflectAreaChanged.
     */
    public interface IAreaAndStationChangedCallbacks {

        void onUpdated(StationIDList reminderRepository);
    }

    /**
     * Outcome of loadUserSetting; onLoaded receives the setting that updateLocal wrote.
     */
    public interface IUserSettingAgentLoadCallbacks {

        void onLoaded(UserSetting userSetting);

        void onFailed(DEPRECATED_GgmError deprecatedGgmError);
    }

    /**
     * Outcome of getUsersSetting; onLoaded can receive a null Users when the response had no body.
     */
    public interface IUserInfoLoadCallbacks {

        void onLoaded(Users users);

        void onFailed(DEPRECATED_GgmError deprecatedGgmError);
    }

    /**
     * Outcome of updateUserSetting; onUpdated follows onResponse, and onFailed follows a transport
     * failure.
     */
    public interface IUserSettingAgentUpdateCallbacks {

        void onUpdated();

        void onFailed(DEPRECATED_GgmError deprecatedGgmError);
    }

    /**
     * Called only after the reminder time and summary are stored.
     */
    public interface IUserFavoriteNoticeUpdateCallbacks {

        void onUpdated();
    }

    /**
     * Outcome of registerUserSetting; onFailed covers both unsuccessful responses and transport
     * errors.
     */
    public interface IRegisterCallbacks {

        void onSuccess();

        void onFailed();
    }
}
