/*
 * Checks small SCAR and Unity Ads helpers: the error built for showing an ad that isn't loaded, a
 * counter whose completion runs on decrements that leave nothing outstanding, and tasks that hand
 * stored values to Unity Ads listeners when run.
 */
package ads.gma.scar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import ads.gma.scar.model.AdInfo;
import ads.unity.init.InitFailureTask;
import ads.unity.show.ShowCompleteTask;
import ads.unity.show.ShowStartTask;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.scar.adapter.common.GMAEvent;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ScarCallbacksTest {

  @Test
  public void notLoadedErrorNamesThePlacementInTheGmaDomain() {
    AdInfo info = new AdInfo("p1");
    // The query info is carried into the error arguments after the placement id.
    info.queryInfoMetadata = "q";
    ScarAdError error = ScarAdError.notLoadedError(info);
    String text = "Cannot show ad that is not loaded for placement p1";
    assertEquals(text, error.getDescription());
    assertEquals("GMA", error.getDomain());
    assertEquals(-1, error.getCode());
    assertEquals(GMAEvent.AD_NOT_LOADED_ERROR, error.getErrorCategory());
    // The arguments are the placement id, the query info and the description, in that order.
    assertArrayEquals(new Object[] {"p1", "q", text}, error.getErrorArguments());
  }

  @Test
  public void completionRunsEachTimeTheCountReachesZero() {
    CompletionCounter counter = new CompletionCounter();
    int[] runs = {0};
    counter.completion = () -> runs[0]++;
    counter.increment();
    counter.increment();
    counter.decrement();
    assertEquals(0, runs[0]);
    // The completion runs only once both increments are matched; a further decrement with none
    // outstanding runs it again.
    counter.decrement();
    assertEquals(1, runs[0]);
    counter.decrement();
    assertEquals(2, runs[0]);
  }

  @Test
  public void initAndShowTasksHandTheirValuesToTheListeners() {
    List<String> calls = new ArrayList<>();
    new InitFailureTask((error, message) -> calls.add("init " + error + " " + message),
        UnityAds.UnityAdsInitializationError.INTERNAL_ERROR, "boom").run();
    IUnityAdsShowListener listener = new IUnityAdsShowListener() {
      @Override public void onUnityAdsShowFailure(String id, UnityAds.UnityAdsShowError e, String m) { calls.add("fail " + id); }
      @Override public void onUnityAdsShowStart(String id) { calls.add("start " + id); }
      @Override public void onUnityAdsShowClick(String id) { calls.add("click " + id); }
      @Override public void onUnityAdsShowComplete(String id, UnityAds.UnityAdsShowCompletionState s) { calls.add("complete " + id + " " + s); }
    };
    ShowOperationState state = new ShowOperationState("video", listener);
    // The start task reports the id given to it, here other rather than the state's video, while
    // the complete task reports the state's video.
    new ShowStartTask(state, "other").run();
    new ShowCompleteTask(state, UnityAds.UnityAdsShowCompletionState.SKIPPED).run();
    assertEquals(List.of("init INTERNAL_ERROR boom", "start other", "complete video SKIPPED"), calls);
  }
}
