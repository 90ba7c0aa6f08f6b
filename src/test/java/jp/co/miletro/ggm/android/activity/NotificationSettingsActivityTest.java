/*
 * Checks the notification settings screen under Robolectric, with a StubServer per test and a user
 * registered in area 42 through SettingsTestSupport.registered. Each test creates the notification
 * channels through PushHelper before building the activity. channelOf taps a panel and returns the
 * channel id carried by the system settings intent it fires. The favourite-time test then polls
 * the preference, the panel text and the server's stored user, in that order.
 */
package jp.co.miletro.ggm.android.activity;

import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registerOnServer;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registered;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.serverUser;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import androidx.test.core.app.ApplicationProvider;
import app.preferences.EpgPreferences;
import app.push.util.PushHelper;
import com.google.gson.JsonElement;
import com.ipg.gguide.dcm_app.android.R;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

/** The five panels on API 26+, channel states, the favourite notice time. */
@RunWith(AppRunner.class)
public class NotificationSettingsActivityTest {
  private StubServer server;
  private final Context app = ApplicationProvider.getApplicationContext();

  @Before
  public void start() throws Exception {
    server = StubServer.start();
    // Every test starts with the preferences of a registered user in an area.
    registered(app, 42);
  }

  @After
  public void stop() {
    server.stop();
  }

  /**
   * getNextStartedActivity consumes the recorded intent, so successive calls each see only the
   * intent of their own panel. That intent must use the channel-settings action and name this
   * package.
   */
  private String channelOf(NotificationSettingsActivity screen, SettingsItemPanel panel) {
    panel.mBackgroundView.performClick();
    Intent page = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, page.getAction());
    assertEquals(app.getPackageName(), page.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    return page.getStringExtra(Settings.EXTRA_CHANNEL_ID);
  }

  @Test
  public void channelPanelsOpenTheirChannelPages() {
    // Channels are created before the screen is built, so each panel has a channel page to open.
    PushHelper.createNotificationChannels(app, false);
    NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
    assertEquals(app.getString(R.string.notification_channel_reminder_id), channelOf(screen, screen.reminderPanel));
    assertEquals(app.getString(R.string.notification_channel_favorite_reminder_id), channelOf(screen, screen.favoriteSummaryPanel));
    assertEquals(app.getString(R.string.notification_channel_today_id), channelOf(screen, screen.todayPanel));
    assertEquals(app.getString(R.string.notification_channel_notice_id), channelOf(screen, screen.noticePanel));
  }

  @Test
  public void favouriteNoticeTimeIsSavedToTheServer() throws Exception {
    // The user is also created on the server, so serverUser can read the saved time back.
    registerOnServer(42);
    PushHelper.createNotificationChannels(app, false);
    NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
    screen.favoriteTimePanel.mBackgroundView.performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Item 2 of the choice dialog is the entry the test expects to stand for 30 minutes; it takes
    // effect only once the positive button is pressed.
    shadowOf(dialog).clickOnItem(2);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    until(() -> EpgPreferences.getFavoriteReminderMinutes(app) == 30);
    until(() -> "30分前".equals(screen.favoriteTimePanel.mSelectedValueText.getText().toString()));
    // Any exception while reading the server counts as not done yet, so the wait keeps polling
    // until the saved user carries the time.
    until(() -> {
      try {
        JsonElement time = serverUser(server).get("reminderNotificationTime");
        return time != null && time.getAsInt() == 30;
      } catch (Exception e) {
        return false;
      }
    });
  }

  // The favourite summary follows the app-wide switch as well as its channel: with notifications
  // off for the app it is stored off, though its channel is on.
  @Test
  public void favouriteSummaryStoresOffWhenAppNotificationsAreOff() {
    // A non-zero summary value, so the test can see it reset to 0.
    EpgPreferences.setFavoriteReminderSummary(app, 7);
    PushHelper.createNotificationChannels(app, false);
    // Notifications are switched off app-wide before the screen is built, because the screen reads
    // that state while it starts.
    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
    assertEquals(0, EpgPreferences.getFavoriteReminderSummary(app));
    assertEquals("受け取らない", screen.favoriteSummaryPanel.mSelectedValueText.getText().toString());
  }
}
