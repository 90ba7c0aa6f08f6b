/*
 * Keeps five notification panels in step with the device and the stored preferences. On Android O
 * and later, the reminder, favorite summary, today and notice panels each show on only when app
 * notifications and their channel are both enabled, write that back as 7 or 0, log when it differs
 * from the stored flag, and open the channel's system page when tapped; before O they show the
 * stored flag and open a single-choice dialog. The favorite-time panel always uses a dialog.
 * onStart clears pushChanged, runs every sync, then passes pushChanged to channel creation.
 */
package jp.co.miletro.ggm.android.activity;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.O;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.util.CrashLogger;
import app.ui.listeners.NotificationCancelListener;
import app.ui.listeners.NotificationDialogCancelListener;
import app.ui.listeners.NotificationFavoriteNoticeListener;
import app.ui.listeners.NotificationFrequencyListener;
import app.ui.listeners.NotificationSettingsCancelListener;
import app.ui.listeners.NotificationSettingsDismissListener;
import app.ui.listeners.NotificationSettingsCancelListener2;
import app.ui.listeners.NotificationTimeClickListener;
import app.ui.listeners.NotificationTimeDialogListener;
import app.ui.listeners.ReceiveInfoSelectListener;
import app.ui.listeners.ReminderSelectListener;
import app.preferences.EpgPreferences;

import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.NotifySetting;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class NotificationSettingsActivity extends ActivityBase {

	/**
	 * Fallback index returned by indexOf when the value is missing, so an unknown stored flag
	 * preselects the first dialog item.
	 */
	public final static int defaultFlag = 0;

	public SettingsItemPanel reminderPanel;
	public SettingsItemPanel favoriteTimePanel;
	public SettingsItemPanel favoriteSummaryPanel;
	public SettingsItemPanel todayPanel;
	public SettingsItemPanel noticePanel;
	/**
	 * Set to true by any of the four on/off sync methods that finds the system state differing
	 * from the stored flag; onStart clears it first and hands it to createNotificationChannels
	 * afterwards.
	 */
	public boolean pushChanged;

    /**
     * Built up across syncs: syncFavoriteTimePanel stores the reminder minutes in it and
     * syncFavoritePanel adds the push-together state before sending it, so the minutes must
     * already be set when it is sent.
     */
    public NotifySetting notifySetting = new NotifySetting();;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_notification_settings);
		String title = getString(R.string.other_menu_notification_title);
		normalHeader.setTitle(title);

		// Each panel must exist in activity_notification_settings; the listeners attached below
		// are field initializers, which already exist here because field initializers run before
		// onCreate.
		reminderPanel = findViewById(R.id.reminder_panel);
		favoriteTimePanel = findViewById(R.id.favorite_time_setting_panel);
		favoriteSummaryPanel = findViewById(R.id.favorite_summary_setting_panel);
		todayPanel = findViewById(R.id.today_panel);
		noticePanel = findViewById(R.id.notice_panel);
		reminderPanel.setOnSettingsPanelListener(reminderListener);
		favoriteTimePanel.setOnSettingsPanelListener(favoriteTimeListener);
		favoriteSummaryPanel.setOnSettingsPanelListener(favoriteListener);
		todayPanel.setOnSettingsPanelListener(todayListener);
		noticePanel.setOnSettingsPanelListener(noticeListener);
	}

	@Override
	public void onStart() {
		super.onStart();
        // Cleared before the syncs so that only changes found during this start are passed on at
        // the end.
        pushChanged = false;
		syncReminderPanel();
		syncTodayPanel();
		syncNoticePanel();
        // Must stay before syncFavoritePanel: it sets the notification time on notifySetting,
        // which syncFavoritePanel then sends.
        syncFavoriteTimePanel();
		syncFavoritePanel();
        // Runs after every sync so it sees whether any of them flipped pushChanged.
        PushHelper.createNotificationChannels(this, pushChanged);
        // One log per start, built from the screen name.
        CalraLin log = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        ActionLogUploader.instance.upload(log);
	}

	/**
	 * Linear search returning the first position holding value; a missing value also yields 0
	 * (defaultFlag), so a stored flag absent from the array looks the same as one at index 0.
	 */
	public final int indexOf(int[] array, int value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		return defaultFlag;
	}

	/**
	 * Maps stored flags to labels in reverse order: 7 gives entries[0], 5 entries[1], 3
	 * entries[2], 1 entries[3], 0 entries[4]; any other flag gives an empty label. The entries
	 * array needs at least five items.
	 */
	public final String entryForFlag(int flag) {
		String[] entries = getResources().getStringArray(R.array.reminder_flag_entries);
		switch (flag) {
		case 0:
			return entries[4];
		case 1:
			return entries[3];
		case 3:
			return entries[2];
		case 5:
			return entries[1];
		case 7:
			return entries[0];
		}
		return "";
	}

    /**
     * Maps reminder minutes to a dialog index: 5 to 0, 15 to 1, 30 to 2; any other value, such as
     * 10, falls back to 0, so callers always get an index from 0 to 2.
     */
    public final int favoriteIndex(int timeIndex) {
        int index = 0;
        switch (timeIndex) {
            case 5:
                index = 0;
                break;
            case 15:
                index = 1;
                break;
            case 30:
                index = 2;
                break;

        }
        return index;
    }

    /**
     * Inverse of favoriteIndex: index 0 gives 5 minutes, 1 gives 15, 2 gives 30, and anything else
     * gives 0.
     */
    public static int timeForIndex(NotificationSettingsActivity notificationSettingsActivity, int selectionIndex) {
        int time = 0;
        switch (selectionIndex) {
            case 0:
                time = 5;
                break;
            case 1:
                time = 15;
                break;
            case 2:
                time = 30;
                break;
        }
        return time;
    }

    /**
     * On Android O and later the reminder choice is kept in the system channel, so the tap opens
     * that channel's page; earlier versions show a dialog over the stored reminder flag.
     */
    public SettingsItemPanel.SettingsPanelListener reminderListener = new SettingsItemPanel.SettingsPanelListener() {
		@Override
		public void onItemClick() {

			if (SDK_INT >= O) {
				String oreoChannelId = getString(R.string.notification_channel_reminder_id);
				openChannelSettings(NotificationSettingsActivity.this, oreoChannelId);
			} else {
			int reminder = EpgPreferences.getReminderNotification(GGMApplication.instance);
				String[] entries = getResources().getStringArray(R.array.reminder_flag_entries);
				int[] values = getResources().getIntArray(R.array.reminder_flag_values);
				// Preselects the stored flag's position; this relies on the entries and values
				// arrays listing choices in the same order, since the dialog shows one and the
				// listener gets the other.
				int selectionIndex = indexOf(values, reminder);

				AlertDialog.Builder builder = new AlertDialog.Builder(NotificationSettingsActivity.this, R.style.GgmDialogTheme);
				builder.setTitle(R.string.settings_favorite_title);
				builder.setSingleChoiceItems(entries, selectionIndex, new ReminderSelectListener(NotificationSettingsActivity.this, selectionIndex, values));
				builder.setNegativeButton(R.string.dialog_cancel, new NotificationDialogCancelListener(NotificationSettingsActivity.this));
				builder.show();
			}
		}
	};

    /**
     * Shown on every Android version, unlike the taps on the other four panels, which open channel
     * settings on O and later.
     */
    public SettingsItemPanel.SettingsPanelListener favoriteTimeListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // One-element array handed to both the item listener and the OK listener, so a choice
            // recorded by one is visible to the other; it starts at 0.
            int[] selectionIndex = new int[1];
            int favoriteTime = EpgPreferences.getFavoriteReminderMinutes(GGMApplication.instance);

            // The same array that supplies the panel's label in syncFavoriteTimePanel serves as
            // the dialog items, so favoriteIndex positions match.
            String[] entries = getResources().getStringArray(R.array.favorite_flag_values);

            int currentIndex = favoriteIndex(favoriteTime);

            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationSettingsActivity.this, R.style.GgmDialogTheme);
            builder.setTitle(R.string.dialog_custom_favorite_title);
            builder.setSingleChoiceItems(entries, currentIndex, new NotificationTimeClickListener(NotificationSettingsActivity.this, currentIndex, selectionIndex));
            builder.setPositiveButton(R.string.dialog_ok, new NotificationTimeDialogListener(NotificationSettingsActivity.this, selectionIndex));
            builder.setNegativeButton(R.string.dialog_cancel, new NotificationSettingsCancelListener2(NotificationSettingsActivity.this));
            builder.show();
        }
    };

    /**
     * Same pattern as reminderListener, for the favorite summary preference and its channel.
     */
    public SettingsItemPanel.SettingsPanelListener favoriteListener = new SettingsItemPanel.SettingsPanelListener() {
		@Override
		public void onItemClick() {
			if (SDK_INT >= O) {
				String oreoChannelId = getString(R.string.notification_channel_favorite_reminder_id);
				openChannelSettings(NotificationSettingsActivity.this, oreoChannelId);
			} else {
			int reminder = EpgPreferences.getFavoriteReminderSummary(GGMApplication.instance);
				String[] entries = getResources().getStringArray(R.array.reminder_flag_entries);
				int[] values = getResources().getIntArray(R.array.reminder_flag_values);
				int selectionIndex = indexOf(values, reminder);

				AlertDialog.Builder builder = new AlertDialog.Builder(NotificationSettingsActivity.this, R.style.GgmDialogTheme);
				builder.setTitle(R.string.settings_favorite_today_title);
				builder.setSingleChoiceItems(entries, selectionIndex, new NotificationFavoriteNoticeListener(NotificationSettingsActivity.this, selectionIndex));
				builder.setNegativeButton(R.string.dialog_cancel, new NotificationSettingsDismissListener(NotificationSettingsActivity.this));
				builder.show();
			}
		}
	};

	/**
	 * Same pattern for today's list, but its dialog uses the push flag arrays rather than the
	 * reminder ones.
	 */
	public SettingsItemPanel.SettingsPanelListener todayListener = new SettingsItemPanel.SettingsPanelListener() {
		@Override
		public void onItemClick() {
			if (SDK_INT >= O) {
				String oreoChannelId = getString(R.string.notification_channel_today_id);
				openChannelSettings(NotificationSettingsActivity.this, oreoChannelId);
			} else {
				int today = EpgPreferences.getTodayNotification(GGMApplication.instance);
				String[] entries = getResources().getStringArray(R.array.dialog_push_flag_entries);
				int[] values = getResources().getIntArray(R.array.dialog_push_flag_values);
				int selectionIndex = indexOf(values, today);

				AlertDialog.Builder builder = new AlertDialog.Builder(NotificationSettingsActivity.this, R.style.GgmDialogTheme);
				builder.setTitle(R.string.settings_today_title);
				builder.setSingleChoiceItems(entries, selectionIndex, new NotificationFrequencyListener(NotificationSettingsActivity.this, selectionIndex, values));
				builder.setNegativeButton(R.string.dialog_cancel, new NotificationCancelListener(NotificationSettingsActivity.this));
				builder.show();
			}
		}
	};

	public SettingsItemPanel.SettingsPanelListener noticeListener = new SettingsItemPanel.SettingsPanelListener() {
		@Override
		public void onItemClick() {
            // Logged on every tap, before the version check, so both branches record it.
            CalraLin log = PushHelper.linkedSvLog("info");
            ActionLogUploader.instance.upload(log);
			if (SDK_INT >= O) {
				String oreoChannelId = getString(R.string.notification_channel_notice_id);
				openChannelSettings(NotificationSettingsActivity.this, oreoChannelId);
			} else {
			int info = EpgPreferences.getInfoNotification(GGMApplication.instance);
				String[] entries = getResources().getStringArray(R.array.dialog_push_flag_entries);
				int[] values = getResources().getIntArray(R.array.dialog_push_flag_values);
				int selectionIndex = indexOf(values, info);

				AlertDialog.Builder builder = new AlertDialog.Builder(NotificationSettingsActivity.this, R.style.GgmDialogTheme);
				builder.setTitle(R.string.settings_notice_title);
				builder.setSingleChoiceItems(entries, selectionIndex, new ReceiveInfoSelectListener(NotificationSettingsActivity.this, selectionIndex, values));
				builder.setNegativeButton(R.string.dialog_cancel, new NotificationSettingsCancelListener(NotificationSettingsActivity.this));
				builder.show();
			}
		}
	};

	/**
	 * Brings the notice panel in line with the system: on O and later it is on only when app
	 * notifications and the notice channel are both enabled. Example: a stored flag of 7 with the
	 * channel turned off gives false, so shouldUpdatePush is true, a log with flag 0 is sent,
	 * pushChanged becomes true and the flag is rewritten as 0. Below O the label comes straight
	 * from the stored flag.
	 */
	public final void syncNoticePanel() {
		if (SDK_INT >= O) {
		boolean channelsEnabled = PushHelper.areNotificationsEnabled2(this);

		String oreoChannelId = getString(R.string.notification_channel_notice_id);
		try {
			boolean oreoChannelEnabled = PushHelper.isChannelEnabled(this, oreoChannelId);
			boolean notificationEnabled = channelsEnabled && oreoChannelEnabled;
			String enabledString = notificationEnabled ? "受け取る" : "受け取らない";

			// Has to run before setInfoNotification below; once the new value is written, the
			// comparison would always find no change.
			boolean shouldUpdatePush = shouldUpdatePush(notificationEnabled, "other_push");
			if (shouldUpdatePush) {
				String logEnabledInt = Integer.toString(notificationEnabled ? 1 : 0);
                Map<String, String> params = new LinkedHashMap<>();
                params.put("category", "event");
                params.put("action", "other_push_setting");
                params.put("flag", logEnabledInt);
                CalraLin log = new CalraLin("notification_settings", params);
                ActionLogUploader.instance.upload(log);
                pushChanged = true;
            }

			// Written on every sync, changed or not, as 7 for on and 0 for off.
			EpgPreferences.setInfoNotification(this, notificationEnabled ? 7 : 0);
			noticePanel.setSelectedValue(enabledString);
			noticePanel.setEnabled(true);
		} catch (NotificationChannelNotFoundException e) {
			noticePanel.setEnabled(false);
            CrashLogger.crashlytics.recordException(e);
        }
		} else {
			String enabledString = entryForFlag(EpgPreferences.getInfoNotification(this));
			noticePanel.setSelectedValue(enabledString);
			noticePanel.setEnabled(true);
		}

	}

    /**
     * Reports whether the stored flag for key, read as on when nonzero, differs from the system
     * state. Example: a stored 0 with enabled true gives false != true, so true. An unknown key
     * gives false.
     */
    public final boolean shouldUpdatePush(boolean notificationEnabled, String key) {
        boolean updatePush = false;
        switch (key) {
            case "today_tv_push":
                updatePush = (EpgPreferences.getTodayNotification(GGMApplication.instance) != 0) != notificationEnabled;
                break;
            case "favorite_push":
                updatePush = (EpgPreferences.getReminderNotification(GGMApplication.instance) != 0) != notificationEnabled;
                break;
            case "favorite_today_push":
                updatePush = (EpgPreferences.getFavoriteReminderSummary(GGMApplication.instance) != 0) != notificationEnabled;
                break;
            case "other_push":
                updatePush = (EpgPreferences.getInfoNotification(GGMApplication.instance) != 0) != notificationEnabled;
                break;
        }

        return updatePush;
    }

	/**
	 * Same on/off sync as syncNoticePanel for the favorite summary, and it also sends
	 * notifySetting with the new push-together value.
	 */
	public final void syncFavoritePanel() {
		if (SDK_INT >= O) {
		boolean channelsEnabled = PushHelper.areNotificationsEnabled2(this);

		String oreoChannelId = getString(R.string.notification_channel_favorite_reminder_id);
		try {
			boolean oreoChannelEnabled = PushHelper.isChannelEnabled(this, oreoChannelId);
            boolean notificationEnabled = channelsEnabled && oreoChannelEnabled;
            String enabledString = notificationEnabled ? "受け取る" : "受け取らない";

            boolean shouldUpdatePush = shouldUpdatePush(notificationEnabled, "favorite_today_push");
            if (shouldUpdatePush) {
                String logEnabledInt = Integer.toString(notificationEnabled ? 1 : 0);
                CalraLin log = PushHelper.dailyFavoritePushLog(logEnabledInt);
                ActionLogUploader.instance.upload(log);
                pushChanged = true;
            }

            notifySetting.setPushTogether(notificationEnabled);
            // Sent on every sync on O and later, not only on change, carrying the minutes that
            // syncFavoriteTimePanel stored earlier.
            UserSettingAgent.getInstance().changeTodayFavoriteAndFavoriteNoticeTime(-1, notifySetting, null);
            EpgPreferences.setFavoriteReminderSummary(this, notificationEnabled ? 7 : 0);
            favoriteSummaryPanel.setSelectedValue(enabledString);
            favoriteSummaryPanel.setEnabled(true);
        } catch (NotificationChannelNotFoundException e) {
            favoriteSummaryPanel.setEnabled(false);
            CrashLogger.crashlytics.recordException(e);
        }
		} else {
			String enabledString = entryForFlag(EpgPreferences.getFavoriteReminderSummary(this));
			favoriteSummaryPanel.setSelectedValue(enabledString);
			favoriteSummaryPanel.setEnabled(true);
		}
    }

    /**
     * Sets the minutes label on every version; whether the panel can be tapped depends on the
     * reminder channel on O and later, or on a nonzero stored reminder flag before O. Example: 30
     * minutes gives index 2 and the third label.
     */
    public final void syncFavoriteTimePanel() {

        boolean channelsEnabled = PushHelper.areNotificationsEnabled2(this);
        int favoriteTime = EpgPreferences.getFavoriteReminderMinutes(this);
        notifySetting.setNotificationTime(favoriteTime);
        int selectionIndex = favoriteIndex(favoriteTime);

        String[] values = getResources().getStringArray(R.array.favorite_flag_values);
        // favoriteIndex keeps selectionIndex in 0 to 2, so favorite_flag_values needs at least
        // three items.
        String selectedString = values[selectionIndex];
        favoriteTimePanel.setSelectedValue(selectedString);

        if (SDK_INT >= O) {
            // The favorite-time panel follows the reminder channel, not the favorite summary
            // channel.
            String oreoChannelId = getString(R.string.notification_channel_reminder_id);
            try {
                boolean oreoChannelEnabled = PushHelper.isChannelEnabled(this, oreoChannelId);
                boolean notificationEnabled = channelsEnabled && oreoChannelEnabled;
                favoriteTimePanel.setEnabled(notificationEnabled);
            } catch (NotificationChannelNotFoundException e) {
                favoriteTimePanel.setEnabled(false);
                CrashLogger.crashlytics.recordException(e);
            }
        } else {
            boolean checkReminderNotification = EpgPreferences.getReminderNotification(this) != 0;
            favoriteTimePanel.setEnabled(checkReminderNotification);
        }
    }

	/**
	 * Same on/off sync as syncNoticePanel, for today's list, logged through todayListPushLog.
	 */
	public final void syncTodayPanel() {
		if (SDK_INT >= O) {
		boolean channelsEnabled = PushHelper.areNotificationsEnabled2(this);

		String oreoChannelId = getString(R.string.notification_channel_today_id);
		try {
			boolean oreoChannelEnabled = PushHelper.isChannelEnabled(this, oreoChannelId);
            boolean notificationEnabled = channelsEnabled && oreoChannelEnabled;
            String enabledString = notificationEnabled ? "受け取る" : "受け取らない";

            boolean shouldUpdatePush = shouldUpdatePush(notificationEnabled, "today_tv_push");
            if (shouldUpdatePush) {
                String logEnabledInt = Integer.toString(notificationEnabled ? 1 : 0);
                CalraLin log = PushHelper.todayListPushLog(logEnabledInt);
                ActionLogUploader.instance.upload(log);
                pushChanged = true;
            }

            EpgPreferences.setTodayNotification(this, notificationEnabled ? 7 : 0);
            todayPanel.setSelectedValue(enabledString);
            todayPanel.setEnabled(true);
        } catch (NotificationChannelNotFoundException e) {
            todayPanel.setEnabled(false);
            CrashLogger.crashlytics.recordException(e);
        }
		} else {
			String enabledString = entryForFlag(EpgPreferences.getTodayNotification(this));
			todayPanel.setSelectedValue(enabledString);
			todayPanel.setEnabled(true);
		}
	}

	/**
	 * Same on/off sync as syncNoticePanel for reminders; the key favorite_push makes
	 * shouldUpdatePush compare the reminder preference.
	 */
	public final void syncReminderPanel() {
		if (SDK_INT >= O) {
		boolean channelsEnabled = PushHelper.areNotificationsEnabled2(this);

		String oreoChannelId = getString(R.string.notification_channel_reminder_id);
		try {
			boolean oreoChannelEnabled = PushHelper.isChannelEnabled(this, oreoChannelId);
			boolean notificationEnabled = channelsEnabled && oreoChannelEnabled;
			String enabledString = notificationEnabled ? "受け取る" : "受け取らない";

			boolean shouldUpdatePush = shouldUpdatePush(notificationEnabled, "favorite_push");
			if (shouldUpdatePush) {
				String logEnabledInt = Integer.toString(notificationEnabled ? 1 : 0);
                Map<String, String> params = new LinkedHashMap<>();
                params.put("category", "event");
                params.put("action", "favorite_push");
                params.put("flag", logEnabledInt);
                CalraLin log = new CalraLin("notification_settings", params);
                ActionLogUploader.instance.upload(log);
                pushChanged = true;
            }

            EpgPreferences.setReminderNotification(this, notificationEnabled ? 7 : 0);
            reminderPanel.setSelectedValue(enabledString);
			reminderPanel.setEnabled(true);
		} catch (NotificationChannelNotFoundException e) {
            reminderPanel.setEnabled(false);
            CrashLogger.crashlytics.recordException(e);
        }
		} else {
			String enabledString = entryForFlag(EpgPreferences.getReminderNotification(this));
			reminderPanel.setSelectedValue(enabledString);
			reminderPanel.setEnabled(true);
		}
	}

    /**
     * On O and later this opens the page for one notification channel, and otherwise the app's
     * notification page. The package extra is added in both cases, and the callers here reach it
     * only from their O branches.
     */
    public static void openChannelSettings(NotificationSettingsActivity notificationSettingsActivity, String channelId) {
        Intent intent;
        if (SDK_INT >= O) {
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);

        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        }
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, notificationSettingsActivity.getPackageName());
        notificationSettingsActivity.startActivity(intent);
    }
}
