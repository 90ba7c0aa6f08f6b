/*
 * Tests the app's start sequence from the launcher side, with a StubServer answering network
 * calls. The sequence runs from Main through initialisation, area and policy registration, and
 * loading, to the home screen. Each test starts the server before it runs and stops it after.
 * Screens open through RunApp, and the chain is followed by reading each next started Intent;
 * nextFrom and Await poll the main looper where the next screen starts only after asynchronous
 * work. registered writes the flag and area code that a finished registration leaves, so tests
 * that begin after registration skip the first-start screens.
 */
package jp.co.miletro.ggm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.test.core.app.ApplicationProvider;
import app.dialogs.OfflineSwitchDialog;
import app.preferences.EpgPreferences;
import app.search.util.SearchUtil;
import com.dalvavan.gguide.android.Main;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;
import com.ipg.gguide.dcm_app.android.R;
import java.io.File;
import com.dalvavan.gguide.android.activity.webview.AreaBroadcastPortalActivity;
import jp.co.miletro.ggm.android.activity.CityRegistrationActivity;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.InitializationActivity;
import jp.co.miletro.ggm.android.activity.LoadingActivity;
import jp.co.miletro.ggm.android.activity.LogoActivity;
import jp.co.miletro.ggm.android.activity.PolicyAgreementActivity;
import jp.co.miletro.ggm.android.activity.PrefectureRegistrationActivity;
import jp.co.miletro.ggm.android.agent.OfflineFileAgent;
import jp.co.miletro.ggm.android.enums.AppState;
import jp.co.miletro.ggm.android.widget.GgmTabBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** One test a job of the start chain, each from the launcher's side with the stand-in server. */
@RunWith(AppRunner.class)
public class StartChainTest {
  /**
   * A fresh server for each test. Its base URL is also used to restore the server property after
   * the unreachable-server test.
   */
  private StubServer server;
  private final Context app = ApplicationProvider.getApplicationContext();

  @Before
  public void startServer() throws Exception {
    server = StubServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the main looper until the screen starts the next one. */
  private static Intent nextFrom(Activity screen) throws Exception {
    // A one-element array lets the lambda keep the Intent it finds, since a lambda may only
    // capture effectively final locals. getNextStartedActivity removes the Intent it returns, so a
    // value read inside the poll must be kept rather than read again.
    Intent[] next = {null};
    Await.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
    return next[0];
  }

  private void registered() {
    // commit writes synchronously, so the flag is stored before any screen reads it.
    app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
        .putBoolean("uiej.android.ipg.ggm.user.register.flag", true).commit();
    // The offline test later expects portal_42.html, which comes from this stored area.
    EpgPreferences.setAreaCode(app, SearchUtil.findAreaIndex(app, 42)); // 東京, as RegisterSuccessCallback stores it
  }

  // the process starts, and the app's state follows the process across background trips
  @Test
  public void processStartTracksForegroundAfterEveryTrip() {
    // The application object must already exist, with categoryMap built, before any screen opens.
    GGMApplication application = GGMApplication.instance;
    assertNotNull(application.categoryMap);
    ActivityController<Main> c = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup();
    assertEquals(AppState.FOREGROUND, application.appState);
    // The state is checked only after two seconds of looper time, so any change posted with a
    // delay up to that length has run before the check.
    c.pause().stop();
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    assertEquals(AppState.BACKGROUND, application.appState);
    // Returning to the foreground only needs the pending work to run, with no waiting time.
    c.start().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AppState.FOREGROUND, application.appState);
  }

  // the launcher routes MAIN and VIEW to initialisation, push actions to their screens
  @Test
  public void launcherRoutesByActionValue() throws Exception {
    // new String makes a separate copy of the action, so routing must match the action by value,
    // not by identity with the constant.
    Main main = Robolectric.buildActivity(Main.class, new Intent(new String(Intent.ACTION_MAIN))).setup().get();
    assertEquals(InitializationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertTrue(main.isFinishing());
    Main view = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW)).setup().get();
    assertEquals(InitializationActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    assertTrue(view.isFinishing());
    // A push action goes straight to TodayListActivity. Finishing is checked only for the MAIN and
    // VIEW cases.
    Main push = Robolectric.buildActivity(Main.class, new Intent("INTENT_ACTION_GCM_TODAY")).setup().get();
    assertEquals(TodayListActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
  }

  // first start online: area list, city list for 北海道, agreement, registration, home
  @Test
  public void firstStartOnlineRegistersAndOpensHome() throws Exception {
    // With no registration stored, initialisation is expected to lead to prefecture registration.
    Activity init = RunApp.open(new Intent(app, InitializationActivity.class));
    Intent next = nextFrom(init);
    assertEquals(PrefectureRegistrationActivity.class.getName(), next.getComponent().getClassName());
    PrefectureRegistrationActivity pref = (PrefectureRegistrationActivity) RunApp.open(next);
    // The click listener is driven with a plain View whose tag holds the area index from
    // RunApp.indexOf. 北海道 must open the city list, while 東京 goes on to the agreement screen.
    View item = new View(pref);
    item.setTag(RunApp.indexOf("北海道"));
    pref.areaClickListener.onClick(item);
    assertEquals(CityRegistrationActivity.class.getName(), shadowOf(pref).getNextStartedActivity().getComponent().getClassName());
    item.setTag(RunApp.indexOf("東京"));
    pref.areaClickListener.onClick(item);
    Intent policy = shadowOf(pref).getNextStartedActivity();
    assertEquals(PolicyAgreementActivity.class.getName(), policy.getComponent().getClassName());
    PolicyAgreementActivity agreement = (PolicyAgreementActivity) RunApp.open(policy);
    // The policy text is a Spanned, and the span held in privacyPolicySpan must cover exactly the
    // link text.
    Spanned links = (Spanned) ((TextView) agreement.findViewById(R.id.privacyPolicyDescription)).getText();
    assertEquals("プライバシーポリシー", links.subSequence(links.getSpanStart(agreement.privacyPolicySpan), links.getSpanEnd(agreement.privacyPolicySpan)).toString());
    // After agreeing, home must open and UserSettingAgent must report the user as registered.
    agreement.findViewById(R.id.agreeToStartButton).performClick();
    next = nextFrom(agreement);
    assertEquals(TodayListActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(jp.co.miletro.ggm.android.agent.UserSettingAgent.getInstance().isUserRegistered());
  }

  // opened from the area link while the server can't be reached: the error shows, and the stored
  // settings stay
  @Test
  public void areaLinkWithTheServerDownKeepsTheStoredSettings() throws Exception {
    // The user name is stored first, so the test can show afterwards that the failed start left it
    // unchanged.
    SharedPreferences prefs = app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
    prefs.edit().putString("uiej.android.epg.user_name", "abc1234").commit();
    // While the screen opens, the server property points at a local port with no server. The
    // finally block points it back at the running server even if the wait fails, so the @After
    // stop and later requests see the right address.
    System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:1");
    try {
      // The area setting link arrives as the Intent's data. The test waits for a dialog to appear
      // as the sign that the error was shown.
      RunApp.open(new Intent(app, InitializationActivity.class)
          .setData(Uri.parse("https://guide.listings.example/web/v6/appli/areaset")));
      Await.until(() -> ShadowDialog.getLatestDialog() != null);
    } finally {
      System.setProperty(StubServer.PROPERTY, server.base());
    }
    assertEquals("abc1234", prefs.getString("uiej.android.epg.user_name", null));
  }

  // first start offline: logo, offline dialog, the area's portal page from the bundled zip
  @Test
  public void offlineStartShowsAreaPortalOrNotFound() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes ConnectivityManager report the device as offline.
    shadowOf(cm).setActiveNetworkInfo(null);
    registered();
    Activity init = RunApp.open(new Intent(app, InitializationActivity.class));
    Intent logo = shadowOf(init).getNextStartedActivity();
    assertEquals(LogoActivity.class.getName(), logo.getComponent().getClassName());
    Activity logoScreen = RunApp.open(logo);
    // The offline dialog appears once the logo screen's posted work runs. Its positive button must
    // lead to the area portal.
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent portal = shadowOf(logoScreen).getNextStartedActivity();
    assertEquals(AreaBroadcastPortalActivity.class.getName(), portal.getComponent().getClassName());
    // The portal opens a local file named after the stored area code, 42 from registered, under
    // the offline html directory. notfound.html must also have been unpacked there.
    assertEquals(new File(OfflineFileAgent.getInstance().getHtmlDirPath(), "portal_42.html").toURI().getPath(),
        portal.getData().getPath());
    assertTrue(new File(OfflineFileAgent.getInstance().getHtmlDirPath(), "notfound.html").exists());
  }

  // later start: initialisation, loading with the version check and station preload, home
  @Test
  public void laterStartLoadsThenOpensHome() throws Exception {
    registered();
    // LAUNCH_ID 7 must be passed through loading into the home Intent unchanged.
    Activity init = RunApp.open(new Intent(app, InitializationActivity.class).putExtra("LAUNCH_ID", 7));
    Intent loading = nextFrom(init);
    assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
    LoadingActivity screen = (LoadingActivity) RunApp.open(loading);
    Intent home = nextFrom(screen);
    assertEquals(TodayListActivity.class.getName(), home.getComponent().getClassName());
    assertEquals(7, home.getIntExtra("LAUNCH_ID", 0));
    // dataLoaded must already be true by the time home has been started.
    assertTrue(screen.dataLoaded);
    // the remote config's fetch fails (stand-in) and today is not listed: the app-open ad is stopped
    // twice, and today's list still opens once
    shadowOf(Looper.getMainLooper()).idle();
    // Once the remaining work has run, no second screen may have been started.
    assertEquals(null, shadowOf(screen).getNextStartedActivity());
  }

  // home shows one tab for each tab the server lists
  @Test
  public void homeShowsServerTabs() throws Exception {
    registered();
    TodayListActivity home = (TodayListActivity) RunApp.open(new Intent(app, TodayListActivity.class));
    // Tabs are added when the server's answer arrives, so the test waits for any tab before
    // expecting exactly the two the server lists.
    Await.until(() -> home.tabLayout.getTabCount() > 0);
    assertEquals(2, home.tabLayout.getTabCount());
  }

  // the frame: the footer tab bar knows its screen, fits its labels on one line and switches screens; system back
  @Test
  @Config(qualifiers = "+w360dp-h640dp-xhdpi")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void frameTabBarSwitchesAndBackIsHandled() throws Exception {
    // The screen size qualifier and native graphics mode on this test make text really measured,
    // so the one-line check on the favourites label means something.
    registered();
    TodayListActivity home = (TodayListActivity) RunApp.open(new Intent(app, TodayListActivity.class));
    assertEquals(GgmTabBar.TabItemType.TODAY, home.tabBar.currentTabType);
    shadowOf(Looper.getMainLooper()).idle();
    TextView favourites = home.tabBar.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.tabItemText);
    assertEquals(1, favourites.getLineCount());
    // Selecting the second tab must start EpgActivity once the posted selection work runs.
    home.tabBar.tabLayout.getTabAt(1).select();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(EpgActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    PolicyAgreementActivity policy = (PolicyAgreementActivity) RunApp.open(new Intent(app, PolicyAgreementActivity.class));
    // System back through the dispatcher must finish the policy screen, and its
    // backPressedCallback must still be enabled afterwards.
    policy.getOnBackPressedDispatcher().onBackPressed();
    assertTrue(policy.isFinishing());
    assertTrue(policy.backPressedCallback.isEnabled());
  }
}
