/*
 * Compares AreaCatalog's full area list with its GPS list, which adds a leading GPS row and folds
 * some areas into one choice each.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;
import jp.co.miletro.ggm.android.model.AreaData;
import org.junit.Test;

public class AreaCatalogTest {

  private static List<String> names(List<AreaData> areas) {
    List<String> names = new ArrayList<>();
    for (AreaData area : areas) names.add(area.getName());
    return names;
  }

  @Test
  public void gpsListFoldsHokkaidoAndFukuokaIntoSingleChoices() {
    List<AreaData> all = AreaCatalog.getAreas();
    List<AreaData> gps = AreaCatalog.getAreasWithGps();
    // 54 areas become 48 rows even with the GPS row added, so there are seven area rows fewer.
    assertEquals(54, all.size());
    assertEquals(48, gps.size());
    assertEquals("GPSで現在地に設定する", gps.get(0).getName());
    // -1 marks a row with no single area code: the GPS row and the folded 福岡.
    assertEquals(-1, gps.get(0).getCode());
    assertEquals("北海道", gps.get(1).getName());
    assertEquals(-1, gps.get(names(gps).indexOf("福岡")).getCode());
    assertEquals(42, gps.get(names(gps).indexOf("東京")).getCode());
    // The folded sub-areas no longer appear on their own.
    assertFalse(names(gps).contains("北九州"));
    assertFalse(names(gps).contains("北海道（札幌）"));
  }
}
