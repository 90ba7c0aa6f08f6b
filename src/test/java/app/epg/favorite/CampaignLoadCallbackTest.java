/*
 * Checks that a failed campaign load still finishes the favourites load once the FavoriteLoader's
 * other stages are marked loaded.
 */
package app.epg.favorite;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.GgmError2;
import org.junit.Test;

/** The campaign stage of a favourites load: a failed campaign still lets the load complete. */
public class CampaignLoadCallbackTest {

  @Test
  public void aFailedCampaignLoadStillCompletesTheLoad() {
    List<String> heard = new ArrayList<>();
    FavoriteLoader loader = new FavoriteLoader();
    // The four other load flags are set before the callback runs. A failure with NETWORK is then
    // expected to give exactly one onCompleted, with no onStart and no onFailed.
    loader.seriesLoaded = loader.talentLoaded = loader.siLoaded = loader.largeBangumiLoaded = true;
    new CampaignLoadCallback(loader, new FavoriteLoader.LoadListener() {
      @Override public void onStart() { heard.add("start"); }
      @Override public void onCompleted() { heard.add("completed"); }
      @Override public void onFailed(GgmError2 error) { heard.add("failed"); }
    }).onFailed(DEPRECATED_GgmError.NETWORK);
    assertEquals(List.of("completed"), heard);
  }
}
