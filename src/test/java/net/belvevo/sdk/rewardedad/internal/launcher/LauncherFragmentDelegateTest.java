/*
 * Drives LauncherFragmentDelegate through a fake FragmentWrapper host that records
 * startActivityForResult calls and a subscriber that records opened and closed events, all in one
 * list so their order can be checked. A plain Fragment attached under the launcher tag is what the
 * delegate is expected to remove from the support FragmentManager once a result arrives. The first
 * test also carries the delegate's state across a save and restore in a Bundle, as happens when
 * the fragment is recreated.
 */
package net.belvevo.sdk.rewardedad.internal.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.belvevo.sdk.rewardedad.internal.BelvevoRewardedAdActivity;
import net.belvevo.sdk.rewardedad.internal.EventBus;
import net.belvevo.sdk.rewardedad.internal.logger.ConsoleLogger;
import net.belvevo.sdk.rewardedad.internal.ui.FragmentWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherFragmentDelegateTest {
  /**
   * Tests attach a plain Fragment under this tag and expect it removed, so the value must match
   * the tag the delegate detaches.
   */
  private static final String TAG = "net.belvevo.sdk.rewardedad.internal.launcher.LauncherFragment";

  private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
  /**
   * Wraps the activity's support FragmentManager; the tests cast it to
   * FragmentManagerWrapper.Support to attach the fragment directly.
   */
  private final FragmentManagerWrapper<?, ?> manager = FragmentManagerWrapper.from(activity);
  private final List<String> calls = new ArrayList<>();
  private final List<Intent> started = new ArrayList<>();

  private final FragmentWrapper<Fragment> host = new FragmentWrapper<Fragment>() {
    @Override public Activity getActivity() { return activity; }
    @Override public Context getContext() { return activity; }
    @Override public FragmentManagerWrapper<?, ?> getParentFragmentManager() { return manager; }
    // Records the request code in the shared list instead of starting anything, and keeps the
    // Intent so its target and extras can be checked.
    @Override public void startActivityForResult(Intent intent, int requestCode) {
      calls.add("start " + requestCode);
      started.add(intent);
    }
  };

  private final EventBus.Subscriber subscriber = new EventBus.Subscriber() {
    @Override public void onOpened() { calls.add("opened"); }
    // Records whether the closed event names the test's own activity, so a close reported for
    // another activity shows up as a different entry.
    @Override public void onClosed(Activity closed) { calls.add(closed == activity ? "closed" : "closed elsewhere"); }
  };

  private LauncherFragmentDelegate delegate(Bundle saved) {
    // Every delegate gets the same frame ID, UUID and subscriber, so a restored delegate differs
    // from a new one only by the saved Bundle.
    return new LauncherFragmentDelegate(host, saved, "frame-1", UUID.fromString("00000000-0000-0000-0000-000000000001"), new ConsoleLogger(), subscriber);
  }

  @Test
  public void startsTheAdActivityOnceReportsOpenedAndClosedThenDetaches() {
    ((FragmentManagerWrapper.Support) manager).attachFragment(new Fragment(), TAG);
    // Idling the main looper commits the attach before the delegate runs.
    shadowOf(Looper.getMainLooper()).idle();

    LauncherFragmentDelegate first = delegate(null);
    first.onResume();
    // The second onResume must not start the ad activity again or repeat opened; the list shows
    // one of each.
    first.onResume();
    assertEquals(List.of("start 23724", "opened"), calls);
    assertEquals(BelvevoRewardedAdActivity.class.getName(), started.get(0).getComponent().getClassName());
    assertEquals("frame-1", started.get(0).getStringExtra(BelvevoRewardedAdActivity.EXTRA_FRAME_ID));

    Bundle saved = new Bundle();
    first.onSaveInstanceState(saved);
    LauncherFragmentDelegate restored = delegate(saved);
    // The restored delegate takes RESULT_OK for request 23724 and, after its next resume and an
    // idle, reports closed with this activity and detaches the fragment without starting anything
    // again.
    restored.onActivityResult(23724, Activity.RESULT_OK, null);
    restored.onResume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("start 23724", "opened", "closed"), calls);
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
  }

  @Test
  public void otherResultsDetachWithoutReportingAClose() {
    Fragment fragment = new Fragment();
    ((FragmentManagerWrapper.Support) manager).attachFragment(fragment, TAG);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(fragment, activity.getSupportFragmentManager().findFragmentByTag(TAG));
    // A cancelled result on a fresh delegate reports neither opened nor closed, yet the fragment
    // is still detached after the idle.
    delegate(null).onActivityResult(23724, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(), calls);
    assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
  }
}
