/*
 * Holds one shared copy of the /versionInfo response and serves values derived from it.
 * loadVersionInfo fetches once, keeps the pending request so repeat calls are ignored, and on
 * success records the server time with the device time it arrived at, so getCorrectedTime can
 * extrapolate later. It also saves two info URLs to shared preferences, which the URL getters read
 * while no response is held. loadCustomOtherMenuData reuses the held response or requests one
 * itself, then downloads a line-based menu file and hands the parsed list to a callback.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.network.ApiRequest;
import app.network.CharsetStringRequest;
import app.network.RequestQueueHolder;
import app.push.util.PushHelper;
import app.schedule.BroadcastSchedule;
import app.util.LinkUtil;
import app.util.text.TextHelpers;

import java.util.Date;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.CustomOtherMenu;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.model.VersionInfo;

public class VersionInfoAgent {
    /**
     * Eager singleton, so the cached response, the pending request and the time pair below are
     * shared by every caller in the process.
     */
    private static final VersionInfoAgent INSTANCE = new VersionInfoAgent();

    /**
     * Null until a /versionInfo response is stored, and never cleared in this class, so later
     * loads return it without contacting the server.
     */
    private VersionInfo mVersionInfo;
    /**
     * Non-null only while a loadVersionInfo request is pending. It acts as the busy flag and is
     * the handle cancelLoad cancels.
     */
    private ApiRequest mLoadRequest;
    /**
     * Device clock at the moment the response was handled; paired with mServerTime below, and both
     * stay 0 until loadVersionInfo succeeds.
     */
    private long       mReceivedDeviceTime;
    private long       mServerTime;

    /**
     * Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout on each retry, so the
     * menu download waits 60 s, then 150 s, then 375 s.
     */
    private static final int   TIMEOUT_MILLISEC = 60 * 1000;
    private static final int   MAX_NUM_RITRIES  = 2;
    private static final float BACKOFF_MULTIPLIER = 1.5f;

    public interface ICustomOtherMenuLoadCallbacks {
        void onLoaded(CustomOtherMenuList customOtherMenuList);
    }

    public interface IVersionInfoDataManagerCallbacks {
        void onLoaded(VersionInfo versionInfo);
        void onFailed(GgmError2 ggmError2);
    }

    public static VersionInfoAgent getInstance() {
        return INSTANCE;
    }

    private VersionInfoAgent() {
    }

    /**
     * Only the request started by loadVersionInfo is tracked here; menu requests and the request
     * from loadCustomOtherMenuData cannot be cancelled. Nulling the field lets the next
     * loadVersionInfo start again.
     */
    public void cancelLoad() {
        if (mLoadRequest != null) { // キャンセル処理は初回ロード時のみ
            ApiRequest loadRequest = mLoadRequest;
            loadRequest.cancel();
            mLoadRequest = null;
        }
    }

    /**
     * Adds the device time elapsed since the response to the server time: server 1,000,000,
     * received at device 5,000, now 8,000 gives 1,003,000. Before any success both fields are 0,
     * so this returns the plain device clock.
     */
    public long getCorrectedTime() {
        return mServerTime + (System.currentTimeMillis() - mReceivedDeviceTime);
    }

    public Date getCurrentDate() {
        return new Date(getCorrectedTime());
    }

    public BroadcastSchedule getCurrentDateParams(SiType siType, int previousDays, final String savedDate) {
        // Uses device time until a positive server time has been recorded.
        long time = isServerTimeAvailable() ? getCorrectedTime() : TextHelpers.currentTimeMillis();
        BroadcastSchedule schedule = new BroadcastSchedule(time, siType, previousDays);
        // 放送日時リストに残したい日付
        for (int i = 0; i < schedule.dates.length; i++) {
            // If nothing matches, including a null savedDate, todayIndex keeps whatever
            // BroadcastSchedule set.
            if (schedule.dates[i].equals(savedDate)) {
                // Keeps the first date equal to savedDate selected, so the previously chosen day
                // survives the rebuild.
                schedule.todayIndex = i;
                break;
            }
        }
        return schedule;
    }

    /**
     * Uses the live response when present; otherwise it uses the URL that the last successful
     * loadVersionInfo stored, passed through LinkUtil.toHttps. With nothing stored, toHttps
     * receives null.
     */
    public String getFlInfoUrl() {
        if (mVersionInfo != null) {
            return mVersionInfo.getFlInfoUrl();
        } else {
            return LinkUtil.toHttps(GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getString("uiej.android.epg.info_url", null));
        }
    }

    /**
     * The fallback reads the same key as getFlInfoUrl, because loadVersionInfo stores the Pj URL
     * under that key.
     */
    public String getPjInfoUrl() {
        if (mVersionInfo != null) {
            return mVersionInfo.getPjInfoUrl();
        } else {
            return LinkUtil.toHttps(GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getString("uiej.android.epg.info_url", null));
        }
    }

    /**
     * The fallback reads the separate shade key that loadVersionInfo writes.
     */
    public String getShadeInfoUrl() {
        if (mVersionInfo != null) {
            return mVersionInfo.getShadeInfoUrl();
        } else {
            return LinkUtil.toHttps(GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getString("uiej.android.epg.shade.info_url", null));
        }
    }

    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    /**
     * True only after loadVersionInfo stored a positive server time. A response carrying 0 or less
     * leaves it false.
     */
    public boolean isServerTimeAvailable() {
        return mServerTime > 0L;
    }

    /**
     * With no held response, this starts its own /versionInfo request. If that fails, it still
     * loads the built-in default menu file, so both outcomes go through loadOtherMenu.
     */
    public void loadCustomOtherMenuData(final ICustomOtherMenuLoadCallbacks customOtherMenuLoadCallbacks) {
        if (mVersionInfo != null) {
            loadOtherMenu(mVersionInfo.getOtherMenuUrl(), customOtherMenuLoadCallbacks);
        } else {
            ApiRequest.ApiRequestBuilder requestBuilder =
                    ApiRequest.newBuilder(VersionInfo.class, "/versionInfo");

            requestBuilder.addQueryParam("carrierId", Integer.valueOf(1));
            requestBuilder.addQueryParam("appVersion", "11.0.2");

            requestBuilder
                    .build(new ApiRequest.ResponseListener<VersionInfo>() {
                        @Override
                        public void onResponse(VersionInfo versionInfo) {
                            // Stores the response but not the server time. After this path,
                            // loadVersionInfo returns this object at once and
                            // isServerTimeAvailable stays false.
                            mVersionInfo = versionInfo;
                            loadOtherMenu(versionInfo.getOtherMenuUrl(), customOtherMenuLoadCallbacks);
                        }
                    }, new ApiRequest.ErrorListener() {
                        @Override
                        public void onFailure(Exception e) {
                            loadOtherMenu("https://contents.epg-service.example/other_menu_carrier.tsv", customOtherMenuLoadCallbacks);
                        }
                    }).addToQueue(GGMApplication.instance);
        }
    }

    private void loadOtherMenu(final String url, final ICustomOtherMenuLoadCallbacks customOtherMenuLoadCallbacks) {

        // A null or empty URL falls back to the default menu file, and both cases pass through
        // toHttps.
        Uri builtUri = Uri.parse(LinkUtil.toHttps((url==null||url.length()==0)?"https://contents.epg-service.example/other_menu_carrier.tsv":url));
        if (builtUri == null) {
            builtUri = Uri.parse("https://contents.epg-service.example/other_menu_carrier.tsv");
        }

        CharsetStringRequest stringRequest = new CharsetStringRequest(
                builtUri.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body reports null, exactly as the error listener does, so
                        // callers cannot tell an empty file from a failed download.
                        if(response == null || response.length() == 0)
                        {
                            if(customOtherMenuLoadCallbacks != null){
                                customOtherMenuLoadCallbacks.onLoaded(null);
                            }
                            return;
                        }
                        CustomOtherMenuList customOtherMenuList = new CustomOtherMenuList();

                        // Each line is one entry, and lines for which CustomOtherMenu.parse
                        // returns null are dropped. The list passed on may therefore be empty but
                        // is never null.
                        String[] dataStringArray = response.split("\n");

                        for(String dataString:dataStringArray)
                        {
                            CustomOtherMenu customOtherMenu = CustomOtherMenu.parse(dataString);

                            if(customOtherMenu != null) {
                                customOtherMenuList.add(customOtherMenu);
                            }
                        }

                        if(customOtherMenuLoadCallbacks != null){
                            customOtherMenuLoadCallbacks.onLoaded(customOtherMenuList);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(customOtherMenuLoadCallbacks != null){
                            customOtherMenuLoadCallbacks.onLoaded(null);
                        }
                    }
                }
        );

        // The body is decoded as MS932 instead of the request's default charset.
        stringRequest.charset = "MS932";
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                TIMEOUT_MILLISEC,
                MAX_NUM_RITRIES,
                BACKOFF_MULTIPLIER
        ));

        // Add the request to the RequestQueue.
        RequestQueueHolder.getInstance(GGMApplication.instance.getApplicationContext()).requestQueue.add(stringRequest);
    }

    /**
     * Answers synchronously when a response is held. Otherwise it starts one request; callers
     * arriving while it is pending return without any callback, so only the first caller's
     * callbacks fire.
     */
    public void loadVersionInfo(final IVersionInfoDataManagerCallbacks versionInfoDataHolderCallbacks) {
        if (mVersionInfo != null) {
            if (versionInfoDataHolderCallbacks != null) {
                versionInfoDataHolderCallbacks.onLoaded(mVersionInfo);
            }
            return;
        }

        if (mLoadRequest != null) { // 読み込み中は何もしない
            return;
        }

        ApiRequest.ApiRequestBuilder requestBuilder =
            ApiRequest.newBuilder(VersionInfo.class, "/versionInfo");

        requestBuilder.addQueryParam("carrierId", Integer.valueOf(1));
        requestBuilder.addQueryParam("appVersion", "11.0.2");

        mLoadRequest = requestBuilder
                .build(new ApiRequest.ResponseListener<VersionInfo>() {
                    @Override
                    public void onResponse(VersionInfo versionInfo) {
                        // Cleared first so a finished request no longer blocks later calls.
                        mLoadRequest = null;

                        mVersionInfo = versionInfo;
                        // Server time and device time are captured together; getCorrectedTime
                        // measures elapsed time from this pair.
                        mServerTime = mVersionInfo.getServerTime();
                        mReceivedDeviceTime = System.currentTimeMillis();

                        String url = mVersionInfo.getPjInfoUrl();
                        // Saved so the URL getters have a value later, even while mVersionInfo is
                        // null. commit() writes synchronously before the callback runs.
                        GGMApplication.instance.
                                getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).
                                edit().putString("uiej.android.epg.info_url", url).commit();
                        String shadeUrl = mVersionInfo.getShadeInfoUrl();
                        GGMApplication.instance.
                                getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).
                                edit().putString("uiej.android.epg.shade.info_url", shadeUrl).commit();


                        if (versionInfoDataHolderCallbacks != null) {
                            versionInfoDataHolderCallbacks.onLoaded(mVersionInfo);
                        }
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Clearing on failure allows a retry, and because mVersionInfo stays null,
                        // the next call issues a new request.
                        mLoadRequest = null;

                        if (versionInfoDataHolderCallbacks != null) {
                            versionInfoDataHolderCallbacks.onFailed(PushHelper.toGgmError2(e));
                        }
                    }
                });

        mLoadRequest.addToQueue(GGMApplication.instance.getApplicationContext());
    }
}
