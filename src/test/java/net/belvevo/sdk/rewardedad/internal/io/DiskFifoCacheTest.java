/*
 * Checks DiskFifoCache against a TemporaryFolder: putWithTouch writes a stream to a file named by
 * its key and keeps the first write, getWithTouch finds it, and trimToSize removes files by age
 * and then by total size. The trim test writes files directly and sets their modification times,
 * so the cache sees them as entries of known age.
 */
package net.belvevo.sdk.rewardedad.internal.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskFifoCacheTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  private static ByteArrayInputStream bytes(int n) {
    return new ByteArrayInputStream(new byte[n]);
  }

  @Test
  public void putWritesTheStreamOnceUnderAValidKey() throws Exception {
    DiskFifoCache cache = new DiskFifoCache(dir.getRoot(), 100);
    cache.putWithTouch("abc_1", new ByteArrayInputStream(new byte[] {1, 2, 3}));
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir.getRoot(), "abc_1").toPath()));
    // A second put under an existing key leaves the file as the first put wrote it: five zero
    // bytes would have replaced 1, 2, 3.
    cache.putWithTouch("abc_1", bytes(5));
    // Awaiting a no-op on the cache's executor gives any work the put handed to it time to run, so
    // the recheck does not race a late write.
    DiskFifoCache.getExecutorService().submit(() -> null).get(2, TimeUnit.MINUTES);
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir.getRoot(), "abc_1").toPath()));
    // An entry is returned as the canonical file in the cache directory; a key never put gives
    // null.
    assertEquals(new File(dir.getRoot(), "abc_1").getCanonicalFile(), cache.getWithTouch("abc_1"));
    assertNull(cache.getWithTouch("missing"));
    // Keys with upper-case letters, a slash, or 121 characters are refused with
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> cache.putWithTouch("ABC", bytes(1)));
    assertThrows(IllegalArgumentException.class, () -> cache.putWithTouch("a/b", bytes(1)));
    assertThrows(IllegalArgumentException.class, () -> cache.putWithTouch("a".repeat(121), bytes(1)));
  }

  @Test
  public void trimDeletesExpiredFilesThenTheOldestBeyondTheMaximum() throws IOException {
    DiskFifoCache cache = new DiskFifoCache(dir.getRoot(), 100);
    long now = System.currentTimeMillis();
    String[] keys = {"a", "b", "c", "d", "old"};
    int[] sizes = {60, 30, 20, 5, 1};
    long[] ages = {1000, 2000, 3000, 4000, TimeUnit.DAYS.toMillis(2)};
    for (int i = 0; i < keys.length; i++) {
      File f = new File(dir.getRoot(), keys[i]);
      Files.write(f.toPath(), new byte[sizes[i]]);
      f.setLastModified(now - ages[i]);
    }
    // Worked through: "old" at two days counts as expired and goes first. The rest total
    // 60+30+20+5 = 115 against a maximum of 100, so the oldest go next: d (4 s) leaves 110, c (3
    // s) leaves 90, and trimming stops with a and b kept.
    cache.trimToSize();
    assertTrue(new File(dir.getRoot(), "a").exists());
    assertTrue(new File(dir.getRoot(), "b").exists());
    assertFalse(new File(dir.getRoot(), "c").exists());
    assertFalse(new File(dir.getRoot(), "d").exists());
    assertFalse(new File(dir.getRoot(), "old").exists());
  }
}
