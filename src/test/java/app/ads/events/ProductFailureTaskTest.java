/*
 * Checks how ad product callbacks reach the handler stored in the controller's listeners map under
 * each ad type. Each test registers a handler that appends a string to a list for every call, then
 * drives AdProductListener and AdCallbackTask. It idles the main looper before comparing the list,
 * so any work posted to the main thread has run by then.
 */
package app.ads.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import app.ads.sdk.handlers.AdUnitEventHandler;
import app.ads.sdk.model.AdProductData;
import com.ironsource.sdk.controller.A;
import com.ironsource.sdk.g.d_2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductFailureTaskTest {

  @Test
  public void initFailureReachesTheTypesHandlerOnlyForANamedDemandSource() {
    // Each handler call adds one string, so the comparison checks both which calls arrived and in
    // what order.
    List<String> heard = new ArrayList<>();
    A controller = new A();
    controller.listeners.put(d_2.e_2.Interstitial, new AdUnitEventHandler() {
      @Override public void onAdProductEvent(d_2.e_2 type, String data) { heard.add("event " + data); }
      @Override public void onAdProductInitFailed(d_2.e_2 type, String source, String message) { heard.add(type + " " + message); }
    });
    AdProductListener listener = new AdProductListener(controller);
    // Of these three calls, the assertion expects only the first to be heard. The second carries
    // an empty name in its AdProductData, and the third uses RewardedVideo, which has no entry in
    // listeners.
    listener.a("no fill", d_2.e_2.Interstitial, new AdProductData("net"));
    listener.a("unnamed", d_2.e_2.Interstitial, new AdProductData(""));
    listener.a("no listener", d_2.e_2.RewardedVideo, new AdProductData("net"));
    new AdCallbackTask(controller, d_2.e_2.Interstitial, "loaded").run();
    // The expected list puts the event from AdCallbackTask before the failure that was reported
    // earlier, so the comparison relies on this idle having run the queued main-looper work first.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("event loaded", "Interstitial no fill"), heard);
  }

  @Test
  public void offerWallEventsAndFailuresReachTheirListeners() {
    List<String> heard = new ArrayList<>();
    A controller = new A();
    AdUnitEventHandler handler = new AdUnitEventHandler() {
      @Override public void onAdProductEvent(d_2.e_2 type, String data) { heard.add(type + " event " + data); }
      @Override public void onAdProductInitFailed(d_2.e_2 type, String source, String message) { heard.add(type + " " + message); }
    };
    // One handler is registered under both offer wall types, so the type prefix in each string
    // shows which entry the call came through.
    controller.listeners.put(d_2.e_2.OfferWall, handler);
    controller.listeners.put(d_2.e_2.OfferWallCredits, handler);
    new AdCallbackTask(controller, d_2.e_2.OfferWall, "shown").run();
    AdProductListener listener = new AdProductListener(controller);
    listener.a("no wall", d_2.e_2.OfferWall, new AdProductData("net"));
    listener.a("no credits", d_2.e_2.OfferWallCredits, new AdProductData("net"));
    shadowOf(Looper.getMainLooper()).idle();
    // The run event is heard first, then each failure under the type it was reported with.
    assertEquals(List.of("OfferWall event shown", "OfferWall no wall", "OfferWallCredits no credits"), heard);
  }
}
