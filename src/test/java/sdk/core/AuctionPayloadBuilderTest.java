/*
 * Fills the shared DeviceDataStore with global keys and per-unit values under adunit_data, then
 * builds auction payloads for the banner unit and for no unit. The store and BannerFactory are
 * singletons, so the test sets them up directly before building.
 */
package sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.ironsource.environment.c.a;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sdk.core.data.DeviceDataStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuctionPayloadBuilderTest {

  @Test
  public void payloadIsTheDeviceDataFilteredToTheKeyListWithTheUnitsValuesMerged() throws Exception {
    BannerFactory.getInstance().activity = Robolectric.buildActivity(Activity.class).get();
    JSONObject stored = DeviceDataStore.Holder.instance.data;
    stored.put("tkv", "t1").put("secret", "x").put("lang", "ja");
    stored.put("adunit_data", new JSONObject().put("BANNER", new JSONObject().put("lang", "fr").put("other", 1)));

    // Only keys on the builder's list survive: tkv and lang stay, secret does not; the unit's lang
    // fr replaces the global ja, its other key is dropped, os is added as android, and adunit_data
    // itself never appears.
    JSONObject banner = new AuctionPayloadBuilder(a.a_2.BANNER).buildPayload();
    assertEquals("t1", banner.getString("tkv"));
    assertEquals("fr", banner.getString("lang"));
    assertEquals("android", banner.getString("os"));
    assertFalse(banner.has("secret"));
    assertFalse(banner.has("other"));
    assertFalse(banner.has("adunit_data"));

    // With a null unit no per-unit values are merged, so lang keeps the global ja.
    JSONObject global = new AuctionPayloadBuilder(null).buildPayload();
    assertEquals("ja", global.getString("lang"));
    assertTrue(global.has("tkv"));
    assertFalse(global.has("adunit_data"));
  }
}
