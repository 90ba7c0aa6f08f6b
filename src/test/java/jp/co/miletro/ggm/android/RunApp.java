/*
 * Walks the app from its launcher to the home screen one activity at a time. Each step builds the
 * activity named by the previous intent and waits on the main looper either for its loaded content
 * or for the next activity it starts; then it prints and saves the screen. The StubServer runs for
 * the whole walk and is stopped even when a step fails. Screens that wait for a user are reported
 * ready and then tapped by the loop.
 */
package jp.co.miletro.ggm.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.ipg.gguide.dcm_app.android.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import androidx.recyclerview.widget.RecyclerView;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.PolicyAgreementActivity;
import jp.co.miletro.ggm.android.activity.PrefectureRegistrationActivity;
import jp.co.miletro.ggm.android.model.AreaData;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;
import app.util.AreaCatalog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;
import stubserver.StubServer;

/**
 * "Start the app" under Robolectric: starts the stand-in server, launches the manifest's launcher
 * (Main), goes through the first start (area 東京, agree) to the home screen, then through the footer to
 * 番組表 (a programme on the grid tapped) and お気に入り, prints each screen's activity and visible texts
 * and saves a PNG screenshot of each to target/screenshots/.
 * Not matched by Surefire's default includes; run it with  mvn -B -q -o test -Dtest=RunApp
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class RunApp {

  @Test
  public void launch() throws Exception {
    StubServer server = StubServer.start();
    try {
      Context app = ApplicationProvider.getApplicationContext();
      Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // At most 12 steps; the walk ends early when no further intent comes, and reaching the home
      // screen breaks out after the footer walk.
      for (int step = 1; next != null && step <= 12; step++) {
        System.out.println("== " + step + " " + next.getComponent().getClassName() + " action=" + next.getAction());
        Activity screen = open(next);
        // The area, policy and home screens start nothing until tapped, so for them only their
        // content is awaited. Every other screen is waited on until it starts the next one itself.
        Intent started = screen instanceof PrefectureRegistrationActivity || screen instanceof PolicyAgreementActivity
            || screen instanceof TodayListActivity ? ready(screen) : next(screen);
        dump(screen.getWindow().getDecorView(), "");
        save(screen.getWindow().getDecorView(), step + "-" + screen.getClass().getSimpleName() + ".png");
        if (screen instanceof TodayListActivity) {
          footer((TodayListActivity) screen, server);
          break;
        }
        if (screen instanceof PrefectureRegistrationActivity) {
          // A tap on a prefecture is simulated with a plain View whose tag is 東京's index in the
          // GPS area list, handed to the screen's click listener.
          View item = new View(screen);
          item.setTag(indexOf("東京"));
          ((PrefectureRegistrationActivity) screen).areaClickListener.onClick(item);
        } else if (screen instanceof PolicyAgreementActivity) {
          screen.findViewById(R.id.agreeToStartButton).performClick();
        }
        // started is null for exactly the screens that went through ready, so only those wait here
        // for the activity their tap started.
        next = started != null ? started : next(screen);
      }
    } finally {
      server.stop();
    }
  }

  /**
   * From home: the footer's 番組表, where yesterday's first 港の灯 (ended, a U-NEXT VOD, a station outside
   * HexCodeMap) is tapped on the grid, and お気に入り with two favourites on the server; each screen printed and saved.
   */
  static void footer(TodayListActivity home, StubServer server) throws Exception {
    // Each series string closes the targetId value itself and adds a title, so the first body is
    // {"kind":"series","targetId":"3001","title":"港の灯","notifyOn":false}.
    for (String series : new String[] {"3001\",\"title\":\"港の灯", "1001\",\"title\":\"朝のニュース"}) {
      HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/api.epg.example/api/v1/favorites/" + CalraLinPreferences.getUserId()).openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      c.getOutputStream().write(("{\"kind\":\"series\",\"targetId\":\"" + series + "\",\"notifyOn\":false}").getBytes(StandardCharsets.UTF_8));
      // Reading the response makes each POST finish before any tab opens, so the favourites exist
      // when お気に入り loads.
      c.getInputStream().close();
    }
    for (int tab = 1; tab <= 2; tab++) {
      // Tabs 1 and 2 lead to 番組表 and お気に入り; their outputs are numbered 6 and 7, after the launch
      // steps.
      home.tabBar.tabLayout.getTabAt(tab).view.performClick();
      Activity screen = open(next(home));
      if (screen instanceof EpgActivity) {
        EpgActivity epg = (EpgActivity) screen;
        // The first grid page is kept so that the previous day's page can be told apart from it.
        String today = grid(epg, null);
        snap(epg, 5 + tab);
        // Robolectric's WebView loads nothing: its client is told the page finished, as a device's is.
        shadowOf(epg.mEpgWebView).getWebViewClient().onPageFinished(epg.mEpgWebView, "file:///android_asset/");
        epg.mEpgHeader.mPreviousDayText.performClick();
        // Takes the id of the first eventBox div whose text before the next div id contains 港の灯;
        // the negative lookahead keeps a match from running on into a later box.
        Matcher box = Pattern.compile("<div id=\"([^\"]+)\" class=\"eventBox (?:(?!<div id=).)*?港の灯").matcher(grid(epg, today));
        box.find();
        // The box id goes to the page's JavaScript bridge as a short tap on the grid would send
        // it, and the screen this starts is opened.
        epg.new JsObject().onShortClickEvent(box.group(1));
        screen = open(next(epg));
      }
      ready(screen);
      snap(screen, 5 + tab);
      if (screen instanceof EventDetailActivity) {
        // The first performer under the programme opens the talent screen.
        RecyclerView talents = ((EventDetailActivity) screen).mTalentRecyclerView;
        Await.until(() -> talents.getChildCount() > 0);
        // Once the performer list has children, a click on the first row's background view starts
        // the talent screen.
        talents.getChildAt(0).findViewById(R.id.background).performClick();
        Activity talent = open(next(screen));
        ready(talent);
        snap(talent, 5 + tab);
      }
    }
  }

  /** Runs the main looper until the grid has loaded a page other than before; returns the page. */
  static String grid(EpgActivity epg, String before) throws InterruptedException {
    // A one-element array lets the lambda keep the page it last saw, so that page can be returned
    // after the wait.
    ShadowWebView.LoadDataWithBaseURL[] page = {null};
    Await.until(() -> (page[0] = shadowOf(epg.mEpgWebView).getLastLoadDataWithBaseURL()) != null
        && page[0].data != before && epg.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FINISHED);
    return page[0].data;
  }

  static void snap(Activity screen, int step) throws Exception {
    System.out.println("== " + step + " " + screen.getClass().getName() + " " + screen.getIntent().getExtras());
    dump(screen.getWindow().getDecorView(), "");
    save(screen.getWindow().getDecorView(), step + "-" + screen.getClass().getSimpleName() + ".png");
  }

  static Activity open(Intent intent) throws ClassNotFoundException {
    // The class comes from the intent's component, and setup() runs the activity to the resumed
    // state, so its first loads have been requested when this returns.
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Runs the main looper while the server answers, until the screen starts the next one. */
  static Intent next(Activity screen) throws InterruptedException {
    Intent[] next = {null};
    // getNextStartedActivity removes each intent it returns, so an intent without a component is
    // dropped and the wait goes on for the next one.
    Await.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null && next[0].getComponent() != null);
    return next[0];
  }

  /** Runs the main looper until the screen shows what it loads from the server; starts nothing (null). */
  static Intent ready(Activity screen) throws InterruptedException {
    // Each screen type has its own sign of loaded content; any other screen gets a single idle,
    // and null tells launch to wait for a tap's result.
    if (screen instanceof TodayListActivity) {
      Await.until(() -> ((TodayListActivity) screen).tabLayout.getTabCount() > 0);
    } else if (screen instanceof EventDetailActivity) {
      Await.until(() -> ((EventDetailActivity) screen).presenter.eventDetail != null);
    } else if (screen instanceof TalentDetailActivity) {
      Await.until(() -> ((TalentDetailActivity) screen).presenter.talent != null);
    } else if (screen instanceof FavoriteActivity) {
      Await.until(() -> ((FavoriteActivity) screen).plusThreeItems != null);
    }
    shadowOf(Looper.getMainLooper()).idle();
    return null;
  }

  static int indexOf(String name) {
    // The index is the position in getAreasWithGps; an unknown name throws, so no other area can
    // be tapped by mistake.
    for (int i = 0; i < AreaCatalog.getAreasWithGps().size(); i++) {
      AreaData area = AreaCatalog.getAreasWithGps().get(i);
      if (name.equals(area.getName())) {
        return i;
      }
    }
    throw new IllegalArgumentException(name);
  }

  private static void dump(View v, String indent) {
    // An invisible or gone view skips its whole subtree, and only non-empty texts are printed,
    // indented two spaces per level.
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static void save(View root, String name) throws Exception {
    // Width and height are at least 1 because createBitmap rejects a zero size, which a view that
    // has not been laid out would give; the quality value has no effect on PNG.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File("target/screenshots");
    dir.mkdirs();
    File out = new File(dir, name);
    try (OutputStream os = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("saved " + out.getPath());
  }
}
