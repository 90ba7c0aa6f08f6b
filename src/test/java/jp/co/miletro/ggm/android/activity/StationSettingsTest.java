/*
 * Tests the station visibility and custom-EPG screens under Robolectric, each with a StubServer
 * and a user in area 42. Both screens page StationSettingsFragment instances by SiType in a
 * ViewPager. pageList lays the pager out, finds the page for a type, waits for its adapter and
 * lays its list out so that row() can reach the holders. Checkbox choices are saved at once to
 * EpgPreferences or StationListManager and are sent to the server when the activity stops; the
 * tests read the result back through serverUser.
 */
package jp.co.miletro.ggm.android.activity;

import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.laidOut;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registerOnServer;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.registered;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.serverUser;
import static jp.co.miletro.ggm.android.activity.SettingsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import app.epg.favorite.StationListManager;
import app.epg.favorite.StationVisibilityManager;
import app.preferences.EpgPreferences;
import app.ui.adapter2.StationSettingsAdapter;
import com.google.gson.JsonArray;
import java.util.Set;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.fragment.StationSettingsFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Stations hidden per type, and at most 30 custom-EPG channels; both saved and read back. */
@RunWith(AppRunner.class)
public class StationSettingsTest {
  private StubServer server;
  private final Context app = ApplicationProvider.getApplicationContext();

  @Before
  public void start() throws Exception {
    server = StubServer.start();
    registered(app, 42);
    // both managers are process-wide: start each test from nothing hidden and no channel chosen
    StationVisibilityManager.INSTANCE.hiddenStations.values().forEach(Set::clear);
    StationListManager.instance.stationIds.clear();
  }

  @After
  public void stop() {
    server.stop();
  }

  /** The terrestrial page of the pager, with its station list loaded and laid out. */
  private static RecyclerView terrestrialList(FragmentActivity screen, ViewPager pager) throws InterruptedException {
    // The terrestrial page is the one of type DTTB.
    return pageList(screen, pager, SiType.DTTB);
  }

  /** The page of one SiType (among those the pager has made), its station list loaded and laid out. */
  private static RecyclerView pageList(FragmentActivity screen, ViewPager pager, SiType type) throws InterruptedException {
    // The pager creates its page fragments only once it is measured and laid out; before that, no
    // page would be found.
    pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    pager.layout(0, 0, 1080, 1920);
    StationSettingsFragment page = null;
    // The last matching fragment wins. If the pager made no page of this type, page stays null and
    // the wait below fails on it.
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof StationSettingsFragment && ((StationSettingsFragment) f).siType == type) {
        page = (StationSettingsFragment) f;
      }
    }
    StationSettingsFragment found = page;
    // The adapter is set only once the station list has loaded, so the list is laid out after it
    // appears.
    until(() -> found.mStationRecyclerView.getAdapter() != null);
    return laidOut(found.mStationRecyclerView);
  }

  /** Rows: 0 the "all" header of the area's stations, then さくら (3:1024), みなと (3:1032), あおば (3:1040). */
  private static StationSettingsAdapter.ItemViewHolder row(RecyclerView list, int position) {
    return (StationSettingsAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(position);
  }

  @Test
  public void hiddenStationIsSavedSentOnLeaveAndReadBack() throws Exception {
    registerOnServer(42);
    ActivityController<VisibleStationActivity> c = Robolectric.buildActivity(VisibleStationActivity.class).setup();
    RecyclerView list = terrestrialList(c.get(), c.get().mViewPager);
    // A checked row is a shown station; unchecking hides it.
    assertTrue(row(list, 1).itemPanel.mCheckBox.isChecked());
    row(list, 1).itemPanel.mCheckBox.performClick();

    // The hidden id is saved at once and the screen is marked dirty, but the server copy changes
    // only when the screen stops.
    assertTrue(EpgPreferences.getHiddenStations(app, SiType.DTTB).contains("3:1024"));
    assertTrue(c.get().stationListDirty);
    // Stopping sends the list: the wait expects the still-shown station in broadcasterList and the
    // hidden one absent.
    c.pause().stop();
    until(() -> {
      try {
        JsonArray sent = serverUser(server).getAsJsonArray("broadcasterList");
        return sent != null && sent.toString().contains("3:1032") && !sent.toString().contains("3:1024");
      } catch (Exception e) {
        return false;
      }
    });

    // A fresh screen reads the hidden set back, with row 1 now unchecked and row 2 still checked.
    VisibleStationActivity again = Robolectric.buildActivity(VisibleStationActivity.class).setup().get();
    RecyclerView reread = terrestrialList(again, again.mViewPager);
    assertFalse(row(reread, 1).itemPanel.mCheckBox.isChecked());
    assertTrue(row(reread, 2).itemPanel.mCheckBox.isChecked());
  }

  // The header's box hides the whole section, and shows it again.
  @Test
  public void sectionBoxHidesAndShowsAllItsStations() throws Exception {
    VisibleStationActivity screen = Robolectric.buildActivity(VisibleStationActivity.class).setup().get();
    RecyclerView list = terrestrialList(screen, screen.mViewPager);
    StationSettingsAdapter.HeaderViewHolder header =
        (StationSettingsAdapter.HeaderViewHolder) list.findViewHolderForAdapterPosition(0);
    // The section holds three stations, so one tap hides all three and a second tap clears the set
    // again.
    header.headerPanel.mCheckBox.performClick();
    assertEquals(3, EpgPreferences.getHiddenStations(app, SiType.DTTB).size());
    header.headerPanel.mCheckBox.performClick();
    assertEquals(0, EpgPreferences.getHiddenStations(app, SiType.DTTB).size());
  }

  // CS sections (one a genre) start closed; a tap on the header opens them, a second closes them.
  @Test
  public void csSectionsOpenAndClose() throws Exception {
    VisibleStationActivity screen = Robolectric.buildActivity(VisibleStationActivity.class).setup().get();
    // The CS page is selected first so the pager creates its fragment; getBasicList(false) gives
    // the page order used for its index.
    screen.mViewPager.setCurrentItem(SiType.getBasicList(false).indexOf(SiType.CS), false);
    RecyclerView list = pageList(screen, screen.mViewPager, SiType.CS);
    StationSettingsAdapter.HeaderViewHolder movies =
        (StationSettingsAdapter.HeaderViewHolder) list.findViewHolderForAdapterPosition(0);
    // Position 1's view type goes from 2 to 1 and back as the header is tapped; that switch is how
    // the test sees the section open and close.
    assertEquals(2, list.getAdapter().getItemViewType(1));
    movies.headerPanel.mBackgroundView.performClick();
    assertEquals(1, list.getAdapter().getItemViewType(1));
    movies.headerPanel.mBackgroundView.performClick();
    assertEquals(2, list.getAdapter().getItemViewType(1));
  }

  @Test
  public void customChannelsAreCountedSavedAndSentOnLeave() throws Exception {
    registerOnServer(42);
    ActivityController<CustomEpgStationActivity> c = Robolectric.buildActivity(CustomEpgStationActivity.class).setup();
    CustomEpgStationActivity screen = c.get();
    RecyclerView list = terrestrialList(screen, screen.mViewPager);
    // Rows 1 and 3 are the first and third stations, so two channels are chosen.
    row(list, 1).itemPanel.mCheckBox.performClick();
    row(list, 3).itemPanel.mCheckBox.performClick();

    assertEquals("2", screen.mCountText.getText().toString());
    // The saved list holds exactly the two chosen ids, in the order they were tapped.
    assertEquals("[3:1024, 3:1040]", EpgPreferences.getCustomLatteIds(app).toString());
    // The list is sent only when the screen stops, so the server's customBroadcasterList is polled
    // until it holds the two channels.
    c.pause().stop();
    until(() -> {
      try {
        JsonArray sent = serverUser(server).getAsJsonArray("customBroadcasterList");
        return sent != null && sent.size() == 2;
      } catch (Exception e) {
        return false;
      }
    });
  }

  // 30 channels at most: one more is refused with a toast, a whole section that would pass 30 too.
  @Test
  public void thirtyChannelsAtMost() throws Exception {
    // CS4K ids: no list of this screen prunes them when it loads
    for (int i = 0; i < 29; i++) {
      // 29 ids leave room for one more.
      StationListManager.instance.stationIds.add("30:" + (9000 + i));
    }
    CustomEpgStationActivity screen = Robolectric.buildActivity(CustomEpgStationActivity.class).setup().get();
    RecyclerView list = terrestrialList(screen, screen.mViewPager);

    ((StationSettingsAdapter.HeaderViewHolder) list.findViewHolderForAdapterPosition(0)).headerPanel.mCheckBox.performClick();
    assertEquals(29, StationListManager.instance.getStationCount());
    assertEquals("カスタム番組表で設定できるチャンネルは30までです", ShadowToast.getTextOfLatestToast());

    // A single station fits, reaching the limit of 30.
    row(list, 1).itemPanel.mCheckBox.performClick();
    assertEquals(30, StationListManager.instance.getStationCount());
    // Clearing the toast ensures that the check below sees a new refusal, not the one from the
    // header.
    ShadowToast.reset();
    // A 31st channel is refused: the count stays at 30 and the toast shows again.
    row(list, 2).itemPanel.mCheckBox.performClick();
    assertEquals(30, StationListManager.instance.getStationCount());
    assertEquals("カスタム番組表で設定できるチャンネルは30までです", ShadowToast.getTextOfLatestToast());
  }
}
