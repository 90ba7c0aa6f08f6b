/*
 * Loads this device's capability record from the server once per process and answers capability
 * questions from it. loadDeviceInfo keeps the result in memory and copies the matched flags into
 * the "EPG_APP_UIEJ" preferences. Each is* getter answers from memory once loaded, otherwise from
 * the last saved values, and defaults to false. mLoadRequest marks a request in flight and is
 * cleared on success, failure or cancelLoad, so a later load can start again.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.CorrectedDeviceInfo;
import jp.co.miletro.ggm.android.model.DeviceInfo;
import jp.co.miletro.ggm.android.model.MatchedDeviceInfo;

import app.network.ApiRequest;
import app.push.util.PushHelper;

public class DeviceInfoAgent {

    private DeviceInfoAgent() {
    }
    private static final DeviceInfoAgent INSTANCE = new DeviceInfoAgent();
    public static DeviceInfoAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a load succeeds. Once it is set, loadDeviceInfo answers from it and sends no new
     * request.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Non-null only while a request is queued and not yet answered or cancelled.
     */
    private ApiRequest mLoadRequest;

    public CorrectedDeviceInfo getCorrectedDeviceInfo() {
        return (mDeviceInfo == null) ? null : mDeviceInfo.getCorrectedDeviceInfo();
    }

    public MatchedDeviceInfo getMatchedDeviceInfo() {
        return (mDeviceInfo == null) ? null : mDeviceInfo.getMatchedDeviceInfo();
    }

    /**
     * True once a load has succeeded in this process. False while loading or after a failure.
     */
    public boolean hasData() {
        return (mDeviceInfo != null);
    }

    /**
     * Drops the reference so the next loadDeviceInfo sends a new request. Loaded data in
     * mDeviceInfo is kept.
     */
    public void cancelLoad() {
        if (mLoadRequest != null) {
            mLoadRequest.cancel();
            mLoadRequest = null;
        }
    }

    /**
     * onLoaded may get null for either part: the matched info is passed on even when null, and the
     * corrected info is passed on unchecked.
     */
    public interface IDeviceInfoDataHolderCallbacks {
        void onLoaded(MatchedDeviceInfo matchedDeviceInfo, CorrectedDeviceInfo correctedDeviceInfo);

        void onFailed(GgmError2 err);
    }

    /**
     * Example: with no load yet in this process but true saved by an earlier run, this returns
     * true. On a fresh install with no load it returns false. Saved values are also used when the
     * server sent no matched info.
     */
    public boolean isAreaBroadcastAvailable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isAreaBroadcastAvailable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("area_broadcast_available", false);
    }

    /**
     * This getter and those below use the same memory-then-preferences order as
     * isAreaBroadcastAvailable, each with its own key written in loadDeviceInfo.
     */
    public boolean isFullSegAvailable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isFullSegAvailable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("fullseg_available", false);
    }

    public boolean isFullSegRecordingListable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isFullSegRecordingListable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("fullseg_recording_listable", false);
    }

    public boolean isFullSegRecordingReservable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isFullSegRecordingReservable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("fullseg_recording_reservable", false);
    }

    public boolean isFullSegWatchReservable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isFullSegWatchReservable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("fullseg_watch_reservable", false);
    }

    public boolean isOneSegAvailable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isOneSegAvailable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("oneseg_available", false);
    }

    public boolean isOneSegRecordingListable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isOneSegRecordingListable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("oneseg_recording_listable",false);
    }

    public boolean isOneSegRecordingReservable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isOneSegRecordingReservable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("oneseg_recording_reservable",false);
    }

    public boolean isOneSegWatchReservable() {
        if (mDeviceInfo != null && mDeviceInfo.getMatchedDeviceInfo() != null) {
            return mDeviceInfo.getMatchedDeviceInfo().isOneSegWatchReservable();
        }
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        return pref.getBoolean("oneseg_watch_reservable",false);
    }

    public void loadDeviceInfo(final IDeviceInfoDataHolderCallbacks deviceInfoDataHolderCallbacks) {
        // When cached, the callback runs at once on the caller's thread and no request is sent.
        if (mDeviceInfo != null) {
            if (deviceInfoDataHolderCallbacks != null) {
                deviceInfoDataHolderCallbacks.onLoaded(mDeviceInfo.getMatchedDeviceInfo(),mDeviceInfo.getCorrectedDeviceInfo());
            }
            return;
        }
        // A call made while a request is pending queues nothing, and its callback is never called.
        // Only the first caller's callback gets the result.
        if (mLoadRequest == null) {
            // carrierId is fixed at 1. The other three values come from Build for this device.
            Integer carrierId = 1;
            String deviceId = Build.DEVICE;
            String modelName = Build.MODEL;
            String buildNumber = Build.VERSION.INCREMENTAL;
            ApiRequest.ApiRequestBuilder builder = ApiRequest.newBuilderWithVersion(DeviceInfo.class, "v4", "/device_info");
            builder.addQueryParam("carrierId", carrierId);
            builder.addQueryParam("deviceId", deviceId);
            builder.addQueryParam("modelName", modelName);
            builder.addQueryParam("buildNumber", buildNumber);
            // Stored before queuing so cancelLoad and any repeat call see a request in flight.
            mLoadRequest = builder.build(new ApiRequest.ResponseListener<DeviceInfo>() {
                @Override
                public void onResponse(DeviceInfo data) {
                    // Cleared first, so the agent no longer counts a request as in flight.
                    mLoadRequest = null;
                    mDeviceInfo = data;
                    MatchedDeviceInfo matchedDeviceInfo = data.getMatchedDeviceInfo();
                    // Flags are saved only when matched info came back. Otherwise the earlier
                    // saved values stay in use for the getters.
                    if (matchedDeviceInfo != null) {
                        // commit writes synchronously, so the saved flags are on disk before the
                        // callback runs.
                        GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
                                .putBoolean("fullseg_available", matchedDeviceInfo.isFullSegAvailable())
                                .putBoolean("fullseg_recording_listable", matchedDeviceInfo.isFullSegRecordingListable())
                                .putBoolean("fullseg_recording_reservable", matchedDeviceInfo.isFullSegRecordingReservable())
                                .putBoolean("fullseg_watch_reservable", matchedDeviceInfo.isFullSegWatchReservable())
                                .putBoolean("oneseg_available", matchedDeviceInfo.isOneSegAvailable())
                                .putBoolean("oneseg_recording_listable", matchedDeviceInfo.isOneSegRecordingListable())
                                .putBoolean("oneseg_recording_reservable", matchedDeviceInfo.isOneSegRecordingReservable())
                                .putBoolean("oneseg_watch_reservable", matchedDeviceInfo.isOneSegWatchReservable())
                                .putBoolean("area_broadcast_available", matchedDeviceInfo.isAreaBroadcastAvailable())
                                .commit();

                    }
                    CorrectedDeviceInfo correctedDeviceInfo=data.getCorrectedDeviceInfo();
                    if (deviceInfoDataHolderCallbacks != null) {
                        deviceInfoDataHolderCallbacks.onLoaded(matchedDeviceInfo,correctedDeviceInfo);
                    }
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onFailure(Exception e) {
                    // mDeviceInfo stays null, so the next loadDeviceInfo sends a new request.
                    mLoadRequest = null;
                    if (deviceInfoDataHolderCallbacks != null) {
                        GgmError2 err = PushHelper.toGgmError2(e);
                        deviceInfoDataHolderCallbacks.onFailed(err);
                    }
                }
            });
            mLoadRequest.addToQueue(GGMApplication.instance);
        }
    }
}
