/*
 * Exercises the settings hub and the screens it leads to under Robolectric, with a StubServer and
 * a user in area 42 for each test. menusSaved runs the version-info load so the other-menu list is
 * saved to CalraLinPreferences. openHub builds the hub and waits until it shows two app-info
 * items. tap clicks one panel and returns the class of the activity it started. Read marks are
 * kept in the saved menu list, so a hub opened later sees what an earlier screen marked read.
 */
package jp.co.miletro.ggm.android.activity;

import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.laidOut;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registered;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.ui.adapter2.AppInfoAdapter;
import app.ui.listeners.CustomOtherMenuSaveCallback;
import com.dalvavan.gguide.android.activity.NotificationHistoryActivity;
import com.dalvavan.gguide.android.activity.RemoteReserveActivity;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastPortalActivity;
import com.dalvavan.gguide.android.activity.webview.HelpActivity;
import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.activity.webview.ReminderMigrationActivity;
import com.ipg.gguide.dcm_app.android.R;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.activity.webview.InquiryActivity;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.model.CustomOtherMenu;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubserver.StubServer;

/** The その他 hub, its app-info panel, the menu list and the notices. */
@RunWith(AppRunner.class)
public class SettingsActivityTest {
  /**
   * Extra key under which the menu and notice screens hand the page URL to OtherWebViewActivity.
   */
  private static final String URL_EXTRA = "com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url";
  private StubServer server;
  private final Context app = ApplicationProvider.getApplicationContext();

  @Before
  public void startServer() throws Exception {
    server = StubServer.start();
    registered(app, 42);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /**
   * getNextStartedActivity pops the recorded intent, so each tap must start exactly one activity.
   * A panel that starts nothing leaves next null and fails on getComponent.
   */
  private static String tap(Activity screen, int panelId) {
    ((SettingsItemPanel) screen.findViewById(panelId)).mBackgroundView.performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    return next.getComponent().getClassName();
  }

  /** The start chain saves the other-menu list (two of its three menus are open now). */
  private void menusSaved() throws InterruptedException {
    // Completion is detected by polling the saved list, not through the callback.
    VersionInfoAgent.getInstance().loadCustomOtherMenuData(new CustomOtherMenuSaveCallback(null));
    until(() -> CalraLinPreferences.getCustomOtherMenuList(app) != null);
  }

  private SettingsActivity openHub() throws InterruptedException {
    SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The hub fills appInfoViewDataList asynchronously, and two items match the two open menus the
    // saved list holds.
    until(() -> hub.appInfoViewDataList.size() == 2);
    return hub;
  }

  // The その他 tab of the footer opens the hub.
  @Test
  public void otherTabOpensTheHub() {
    AboutGgmSettingsActivity screen = Robolectric.buildActivity(AboutGgmSettingsActivity.class).setup().get();
    // Tab index 4 of the footer is the one expected to open the hub.
    screen.tabBar.tabLayout.getTabAt(4).select();
    assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void eachPanelOpensItsScreen() throws Exception {
    menusSaved();
    SettingsActivity hub = openHub();
    assertEquals(EpgSettingsActivity.class.getName(), tap(hub, R.id.epg_panel));
    assertEquals(NotificationSettingsActivity.class.getName(), tap(hub, R.id.notification_panel));
    assertEquals(FavoriteBroadCastSettingsActivity.class.getName(), tap(hub, R.id.favorite_broadcast_panel));
    assertEquals(FavoriteInheritingSettingsActivity.class.getName(), tap(hub, R.id.transition_panel));
    assertEquals(HelpActivity.class.getName(), tap(hub, R.id.q_and_a_panel));
    assertEquals(InquiryActivity.class.getName(), tap(hub, R.id.inquiry_panel));
    assertEquals(AboutGgmSettingsActivity.class.getName(), tap(hub, R.id.about_ggm_panel));
    assertEquals(NotificationHistoryActivity.class.getName(), tap(hub, R.id.notification_history_panel));
    assertEquals(ReminderMigrationActivity.class.getName(), tap(hub, R.id.reminder_migration_panel));

    ((SettingsItemPanel) hub.findViewById(R.id.remote_rec_panel)).mBackgroundView.performClick();
    // The remote recording panel is checked outside tap() because its intent must also carry a
    // specific action.
    Intent remote = shadowOf(hub).getNextStartedActivity();
    assertEquals(RemoteReserveActivity.class.getName(), remote.getComponent().getClassName());
    assertEquals("gguide.android.intent.action.RA.toppage", remote.getAction());

    ((SettingsItemPanel) hub.findViewById(R.id.area_broadcasting)).mBackgroundView.performClick();
    Intent portal = shadowOf(hub).getNextStartedActivity();
    // The portal's data URI ends in the area code 42 given to registered().
    assertEquals(AreaBroadcastPortalActivity.class.getName(), portal.getComponent().getClassName());
    assertEquals("https://contents.example/android/areabroadcast/carrier/portal_42.html", portal.getDataString());
  }

  // The new dot shows while a menu is unread; the panel opens the list, a row opens its page and
  // marks it read; with every menu read the dot goes.
  @Test
  public void appInfoPanelListsMenusAndReadMenusLoseTheDot() throws Exception {
    menusSaved();
    SettingsActivity hub = openHub();
    // Both open menus are unread at first, so the badge shows.
    assertEquals(View.VISIBLE, hub.appInfoPanel.newDotNoticeBadge.getVisibility());

    hub.appInfoPanel.mBackgroundView.performClick();
    Intent list = shadowOf(hub).getNextStartedActivity();
    assertEquals(AppInfoSettingActivity.class.getName(), list.getComponent().getClassName());
    // Robolectric records the intent but does not start the activity, so the menu screen is built
    // from that same intent.
    AppInfoSettingActivity menus = Robolectric.buildActivity(AppInfoSettingActivity.class, list).setup().get();
    // Without a layout pass, findViewHolderForAdapterPosition returns null for every row.
    laidOut(menus.recyclerView);
    // One tap for each open menu; each must open that menu's link URL in OtherWebViewActivity and
    // mark the menu read.
    for (int row = 0; row < 2; row++) {
      AppInfoAdapter.AppInfoViewHolder holder =
          (AppInfoAdapter.AppInfoViewHolder) menus.recyclerView.findViewHolderForAdapterPosition(row);
      holder.panel.mBackgroundView.performClick();
      Intent page = shadowOf(menus).getNextStartedActivity();
      assertEquals(OtherWebViewActivity.class.getName(), page.getComponent().getClassName());
      assertEquals(menus.appInfoList.get(row).getCustomOtherMenu().getLinkUrl(), page.getStringExtra(URL_EXTRA));
    }
    // validDateMenu with the current time selects the menus that are open now; each must be marked
    // clicked, and a failure message names its id.
    for (CustomOtherMenu menu : CalraLinPreferences.getCustomOtherMenuList(app).validDateMenu(System.currentTimeMillis())) {
      assertTrue(menu.getId(), menu.isClicked());
    }

    // A fresh hub reads the read marks back: with no unread menu the badge hides, but the panel
    // itself stays visible.
    SettingsActivity again = openHub();
    assertEquals(View.GONE, again.appInfoPanel.newDotNoticeBadge.getVisibility());
    assertEquals(View.VISIBLE, again.appInfoPanel.getVisibility());
  }

  // NoticeActivity lists the open notices; a tap marks one read and opens it.
  @Test
  public void noticeTapMarksReadAndOpensPage() throws Exception {
    menusSaved();
    org.robolectric.android.controller.ActivityController<NoticeActivity> c =
        Robolectric.buildActivity(NoticeActivity.class).setup();
    NoticeActivity notices = c.get();
    // One row per open notice, both unread at the start.
    assertEquals(2, notices.container.getChildCount());
    SettingsItemPanel first = (SettingsItemPanel) notices.container.getChildAt(0);
    assertEquals(View.VISIBLE, first.newNoticeBadge.getVisibility());

    first.mBackgroundView.performClick();
    Intent page = shadowOf(notices).getNextStartedActivity();
    assertEquals(OtherWebViewActivity.class.getName(), page.getComponent().getClassName());
    CustomOtherMenuList saved = CalraLinPreferences.getCustomOtherMenuList(app);
    // The first valid menu is the one behind the first row, so its read mark and URL are checked
    // against the started page.
    CustomOtherMenu read = saved.validDateMenu(System.currentTimeMillis()).get(0);
    assertTrue(read.isClicked());
    assertEquals(read.getLinkUrl(), page.getStringExtra(URL_EXTRA));

    // Pausing and resuming makes the screen rebuild its rows from the saved list, so only the
    // first row loses its badge.
    c.pause().resume();
    assertEquals(2, notices.container.getChildCount());
    assertEquals(View.GONE, ((SettingsItemPanel) notices.container.getChildAt(0)).newNoticeBadge.getVisibility());
    assertEquals(View.VISIBLE, ((SettingsItemPanel) notices.container.getChildAt(1)).newNoticeBadge.getVisibility());
  }

  // A device without recorder or area broadcast (the stand-in server knows no such model) gets neither row.
  @Test
  public void deviceRowsHiddenWhenTheDeviceHasNone() throws Exception {
    menusSaved();
    SettingsActivity hub = openHub();
    // The server's device data has no entry for this model, so both device rows are hidden.
    assertEquals(View.GONE, hub.tvReservationListPanel.getVisibility());
    assertEquals(View.GONE, hub.areaBroadcastingPanel.getVisibility());
  }
}
