/*
 * Exercises the programme grid screen under Robolectric against one StubServer for the whole
 * class. openGrid builds the screen and waits until the presenter has loaded a page into the
 * WebView, then reports the page finished by hand. reload does the same around any action that
 * should bring a new page. Assertions read the HTML handed to the WebView, the presenter's request
 * state, and the native channel strip and hour bar around the grid. The agents are singletons, so
 * quiet drains late answers after each test so they do not land in the next one.
 */
package jp.co.miletro.ggm.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.preferences.EpgPreferences;
import app.search.util.SearchUtil;
import app.ui.adapter2.GenreClickListener;
import com.dalvavan.gguide.android.application.GGMApplication;
import com.ipg.gguide.dcm_app.android.R;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import stubserver.StubServer;
import jp.co.miletro.ggm.android.Await;

/** The EPG grid: one test a job, from the screen's own start with the stand-in server. */
@RunWith(AppRunner.class)
public class EpgActivityTest {
  // One server for the class: the agents are singletons that keep the URLs the server handed out.
  private static StubServer server;
  private final Context app = ApplicationProvider.getApplicationContext();

  @BeforeClass
  public static void startServer() throws Exception {
    server = StubServer.start();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Before
  public void registered() {
    // Runs before every test. commit writes the flag synchronously, so it is stored before the
    // screen reads it.
    app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
        .putBoolean("uiej.android.ipg.ggm.user.register.flag", true).commit();
    // The stored value is the place of the area code in R.array.ggm_area_code; 42 is 東京.
    EpgPreferences.setAreaCode(app, SearchUtil.findAreaIndex(app, 42));
  }

  /**
   * Lets the answers still on their way arrive (the agents are singletons that wait for them): runs the
   * main looper until nothing has reached it for 300 ms.
   */
  @After
  public void quiet() throws InterruptedException {
    // calm counts consecutive checks that found the looper idle and drops to 0 on any work. 15
    // calm rounds with a 20 ms sleep each make the 300 ms. i caps the loop at 250 rounds, about 5
    // s, if answers keep arriving.
    for (int calm = 0, i = 0; calm < 15 && i < 250; i++) {
      calm = shadowOf(Looper.getMainLooper()).isIdle() ? calm + 1 : 0;
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /** Runs the main looper while the server answers, until done holds. */
  private static void settle(BooleanSupplier done) throws InterruptedException {
    Await.until(done);
  }

  private static ShadowWebView web(EpgActivity epg) {
    return shadowOf(epg.mEpgWebView);
  }

  private static String page(EpgActivity epg) {
    // Null until the screen has loaded any data into the WebView, so a grid that has not loaded
    // yet yields null.
    ShadowWebView.LoadDataWithBaseURL load = web(epg).getLastLoadDataWithBaseURL();
    return load == null ? null : load.data;
  }

  /** Robolectric's WebView loads nothing: the page's client is told it finished, as a device's would be. */
  private static void pageFinished(EpgActivity epg) {
    // The base URL given is the one the grid loads with. Draining the looper lets anything the
    // client posts on finish run at once.
    web(epg).getWebViewClient().onPageFinished(epg.mEpgWebView, "file:///android_asset/");
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the grid and waits until the presenter has put the page into the LatteView. */
  private EpgActivity openGrid() throws InterruptedException {
    EpgActivity epg = Robolectric.buildActivity(EpgActivity.class, new Intent(app, EpgActivity.class)).setup().get();
    // Waits for both the HTML and the presenter's FINISHED status before the page is reported
    // finished.
    settle(() -> page(epg) != null && epg.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FINISHED);
    pageFinished(epg);
    return epg;
  }

  private static void reload(EpgActivity epg, Runnable action) throws InterruptedException {
    // before is the data object of the last load. The wait uses != on that object, so any new load
    // call counts, even one whose text equals the old page.
    String before = page(epg);
    action.run();
    settle(() -> page(epg) != before && epg.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FINISHED);
    pageFinished(epg);
  }

  /** The id of the programme box whose title is the given one. */
  private static String boxOf(String html, String title) {
    // Matches the opening of an eventBox div, then lazily scans characters that do not begin
    // another div id until the title. The title must therefore lie inside that same box. Without
    // DOTALL, the box and its title must also be on one line. Group 1 is the box id.
    Matcher m = Pattern.compile("<div id=\"([^\"]+)\" class=\"eventBox (?:(?!<div id=).)*?" + Pattern.quote(title)).matcher(html);
    assertTrue(title + " is not on the grid", m.find());
    return m.group(1);
  }

  // the grid shows the stand-in server's stations and programmes for the startup type and today
  @Test
  public void gridShowsStationsAndProgrammesOfTheDay() throws Exception {
    EpgActivity epg = openGrid();
    String html = page(epg);
    assertEquals("file:///android_asset/", web(epg).getLastLoadDataWithBaseURL().baseUrl);
    assertTrue(html.contains("./js/epg.js"));
    assertTrue(html.contains("朝のニュース"));
    // Splitting with limit -1 keeps trailing empty pieces. The piece count minus one is therefore
    // the exact number of station boxes, here 3, even if one ends the string.
    assertEquals(3, html.split("class=\"stationBox\"", -1).length - 1);
    assertEquals(3, epg.mChListLayout.getChildCount());
    // The first hour label is 4, so the grid's day begins at that hour.
    assertEquals("4", ((jp.co.miletro.ggm.android.widget.epg.EpgHourView) epg.mTimeBarLayout.getChildAt(0)).mLetterText.getText().toString());
    // With no genre picked, the presenter uses the DTTB type and day offset 0.
    assertEquals(SiType.DTTB, epg.presenter.currentGenre.getSiType());
    assertEquals(0, epg.presenter.requestInfo.getDayOffset());
  }

  // the channel strip runs across the top of the grid and the hour bar down its left side
  @Test
  public void channelStripAndHourBarFrameTheGrid() throws Exception {
    EpgActivity epg = Robolectric.buildActivity(EpgActivity.class, new Intent(app, EpgActivity.class)).setup().get();
    // isLayoutRequested turning false means a layout pass has run, so window positions and sizes
    // are real before they are compared.
    settle(() -> epg.mChListLayout.getChildCount() > 0 && epg.mTimeBarLayout.getChildCount() > 0 && !epg.mTimeBarLayout.isLayoutRequested());
    View station = epg.mChListLayout.getChildAt(0), hour = epg.mTimeBarLayout.getChildAt(0);
    int[] s = new int[2], h = new int[2], grid = new int[2];
    station.getLocationInWindow(s);
    hour.getLocationInWindow(h);
    epg.mEpgWebView.getLocationInWindow(grid);
    assertTrue(station.getWidth() > 0 && hour.getHeight() > 0);
    // Four edge checks. The station's left edge lines up with the grid's, and its bottom (top plus
    // height) meets the grid's top. The hour's right edge (left plus width) meets the grid's left,
    // and its top lines up with the grid's top.
    assertEquals(grid[0], s[0]);
    assertEquals(grid[1], s[1] + station.getHeight());
    assertEquals(grid[0], h[0] + hour.getWidth());
    assertEquals(grid[1], h[1]);
  }

  // the next-day button and a genre pick reload the grid; the genre keeps the day offset
  @Test
  public void dayAndGenreChangesReloadTheGrid() throws Exception {
    EpgActivity epg = openGrid();
    String todayBox = boxOf(page(epg), "朝のニュース");
    reload(epg, () -> epg.mEpgHeader.mNextDayText.performClick());
    assertEquals(1, epg.presenter.requestInfo.getDayOffset());
    // The same title on the next day must sit in a box with a different id, which shows the grid
    // now holds the other day's programmes.
    assertNotEquals(todayBox, boxOf(page(epg), "朝のニュース"));

    // Becomes the index of the first BS genre in the selector's list.
    int bs = -1;
    for (int i = 0; i < epg.mGenreSelectView.genreList.size(); i++) {
      EpgGenre genre = epg.mGenreSelectView.genreList.get(i);
      if (genre.getSiType() == SiType.BS) {
        bs = i;
        break;
      }
    }
    // An unchanged copy of bs, because the lambda can only capture locals that are never
    // reassigned.
    int position = bs;
    // The listener is built for that adapter row and invoked directly with a null view.
    reload(epg, () -> new GenreClickListener(epg.mGenreSelectView.genreAdapter, position).onClick(null));
    assertEquals(SiType.BS, epg.presenter.currentGenre.getSiType());
    // The genre change keeps the day offset of 1 set by the next-day step.
    assertEquals(1, epg.presenter.requestInfo.getDayOffset());
  }

  // a genre without the shown day falls back to today and says so
  @Test
  public void genreWithoutTheShownDayFallsBackToToday() throws Exception {
    EpgActivity epg = openGrid();
    reload(epg, () -> epg.mEpgHeader.mPreviousDayText.performClick());
    assertEquals(-1, epg.presenter.requestInfo.getDayOffset());
    int cs = -1;
    for (int i = 0; i < epg.mGenreSelectView.genreList.size(); i++) {
      if (epg.mGenreSelectView.genreList.get(i).getSiType() == SiType.CS) {
        cs = i;
        break;
      }
    }
    int position = cs;
    reload(epg, () -> new GenreClickListener(epg.mGenreSelectView.genreAdapter, position).onClick(null));
    assertEquals(SiType.CS, epg.presenter.currentGenre.getSiType());
    // CS has no listing for the previous day, so the offset is reset to 0 and the toast says why.
    // startsWith allows for more text after that first sentence.
    assertEquals(0, epg.presenter.requestInfo.getDayOffset());
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("前日以前の番組表は表示できません。"));
  }

  // the coach mark shows on the first grid only
  @Test
  public void coachMarkShowsOnce() throws Exception {
    // Coming from the home screen, so no premium-jack dialog stands before the mark.
    GGMApplication.instance.ready = true;
    EpgActivity first = openGrid();
    // The mark appears only after the grid has loaded, so it is awaited. An ACTION_UP at 0,0 is
    // enough to dismiss it.
    settle(() -> first.mCoachMark.markView.getVisibility() == View.VISIBLE);
    long now = SystemClock.uptimeMillis();
    first.mCoachMark.markView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    assertEquals(View.GONE, first.mCoachMark.markView.getVisibility());
    EpgActivity second = openGrid();
    // A second of looper time gives the mark its chance to appear on the second grid before the
    // check that it did not.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNotEquals(View.VISIBLE, second.mCoachMark.markView.getVisibility());
  }

  // a favourite programme is sent to the page as a reminder mark
  @Test
  public void favouriteProgrammeIsMarked() throws Exception {
    // A one-element array lets the anonymous callback report success, since it cannot assign a
    // local.
    boolean[] added = {false};
    FavoriteAgent.getInstance().addFavoriteItem(CalraLinPreferences.getUserId(), "series", 1001, "朝のニュース", true,
        new FavoriteAgent.IEventFavoriteCallback() {
          @Override public void onLoaded() { added[0] = true; }
          @Override public void onFailed(GgmError2 error) { }
        });
    settle(() -> added[0]);
    // The favourites are loaded into the application's field and awaited before the grid opens, so
    // the grid starts with them in place.
    FavoriteAgent.getInstance().getFavoriteData(result -> GGMApplication.instance.favoriteData = result);
    settle(() -> GGMApplication.instance.favoriteData != null && GGMApplication.instance.favoriteData.getFavoriteData() != null);
    EpgActivity epg = openGrid();
    // Tomorrow's airing is ahead whatever the hour, so the favourite's airings include it.
    reload(epg, () -> epg.mEpgHeader.mNextDayText.performClick());
    String box = boxOf(page(epg), "朝のニュース");
    // The reminder ids are filled in after the page has loaded. The test therefore waits until
    // they include the favourite programme's box id.
    settle(() -> epg.presenter.reminderIds != null && epg.presenter.reminderIds.contains(box));
  }

  // a tap on a programme opens its detail with the programme's ids
  @Test
  public void tapOpensEventDetail() throws Exception {
    EpgActivity epg = openGrid();
    String box = boxOf(page(epg), "朝のニュース");
    // A JsObject bound to this screen is created, and its short-click handler is called directly
    // with the box id.
    epg.new JsObject().onShortClickEvent(box);
    shadowOf(Looper.getMainLooper()).idle();
    Intent detail = shadowOf(epg).getNextStartedActivity();
    assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(box, detail.getStringExtra("EBIS_ID"));
    assertEquals(SiType.DTTB.getValue(), detail.getIntExtra("SI_TYPE", -1));
    // The detail gets the box id, the numeric value of DTTB, and the service id the server gives
    // that programme.
    assertEquals("1024", detail.getStringExtra("SERVICE_ID"));
    // An id the loaded grid doesn't hold still opens its detail.
    epg.new JsObject().onShortClickEvent("EB999999");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("EB999999", shadowOf(epg).getNextStartedActivity().getStringExtra("EBIS_ID"));
  }

  // a failed load shows the server error; a client error the 404 dialog
  @Test
  public void errorsShowTheirDialogs() throws Exception {
    EpgActivity epg = openGrid();
    // handleError is called directly with each error kind. Each kind maps to its own dialog title,
    // read from the latest dialog.
    EpgPresenterImpl.handleError(epg.presenter, GgmError2.SERVER);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.error_title_server), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    // The server dialog is dismissed first, so the next latest dialog is the one the client error
    // raises.
    ShadowDialog.getLatestDialog().dismiss();
    EpgPresenterImpl.handleError(epg.presenter, GgmError2.CLIENT);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(app.getString(R.string.error_title_404), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
  }
}
