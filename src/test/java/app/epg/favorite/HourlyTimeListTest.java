/*
 * Checks that HourlyTimeList turns a yyyyMMdd date into Unix-second hour marks for that broadcast
 * day, and that an unreadable date leaves the marks null and the end time zero.
 */
package app.epg.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashSet;
import org.junit.Test;

/** The EPG's hour marks: one broadcast day from 04:00 Tokyo time to 05:00 the next day. */
public class HourlyTimeListTest {

  // 2024-03-07 04:00 JST is 2024-03-06 19:00 UTC.
  private static final long START = 1709751600L;

  @Test
  public void marksEachHourOnceFrom4To5NextDay() {
    HourlyTimeList list = new HourlyTimeList("20240307");
    assertEquals(START, list.startTime);
    // 04:00 to 05:00 the next day spans 25 hours, which gives 26 marks counting both ends.
    // Matching the list size to the set size shows no hour repeats, and the last mark equals
    // endTime.
    assertEquals(START + 25 * 3600L, list.endTime);
    assertEquals(26, list.hourlyTimes.size());
    assertEquals(26, new HashSet<>(list.hourlyTimes).size());
    assertEquals(Long.valueOf(START + 3600L), list.hourlyTimes.get(1));
    assertEquals(Long.valueOf(list.endTime), list.hourlyTimes.get(25));
  }

  @Test
  public void unreadableDateLeavesNoMarks() {
    HourlyTimeList list = new HourlyTimeList("March 7");
    assertNull(list.hourlyTimes);
    assertEquals(0, list.endTime);
  }
}
