/*
 * Tests the grid settings screen under Robolectric with a StubServer per test. Most tests store a
 * registered user in area 42 through SettingsTestSupport and open the screen. They drive a panel
 * through its background view into a list dialog and then into its confirm dialog fragment, found
 * by tag. Each then checks what preferences or the user-setting agent hold and whether home was
 * restarted. Going offline between the pick and the confirm shows that the network is checked only
 * when the change is confirmed.
 */
package jp.co.miletro.ggm.android.activity;

import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registered;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import app.dialogs.GenreListDialog;
import app.preferences.EpgPreferences;
import app.search.ui.GenreListView;
import app.search.util.SearchUtil;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.ipg.gguide.dcm_app.android.R;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.fragment.dialog.AreaChangeConfirmDialogFragment;
import jp.co.miletro.ggm.android.fragment.dialog.CsTypeChangeConfirmDialogFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Area (confirmed, online only), CS type, startup genre and the switches. */
@RunWith(AppRunner.class)
public class EpgSettingsActivityTest {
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

  private EpgSettingsActivity open() {
    return Robolectric.buildActivity(EpgSettingsActivity.class).setup().get();
  }

  /** Opens the area list, picks the area with this ggm code and presses OK. */
  private void pickArea(EpgSettingsActivity screen, int ggmAreaCode) {
    // The panel tap opens the area list. clickOnItem takes a list position, which findAreaIndex
    // gives for the code. OK then brings up the confirm fragment once the looper has run.
    screen.areaPanel.mBackgroundView.performClick();
    AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
    shadowOf(list).clickOnItem(SearchUtil.findAreaIndex(app, ggmAreaCode));
    list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void offline() {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the app see itself as offline for the rest of the test.
    shadowOf(cm).setActiveNetworkInfo(null);
  }

  @Test
  public void confirmedAreaChangeIsStoredAndLoadsTheNewAreasStations() throws Exception {
    registered(app, 42);
    EpgSettingsActivity screen = open();
    pickArea(screen, 84);
    AreaChangeConfirmDialogFragment confirm =
        (AreaChangeConfirmDialogFragment) screen.getFragmentManager().findFragmentByTag("AreaChangeConfirm");
    confirm.mConfirmButton.performClick();

    // The area code preference holds the list index, while getAreaId returns the code itself, so
    // both are checked.
    assertEquals(SearchUtil.findAreaIndex(app, 84), EpgPreferences.getAreaCode(app));
    assertEquals(84, EpgPreferences.getAreaId(app));
    Intent home = shadowOf(screen).getNextStartedActivity();
    assertEquals(TodayListActivity.class.getName(), home.getComponent().getClassName());
    assertTrue(screen.isFinishing());
    // The new area's station data loads in the background, so it is awaited. The old area's key
    // must then be gone.
    until(() -> StationDataAgent.getInstance().getStationData("3:2048") != null);
    assertNull(StationDataAgent.getInstance().getStationData("3:1024"));
  }

  // Offline the change is refused with a toast; the area stays and the screen stays open.
  @Test
  public void offlineAreaChangeIsRefused() {
    registered(app, 42);
    EpgSettingsActivity screen = open();
    pickArea(screen, 84);
    // Offline only after the pick and before the confirm, so the refusal comes from the confirm
    // step.
    offline();
    ((AreaChangeConfirmDialogFragment) screen.getFragmentManager().findFragmentByTag("AreaChangeConfirm"))
        .mConfirmButton.performClick();
    assertEquals(42, EpgPreferences.getAreaId(app));
    assertEquals(app.getString(R.string.toast_region_change_denied), ShadowToast.getTextOfLatestToast());
    assertFalse(screen.isFinishing());
  }

  // With no area stored yet the screen still opens; the area row shows no name.
  @Test
  public void screenOpensWithoutStoredArea() {
    EpgSettingsActivity screen = open();
    assertEquals("", screen.areaPanel.mSelectedValueText.getText().toString());
  }

  @Test
  public void confirmedCsTypeChangeIsStoredAndRestartsHome() {
    registered(app, 42);
    EpgSettingsActivity screen = open();
    screen.csPanel.mBackgroundView.performClick();
    // Item 1 of the CS-type list is the choice stored as CSP, as the assertions below show.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    CsTypeChangeConfirmDialogFragment confirm =
        (CsTypeChangeConfirmDialogFragment) screen.getFragmentManager().findFragmentByTag("CsTypeChangeConfirm");
    confirm.mConfirmButton.performClick();

    assertEquals(SiType.CSP, UserSettingAgent.getInstance().getCsSiType());
    assertEquals(app.getString(R.string.category_cspd_text), screen.csPanel.mSelectedValueText.getText().toString());
    assertEquals(TodayListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    assertTrue(screen.isFinishing());
  }

  @Test
  public void offlineCsTypeChangeIsRefused() {
    registered(app, 42);
    EpgSettingsActivity screen = open();
    screen.csPanel.mBackgroundView.performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    offline();
    ((CsTypeChangeConfirmDialogFragment) screen.getFragmentManager().findFragmentByTag("CsTypeChangeConfirm"))
        .mConfirmButton.performClick();
    // The refused change leaves the type at CS.
    assertEquals(SiType.CS, UserSettingAgent.getInstance().getCsSiType());
    assertFalse(screen.isFinishing());
  }

  /**
   * Depth-first search of the view tree. Returns the first GenreListView in child order, or null
   * if there is none.
   */
  private static GenreListView find(View view) {
    if (view instanceof GenreListView) {
      return (GenreListView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        GenreListView found = find(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  // The startup genre is picked from GenreListDialog, stored and shown in its row.
  @Test
  public void startupGenreIsStoredAndShown() throws Exception {
    registered(app, 42);
    // the hub loads the CS genres before this screen can be reached
    GgmGroupAgent.getInstance().loadCsGenres(false, null);
    // The CS genres are requested and awaited first, so the dialog's list is complete when it
    // opens.
    until(() -> GgmGroupAgent.getInstance().getCsGenreList(false) != null);
    EpgSettingsActivity screen = open();
    screen.startupPanel.mBackgroundView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    GenreListDialog dialog = (GenreListDialog) screen.getFragmentManager().findFragmentByTag("startup_view");
    int bs = -1;
    // There is no break, so bs ends as the last BS entry in the dialog's genres.
    for (int i = 0; i < dialog.genres.size(); i++) {
      if (dialog.genres.get(i).getSiType() == SiType.BS) {
        bs = i;
      }
    }
    GenreListView list = find(dialog.getDialog().getWindow().getDecorView());
    // The row view is built through the adapter and clicked directly.
    list.getAdapter().getView(bs, null, list).performClick();

    // Storing and showing are awaited separately, since each may happen after the click returns.
    until(() -> EpgPreferences.getLatteGenre(app).getSiType() == SiType.BS);
    until(() -> SiType.BS.getName().equals(screen.startupPanel.mSelectedValueText.getText().toString()));
  }

  // A tap on the synopsis row flips the switch and the stored flag.
  @Test
  public void synopsisRowFlipsTheStoredFlag() {
    registered(app, 42);
    EpgSettingsActivity screen = open();
    // before is read first, so the test holds whichever way the flag starts.
    boolean before = EpgPreferences.isDetailVisible(app);
    screen.synopsisPanel.mBackgroundView.performClick();
    assertEquals(!before, EpgPreferences.isDetailVisible(app));
    assertEquals(!before, screen.synopsisPanel.mSwitch.isChecked());
  }
}
