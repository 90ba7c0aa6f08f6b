/*
 * Shows the other-menu screen as a column of setting panels, and onCreate gives each panel a
 * listener. Most listeners upload a tap event log and then open another screen. Each onStart
 * requests CS genres and custom menu data, decides which optional panels to show, and opens a
 * behavior-log screen session. onStop closes that session using the id kept in registrationId. The
 * recording-list listener relies on the two capability flags that onStart sets, and
 * updateAppInfoVisibility drives the app info panel from appInfoViewDataList and isAppInfoVisible.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.NotificationHistoryActivity;
import com.dalvavan.gguide.android.activity.RemoteReserveActivity;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastPortalActivity;
import com.dalvavan.gguide.android.activity.webview.HelpActivity;
import com.dalvavan.gguide.android.activity.webview.ReminderMigrationActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;
import app.preferences.EpgPreferences;
import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;
import app.ui.listeners.SettingsActivityHolder;
import app.ui.listeners.CustomOtherMenuLoadCallback;
import app.dialogs.OfflineSwitchDialog;
import app.ui.handler.AreaBroadcastRouter;
import app.epg.favorite.FavoriteLoader;
import app.epg.favorite.ReloadOnCompleteListener;
import app.epg.favorite.GenreLoadCallback;
import ads.integration.AdIntegrationUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.webview.InquiryActivity;
import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.AppInfoViewData;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.widget.settings.SettingAppInfoPanel;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class SettingsActivity extends ActivityBase {
    public static final int defaultFlags = 0;
    /**
     * Replaced by a new empty list on every onStart. updateAppInfoVisibility acts only when this
     * list holds at least one item.
     */
    public ArrayList<AppInfoViewData> appInfoViewDataList;
    /**
     * Read by updateAppInfoVisibility: true shows the panel without the new-dot badge, and false
     * turns the badge on.
     */
    public boolean isAppInfoVisible;
    public SettingAppInfoPanel appInfoPanel;
    public SettingsItemPanel aboutGgmPanel;
    public SettingsItemPanel epgPanel;
    public SettingsItemPanel notificationPanel;
    public SettingsItemPanel favoriteBroadcastPanel;
    public SettingsItemPanel remoteRecordingPanel;
    public SettingsItemPanel transitionPanel;
    public SettingsItemPanel tvReservationListPanel;
    public SettingsItemPanel areaBroadcastingPanel;
    public SettingsItemPanel qAndAPanel;
    public SettingsItemPanel inquiryPanel;
    public SettingsItemPanel notificationHistoryPanel;
    public SettingsItemPanel reminderMigrationPanel;
    public View topBorderView;
    public View bottomBorderView;
    /**
     * onStart sets this only in the branch where full-seg recording listing is not available.
     */
    public boolean oneSegRecordingListable;
    /**
     * Set by onStart when the device can list full-seg recordings. tvRecordingListListener checks
     * it before the one-seg flag.
     */
    public boolean fullSegRecordingListable;
    /**
     * Session id returned by BehaviorLogger.startScreen in onStart and handed back to finishScreen
     * in onStop. Each start overwrites it.
     */
    public int registrationId;

    /**
     * Most tap listeners below follow one pattern: build a two-entry map (category "event", plus
     * an action naming the tap), wrap it in a CalraLin under "others", upload it, then start the
     * target screen. The log is uploaded first, before any navigation is attempted.
     */
    public SettingsItemPanel.SettingsPanelListener epgSettingsListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "epg_setting_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);
            // For this explicit intent the application context only supplies the package. The
            // start itself runs on this activity, so no new-task flag is needed.
            Intent intent = new Intent(GGMApplication.instance, EpgSettingsActivity.class);
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener notificationSettingsListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "notification_settings_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);
            Intent intent = new Intent(GGMApplication.instance, NotificationSettingsActivity.class);
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener favoriteBroadcastListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "favorite_si_type_setting_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);
            Intent intent = new Intent(GGMApplication.instance, FavoriteBroadCastSettingsActivity.class);
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener remoteRecordingListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "remote_recording_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);
            Intent intent = new Intent(GGMApplication.instance, RemoteReserveActivity.class);
            // The action is set on an explicit intent, so it plays no part in choosing the target.
            // RemoteReserveActivity can read it through getAction.
            intent.setAction("gguide.android.intent.action.RA.toppage");
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener inheritSettingsListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "inherit_settings_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);
            Intent intent = new Intent(GGMApplication.instance, FavoriteInheritingSettingsActivity.class);
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener tvRecordingListListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                     "category", "event",
                     "action", "tv_app_recording_list_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);

            // Full-seg is checked first. Both branches start the same implicit intent and differ
            // only in which error toast they show. If neither flag is set, only the log is sent
            // and nothing opens.
            if (fullSegRecordingListable) {
                Intent intent = new Intent();
                // An implicit action handled by another app. NEW_TASK lets it run in its own task,
                // and CLEAR_TOP removes activities stacked above an existing instance of the
                // target in that task.
                intent.setAction("ACTION_DTV_RESERVATION_LIST");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // action. That case is turned into a long toast instead of a crash.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast(SettingsActivity.this, R.string.toast_fullseg_intent_error);
                }
            } else if (oneSegRecordingListable) {
                Intent intent = new Intent();
                intent.setAction("ACTION_DTV_RESERVATION_LIST");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast(SettingsActivity.this, R.string.toast_oneseg_intent_error);
                }
            }

        }
    };

    public SettingsItemPanel.SettingsPanelListener areaBroadcastingListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "area_broadcasting_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);

            // ネットワーク接続状態の確認
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) SettingsActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isConnected = false;
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    isConnected = activeNetworkInfo.isConnected();
                }
            }

            if (!isConnected) {
                // When offline, no page is loaded. The offline switch dialog is shown instead,
                // with an AreaBroadcastRouter built for this activity.
                OfflineSwitchDialog.show(SettingsActivity.this, new AreaBroadcastRouter(SettingsActivity.this, null));
            } else {
                Intent intent = new Intent(SettingsActivity.this, AreaBroadcastPortalActivity.class);
                // The page name is the area id from EpgPreferences placed between a fixed prefix
                // and ".html", so each area gets its own portal page.
                intent.setData(Uri.parse("https://contents.example/android/areabroadcast/carrier/portal_" +
                        EpgPreferences.getAreaId(SettingsActivity.this) + ".html"));
                startActivity(intent);
            }
        }
    };

    public SettingsItemPanel.SettingsPanelListener faqListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                     "category", "event",
                     "action", "faq_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);

            Intent intent = new Intent(GGMApplication.instance, HelpActivity.class);
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener inquiryListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
                    "action", "Inquiry_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);

            Intent intent = new Intent(GGMApplication.instance, InquiryActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Unlike the other panels, this listener and the reminder migration listener open their screen
     * without uploading a tap log.
     */
    public SettingsItemPanel.SettingsPanelListener notificationHistoryListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(GGMApplication.instance, NotificationHistoryActivity.class);
            startActivity(intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener reminderMigrationListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(GGMApplication.instance, ReminderMigrationActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Created during field initialisation with this activity as outer, so the callback can reach
     * the activity it belongs to.
     */
    public SettingAppInfoPanel.AppInfoPanelListener appInfoPanelListener = new AppInfoPanelCallback(this);

    /**
     * The app info panel's listener: the panel opens AppInfoSettingActivity through outer.
     */
    public static class AppInfoPanelCallback implements SettingAppInfoPanel.AppInfoPanelListener {
        /**
         * Strong reference to the owning activity, kept for as long as the callback exists.
         */
        public final SettingsActivity outer;

        public AppInfoPanelCallback(SettingsActivity outer) {
            this.outer = outer;
        }
    }

    public SettingsItemPanel.SettingsPanelListener aboutGgmListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // ログ送信
            LinkedHashMap defaultLogMap = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event",
				    "action", "about_app_tap"
            );
            CalraLin defaultLog = new CalraLin("others", defaultLogMap);
            ActionLogUploader.instance.upload(defaultLog);

            Intent intent = new Intent(GGMApplication.instance, AboutGgmSettingsActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Static so the anonymous listeners can call it with SettingsActivity.this. It resolves the
     * string resource and shows it as a long toast pinned to the bottom edge with no offset.
     */
    public static void showToast(SettingsActivity self, int resourceId) {
        Toast toast = Toast.makeText(self, self.getResources().getString(resourceId), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    /**
     * Does nothing while the list is null or empty. With items: if isAppInfoVisible is true, it
     * hides the badge and makes the panel visible; otherwise it shows the badge and leaves the
     * panel's visibility as it was. For example, a list of 2 items with isAppInfoVisible false
     * only turns the badge on.
     */
    public static void updateAppInfoVisibility(SettingsActivity self) {
        if (self.appInfoViewDataList != null && self.appInfoViewDataList.size() != 0){
            if (self.isAppInfoVisible) {
                self.appInfoPanel.setNewDotBadgeHidden(true);
                self.appInfoPanel.setVisibility(View.VISIBLE);
            } else {
                self.appInfoPanel.setNewDotBadgeHidden(false);
            }
        }
    }

    /**
     * Redraws the app info panel after the custom menu list was loaded.
     */
    public void refreshView() {
        // invalidate only schedules a redraw on the next frame; it does not request a new layout
        // pass.
        appInfoPanel.invalidate();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish with 0 for both animations, which removes the exit transition
        // so the screen closes without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be added before the findViewById calls below. Otherwise they return null
        // and the listener wiring throws.
        addContentLayout(R.layout.activity_settings_headline);

        String title = getString(R.string.other_menu_title);
        normalHeader.setTitle(title);

        // 各パネルを取得
        epgPanel = (SettingsItemPanel) findViewById(R.id.epg_panel);
        notificationPanel = (SettingsItemPanel) findViewById(R.id.notification_panel);
        favoriteBroadcastPanel = (SettingsItemPanel) findViewById(R.id.favorite_broadcast_panel);
        remoteRecordingPanel = (SettingsItemPanel) findViewById(R.id.remote_rec_panel);
        transitionPanel = (SettingsItemPanel) findViewById(R.id.transition_panel);
        tvReservationListPanel = (SettingsItemPanel) findViewById(R.id.tv_reservation_list);
        areaBroadcastingPanel = (SettingsItemPanel) findViewById(R.id.area_broadcasting);
        qAndAPanel = (SettingsItemPanel) findViewById(R.id.q_and_a_panel);
        inquiryPanel = (SettingsItemPanel) findViewById(R.id.inquiry_panel);
        notificationHistoryPanel = (SettingsItemPanel) findViewById(R.id.notification_history_panel);
        reminderMigrationPanel = (SettingsItemPanel) findViewById(R.id.reminder_migration_panel);
        appInfoPanel = (SettingAppInfoPanel) findViewById(R.id.app_info_panel);
        aboutGgmPanel = (SettingsItemPanel) findViewById(R.id.about_ggm_panel);
        topBorderView = findViewById(R.id.top_border_view);
        bottomBorderView = findViewById(R.id.bottom_border_view);

        // リスナーをセットする
        epgPanel.setOnSettingsPanelListener(epgSettingsListener);
        notificationPanel.setOnSettingsPanelListener(notificationSettingsListener);
        favoriteBroadcastPanel.setOnSettingsPanelListener(favoriteBroadcastListener);
        remoteRecordingPanel.setOnSettingsPanelListener(remoteRecordingListener);
        // The transition panel is driven by inheritSettingsListener, and qAndAPanel below is
        // driven by faqListener.
        transitionPanel.setOnSettingsPanelListener(inheritSettingsListener);
        tvReservationListPanel.setOnSettingsPanelListener(tvRecordingListListener);
        areaBroadcastingPanel.setOnSettingsPanelListener(areaBroadcastingListener);
        qAndAPanel.setOnSettingsPanelListener(faqListener);
        inquiryPanel.setOnSettingsPanelListener(inquiryListener);
        notificationHistoryPanel.setOnSettingsPanelListener(notificationHistoryListener);
        reminderMigrationPanel.setOnSettingsPanelListener(reminderMigrationListener);
        // The app info panel uses its own listener type and setter, not SettingsPanelListener.
        appInfoPanel.setOnSettingsAppInfoPanelListener(appInfoPanelListener);
        aboutGgmPanel.setOnSettingsPanelListener(aboutGgmListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // お気に入り chSiTypePremiumの取得
        FavoriteLoader loader = new FavoriteLoader();
        ReloadOnCompleteListener listener = new ReloadOnCompleteListener();
        // CS genres are requested with the user's premium setting. The result goes to a
        // GenreLoadCallback that pairs a fresh FavoriteLoader with a ReloadOnCompleteListener.
        boolean isPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        GgmGroupAgent.getInstance().loadCsGenres(isPremium, new GenreLoadCallback(loader, listener));

        // =========
        // 画面の表示ログを送信する
        // =========
        registrationId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);

        // =========
        // SJログを送信
        // =========
        CalraLin sjLog = PushHelper.linkedSvLog(AdIntegrationUtils.getScreenName(this));
        // Uploaded on every start, so returning from any sub-screen logs this screen again.
        ActionLogUploader.instance.upload(sjLog);

        // =========
        // App Info パネル関連の初期化と実装
        // =========
        // カスタムメニュー用データの取得コールバック
        SettingsActivityHolder holder = new SettingsActivityHolder(this);
        CustomOtherMenuList customOtherMenuList = new CustomOtherMenuList();
        appInfoViewDataList = new ArrayList<>();
        VersionInfoAgent agent = VersionInfoAgent.getInstance();
        // The callback is bound to this activity and the holder. Nothing on this path fills
        // appInfoViewDataList directly.
        agent.loadCustomOtherMenuData(new CustomOtherMenuLoadCallback(this, holder));

        // 録画一覧が見れる状態か
        if(DeviceInfoAgent.getInstance().isFullSegRecordingListable()) {
            // When full-seg listing is available the one-seg check is skipped, so only
            // fullSegRecordingListable is set. These panels are only ever made visible here, never
            // hidden.
            tvReservationListPanel.setVisibility(View.VISIBLE);
            fullSegRecordingListable = true;
        } else if (DeviceInfoAgent.getInstance().isOneSegRecordingListable()) {
            tvReservationListPanel.setVisibility(View.VISIBLE);
            oneSegRecordingListable = true;
        }

        // エリア放送が利用可能な場合はエリア放送パネルを表示する
        if (DeviceInfoAgent.getInstance().isAreaBroadcastAvailable()) {
            // Shown only when the device reports area broadcast support. Otherwise the panel keeps
            // the visibility it has in the layout.
            areaBroadcastingPanel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRestart() {
        // onRestart runs before onStart when the screen comes back from being stopped, so the
        // comeback log comes before the new startScreen call.
        super.onRestart();

        // =========
        // 復帰ログを送信する
        // =========
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStop() {
        // =========
        // 画面の非表示ログを送信
        // =========
        BehaviorLogger.instance.finishScreen(registrationId, AdIntegrationUtils.getScreenName(this));

        // The session is closed before super.onStop, using the id saved by the matching onStart.
        super.onStop();
    }

    @Override
    public boolean allowsFixedLayout() {
        return false;
    }

}
