/*
 * Posts work through the ThreadRunner singleton: to the main thread, which under Robolectric is
 * the test thread, and to its background thread, whose name shows where a task ran.
 */
package sdk.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadRunnerTest {

  @Test
  public void postsRunOnTheMainThreadAfterTheCallerAndOnTheBackgroundThread() throws Exception {
    List<String> ran = new ArrayList<>();
    ThreadRunner.INSTANCE.postToMainThread(() -> ran.add(Thread.currentThread().getName()));
    // Posting from the main thread still queues the task rather than running it inline, so nothing
    // has run until the looper is idled.
    assertTrue(ran.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(Thread.currentThread().getName()), ran);

    CountDownLatch done = new CountDownLatch(1);
    String[] name = new String[1];
    ThreadRunner.INSTANCE.postToBackground(() -> {
      name[0] = Thread.currentThread().getName();
      done.countDown();
    });
    // The latch waits up to five seconds; name is read only after the task counts down, so its
    // write is visible here.
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals("isadplayer-background", name[0]);
  }
}
