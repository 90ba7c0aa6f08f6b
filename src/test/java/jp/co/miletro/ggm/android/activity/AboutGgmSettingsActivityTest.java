/*
 * Checks the about-app settings screens under Robolectric, with a StubServer and a registered user
 * in area 42 set up before each test. Each panel is tapped through its background view, and the
 * screen it started, or the opt-out dialog fragment, is checked. The licence list is compared with
 * the licence arrays in resources. A long press on the user id is checked against the clipboard
 * and the toast.
 */
package jp.co.miletro.ggm.android.activity;

import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.laidOut;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.dialogs.AdIdOptOutDialog;
import app.ui.adapter2.LicenseListAdapter;
import com.ipg.gguide.dcm_app.android.R;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.activity.webview.PrivacyPolicyActivity;
import jp.co.miletro.ggm.android.activity.webview.TermsOfUseActivity;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Terms, privacy, licences, user id (long press copies it), the ad-id opt-out dialog. */
@RunWith(AppRunner.class)
public class AboutGgmSettingsActivityTest {
  private StubServer server;
  private final Context app = ApplicationProvider.getApplicationContext();

  @Before
  public void start() throws Exception {
    server = StubServer.start();
    registered(app, 42);
  }

  @After
  public void stop() {
    server.stop();
  }

  private static String tap(AboutGgmSettingsActivity screen, SettingsItemPanel panel) {
    // Taps the panel through its background view and returns the class of the screen that click
    // started. Each call removes that intent from the queue, so consecutive taps never see each
    // other's intents.
    panel.mBackgroundView.performClick();
    return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void panelsOpenTheirScreensAndTheOptOutDialog() {
    AboutGgmSettingsActivity screen = Robolectric.buildActivity(AboutGgmSettingsActivity.class).setup().get();
    assertEquals(TermsOfUseActivity.class.getName(), tap(screen, screen.termsPanel));
    assertEquals(PrivacyPolicyActivity.class.getName(), tap(screen, screen.policyPanel));
    assertEquals(LicenseActivity.class.getName(), tap(screen, screen.licensePanel));
    assertEquals(UserIdActivity.class.getName(), tap(screen, screen.userPanel));
    // The opt-out panel starts no screen. It shows a dialog fragment, which exists only after the
    // looper runs and is found by its tag.
    screen.adIdPanel.mBackgroundView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.getFragmentManager().findFragmentByTag("AdIdOptOut") instanceof AdIdOptOutDialog);
  }

  @Test
  public void licencesListEveryEntryOfTheLicenceArray() {
    LicenseActivity screen = Robolectric.buildActivity(LicenseActivity.class).setup().get();
    // laidOut must run first, because findViewHolderForAdapterPosition only returns holders for
    // items that have been laid out.
    laidOut(screen.mRecyclerView);
    // There is one row for each entry of the R.array.licenses typed array.
    assertEquals(app.getResources().obtainTypedArray(R.array.licenses).length(), screen.mRecyclerView.getAdapter().getItemCount());
    LicenseListAdapter.LicenseViewHolder first =
        (LicenseListAdapter.LicenseViewHolder) screen.mRecyclerView.findViewHolderForAdapterPosition(0);
    // The first row comes from the androidx entry, whose string array holds the title at index 0
    // and the description at index 1.
    String[] androidx = app.getResources().getStringArray(R.array.license_androidx);
    assertEquals(androidx[0], first.titleText.getText().toString());
    assertEquals(androidx[1], first.descriptionText.getText().toString());
  }

  @Test
  public void longPressCopiesTheUserId() {
    UserIdActivity screen = Robolectric.buildActivity(UserIdActivity.class).setup().get();
    // The screen shows the id stored in CalraLinPreferences. A long press copies exactly that text
    // to the clipboard and confirms with a toast.
    assertEquals(CalraLinPreferences.getUserId(), screen.mUserIdText.getText().toString());
    screen.mUserIdPanel.performLongClick();
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(CalraLinPreferences.getUserId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(app.getString(R.string.user_id_copy_success), ShadowToast.getTextOfLatestToast());
  }
}
