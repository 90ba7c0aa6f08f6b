/*
 * Static helpers for the settings tests. registered seeds the preferences that a started app
 * holds. registerOnServer creates the user on the StubServer and waits for its success callback.
 * serverUser reads that user back over HTTP, and laidOut forces a layout pass so rows exist. until
 * is the one wait that every helper and test goes through.
 */
package jp.co.miletro.ggm.android.activity;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.preferences.EpgPreferences;
import app.search.util.SearchUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import stubserver.StubServer;
import jp.co.miletro.ggm.android.Await;

/** What the settings tests share: a registered user in an area, waiting on the stand-in server. */
final class SettingsTestSupport {
  private SettingsTestSupport() {
  }

  /** The state the start chain leaves: user registered, area stored as its index in ggm_area_code. */
  static void registered(Context app, int ggmAreaCode) {
    // commit writes synchronously, so the flag is set before any activity is built.
    app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit()
        .putBoolean("uiej.android.ipg.ggm.user.register.flag", true).commit();
    // The area is stored as the index SearchUtil finds for the code, not as the code itself.
    EpgPreferences.setAreaCode(app, SearchUtil.findAreaIndex(app, ggmAreaCode));
  }

  /** Registers the user on the stand-in server the way the agreement screen does. */
  static void registerOnServer(int ggmAreaCode) throws InterruptedException {
    AtomicBoolean done = new AtomicBoolean();
    // onFailed does nothing, so a failed registration shows up only as done never turning true.
    UserSettingAgent.getInstance().registerUserSetting(ggmAreaCode, new UserSettingAgent.IRegisterCallbacks() {
      @Override
      public void onSuccess() {
        done.set(true);
      }

      @Override
      public void onFailed() {
      }
    });
    until(done::get);
  }

  /** Runs the main looper until the condition holds; the server answers on its own threads. */
  static void until(BooleanSupplier condition) throws InterruptedException {
    Await.until(condition);
  }

  /** The user as the stand-in server stores it (GET v1/users/{id}). */
  static JsonObject serverUser(StubServer server) throws Exception {
    // The user id comes from CalraLinPreferences, so it names a stored user only after
    // registerOnServer has run.
    URL url = new URL(server.base() + "/api.epg.example/api/v1/users/" + CalraLinPreferences.getUserId());
    try (InputStream in = url.openStream()) {
      return JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
    }
  }

  /** Lays a RecyclerView out on a phone-sized area so its rows exist. */
  static RecyclerView laidOut(RecyclerView view) {
    // Exact specs of 1080 by 4000 pixels make rows far down a long list get created too.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 4000);
    return view;
  }
}
