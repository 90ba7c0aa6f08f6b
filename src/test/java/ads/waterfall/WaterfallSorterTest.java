/*
 * Checks that WaterfallSorter orders instances by the server's priorities without changing its
 * input, and how JsValues renders values as JavaScript arguments.
 */
package ads.waterfall;

import static org.junit.Assert.assertEquals;

import ads.webview.format.JsValues;
import com.ironsource.mediationsdk.adunit.d.a.c_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import sdk.auction.adunit.model.WaterfallEntry;

public class WaterfallSorterTest {

  /**
   * Exposes c_2's name constructor so plain named instances can be built.
   */
  static final class Smash extends c_2<Object> {
    Smash(String name) {
      super(name);
    }
  }

  private static List<String> names(List<Smash> smashes) {
    List<String> names = new ArrayList<>();
    for (Smash s : smashes) names.add(s.n());
    return names;
  }

  @Test
  public void sortsByServerPriorityWithUnknownInstancesLastInInputOrder() {
    List<Smash> waterfall = List.of(new Smash("x"), new Smash("a"), new Smash("y"), new Smash("b"), new Smash("c"));
    Map<String, WaterfallEntry> server = new HashMap<>();
    server.put("a", new WaterfallEntry(2));
    server.put("b", new WaterfallEntry(1));
    server.put("c", new WaterfallEntry(2));
    // b has priority 1 and goes first; a and c tie at 2 and keep input order; x and y have no
    // server entry and follow in input order.
    assertEquals(List.of("b", "a", "c", "x", "y"), names(WaterfallSorter.sortWaterfall(waterfall, server)));
    // The input list is left in its original order.
    assertEquals(List.of("x", "a", "y", "b", "c"), names(waterfall));
  }

  @Test
  public void jsArgumentsQuoteStringsOnly() {
    // Strings get single quotes; booleans and null are written bare.
    assertEquals("'abc'", JsValues.toJsArgument("abc"));
    assertEquals("false", JsValues.toJsArgument(false));
    assertEquals("null", JsValues.toJsArgument(null));
  }
}
