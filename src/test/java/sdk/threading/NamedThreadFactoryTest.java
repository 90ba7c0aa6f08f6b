/*
 * Checks that NamedThreadFactory names each thread with a fixed prefix and a count that starts at
 * 1 and is kept per factory instance.
 */
package sdk.threading;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NamedThreadFactoryTest {

  @Test
  public void threadsAreNumberedFromOne() {
    NamedThreadFactory factory = new NamedThreadFactory();
    Runnable noop = () -> { };
    assertEquals("IronSourceThread-1", factory.newThread(noop).getName());
    assertEquals("IronSourceThread-2", factory.newThread(noop).getName());
    // A new factory starts again at 1, so the counter is not shared between instances.
    assertEquals("IronSourceThread-1", new NamedThreadFactory().newThread(noop).getName());
  }
}
