/*
 * Polls a condition on the test thread and runs the main looper between checks.
 */
package jp.co.miletro.ggm.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/**
 * Waits for what the app does on other threads (the stand-in server's answers, Volley and OkHttp
 * callbacks, executors): runs the main looper until the condition holds, however long a busy machine
 * takes. The two-minute ceiling only turns a condition that is never reached into a failure.
 */
public final class Await {
  private Await() {
  }

  public static void until(BooleanSupplier condition) throws InterruptedException {
    long end = System.nanoTime() + 120_000_000_000L;
    while (!condition.getAsBoolean()) {
      // The deadline is checked before each round, so a slow condition fails only once two minutes
      // have passed; the 10 ms sleep gives other threads time to post their results.
      assertTrue("condition not reached", System.nanoTime() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
