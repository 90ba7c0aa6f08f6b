/*
 * Checks that the area name and code resource arrays line up with AreaCatalog: the same length,
 * the same name at each index, and SearchUtil mapping between index and code both ways.
 */
package app.search.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import app.util.AreaCatalog;
import com.ipg.gguide.dcm_app.android.R;
import java.util.List;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.model.AreaData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The stored area is a position in the area arrays: they must follow AreaCatalog. */
@RunWith(AppRunner.class)
@Config(application = android.app.Application.class)
public class SearchUtilAreaTest {

  @Test
  public void areaPositionsAndCodesFollowTheCatalog() {
    Context context = ApplicationProvider.getApplicationContext();
    List<AreaData> areas = AreaCatalog.getAreas();
    String[] names = context.getResources().getStringArray(R.array.ggm_area_name);
    assertEquals(areas.size(), names.length);
    assertEquals(areas.size(), context.getResources().getStringArray(R.array.minds_area_code).length);
    for (int i = 0; i < areas.size(); i++) {
      // findAreaIndex and getAreaCode must be inverses at every position, or a stored index would
      // load a different area.
      assertEquals(i, SearchUtil.findAreaIndex(context, areas.get(i).getCode()));
      assertEquals(areas.get(i).getCode(), SearchUtil.getAreaCode(context, i));
      assertEquals(areas.get(i).getName(), names[i]);
    }
    // No catalog area has code 2, so the lookup reports -1.
    assertEquals(-1, SearchUtil.findAreaIndex(context, 2));
  }
}
