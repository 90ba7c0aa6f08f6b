/*
 * Acts on the result of an update check during loading. A wrong carrier takes priority over a
 * needed update, and both end in a dialog. Otherwise an optional new-version notification is
 * posted, and stations not yet saved are loaded before the main flow starts. Each path stops the
 * activity's pending timeout runnable, and check failures show an error dialog instead.
 */
package app.ui.listeners;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.HashMap;

import app.dialogs.ErrorDialog;
import app.epg.favorite.UpdateChecker;
import jp.co.miletro.ggm.android.activity.AbstractLoadingActivity;
import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.CorrectedDeviceInfo;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;

/**
 * Callback that handles received version check results.
 *
 */
public class VersionCheckCallback implements UpdateChecker.UpdateCheckListener {
  public final AbstractLoadingActivity activity;

  public VersionCheckCallback(AbstractLoadingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean versionupNotificationFlag, boolean needsUpdate, boolean wrongCarrier) {
    if (wrongCarrier) {

      activity.handler.removeCallbacks(activity.timeoutRunnable);
      final CorrectedDeviceInfo correctedDeviceInfo = DeviceInfoAgent.getInstance().getCorrectedDeviceInfo();
      // With a corrected device entry, the dialog carries that entry's version-up URL to
      // ViewUrlFallbackCallback; without one, the device is reported as unsupported.
      if (correctedDeviceInfo != null) {
        final AbstractLoadingActivity activity = this.activity;
        String correctedUrl = correctedDeviceInfo.getVersionUpUrl();
        ViewUrlFallbackCallback errorCallback = new ViewUrlFallbackCallback(activity, correctedUrl);
        ErrorDialog.show(activity, activity.getResources().getString(R.string.dialog_wrong_carrier_title),
            activity.getResources().getString(R.string.dialog_wrong_carrier_message), errorCallback);
      } else {
        activity.showErrorDialog(activity.getResources().getString(R.string.dialog_unsupported_device_title),
            activity.getResources().getString(R.string.dialog_unsupported_device_message));
      }
    } else if (needsUpdate) {
      activity.handler.removeCallbacks(activity.timeoutRunnable);
      final AbstractLoadingActivity activity = this.activity;
      // The URL comes from the matched device entry, which must be present here because
      // getVersionUpUrl is called on it directly.
      final String url = DeviceInfoAgent.getInstance()
          .getMatchedDeviceInfo()
          .getVersionUpUrl();
      ViewUrlCallback errorCallback = new ViewUrlCallback(activity, url);
      ErrorDialog.show(activity, activity.getResources().getString(R.string.update_dialog_title),
          activity.getResources().getString(R.string.update_dialog_msg), errorCallback);
    } else {
      if (versionupNotificationFlag) {
        // Notify that a new version is available; tapping it opens the version-up URL
        String url = DeviceInfoAgent.getInstance().getMatchedDeviceInfo().getVersionUpUrl();
        NotificationManager notificationManager =
            (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_IMMUTABLE is added from API 23 on, where it exists, and newer Android versions
        // require an explicit mutability flag; FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent for the same request.
        int flags = Build.VERSION.SDK_INT >= 23
            ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
            : PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent contentIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0,
            new Intent(Intent.ACTION_VIEW, Uri.parse(url)), flags);
        Notification.Builder builder = new Notification.Builder(activity.getApplicationContext());
        // Channels exist from API 26 on, where a notification must name one; creating the channel
        // again with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
          NotificationChannel channel = new NotificationChannel("version_update",
              activity.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
          notificationManager.createNotificationChannel(channel);
          builder.setChannelId("version_update");
        }
        // The notification id is fixed, so a repeat notice replaces the earlier one instead of
        // stacking.
        notificationManager.notify(20112345,
            builder
                .setSmallIcon(R.drawable.notification_icon)
                .setTicker(activity.getString(R.string.newversion_ticker_text))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentText(activity.getString(R.string.newversion_info_text))
                .setContentIntent(contentIntent)
                .build());
      }
      // The timeout stays armed while stations load and is stopped in both callbacks; a failed
      // load still continues to the main flow, only without the new user setting.
      StationDataAgent.getInstance().loadNonSavedStation(new StationDataAgent.IStationAgentMultiSiTypeLoadCallbacks() {
        @Override
        public void onFailed(GgmError2 ggmError2) {
          activity.handler.removeCallbacks(activity.timeoutRunnable);
          activity.startMainFlow();
        }

        @Override
        public void onLoaded(HashMap<SiType, StationDataList> stationSdMap) {
          activity.handler.removeCallbacks(activity.timeoutRunnable);
          //ユーザー情報を新規作成する
          UserSetting userSetting = UserSettingBuilder.newBuilder()
              .build(GGMApplication.instance);
          // The new setting is handed over with a null callback before the main flow starts.
          UserSettingAgent.getInstance().updateUserSetting(userSetting, null);
          activity.startMainFlow();
        }
      });
    }
  }

  @Override
  public void onFailed(GgmError2 ggmError2) {
    activity.handler.removeCallbacks(activity.timeoutRunnable);
    // Only UNAUTHENTICATED gets the 404 title and text; any other error shows the network and load
    // failure messages.
    if (ggmError2 == GgmError2.UNAUTHENTICATED) {
      activity.showErrorDialog(activity.getResources().getString(R.string.error_title_404),
          activity.getResources().getString(R.string.error_text_404));
    } else {
      activity.showErrorDialog(activity.getResources().getString(R.string.error_text_network),
          activity.getResources().getString(R.string.error_text_load_data_failed));
    }
  }
}
