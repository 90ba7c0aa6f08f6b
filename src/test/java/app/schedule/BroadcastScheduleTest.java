/*
 * Builds BroadcastSchedule from fixed instants and checks, for several SiType values, the yyyyMMdd
 * strings in its dates, the selected day and the offset from today.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;

import jp.co.miletro.ggm.android.enums.SiType;
import org.junit.Test;

/** The EPG's selectable days: a week back for terrestrial and BS, today onwards for the rest. */
public class BroadcastScheduleTest {

  // 2024-03-07 12:00 JST and 2024-03-07 03:00 JST.
  private static final long NOON = 1709780400000L;
  /**
   * Falls before 5 am on the same day as NOON.
   */
  private static final long THREE_AM = 1709748000000L;

  @Test
  public void terrestrialOffersAWeekBackAndAWeekAheadWithTodaySelected() {
    BroadcastSchedule schedule = new BroadcastSchedule(NOON, SiType.DTTB, 0);
    // Seven days back, today and seven days ahead make 15.
    assertEquals(15, schedule.dates.length);
    assertEquals("20240229", schedule.dates[0]);
    assertEquals("20240307", schedule.getTodayDate());
    assertEquals(0, schedule.getDayOffset());
    // Moving the selected index on by two moves both the date and the offset by two.
    schedule.todayIndex += 2;
    assertEquals("20240309", schedule.getTodayDate());
    assertEquals(2, schedule.getDayOffset());
  }

  @Test
  public void otherTypesStartTodayAndRadikoEndsADayEarlier() {
    // Today and seven days ahead make 8, with today first.
    assertEquals(8, new BroadcastSchedule(NOON, SiType.CS, 0).dates.length);
    assertEquals("20240307", new BroadcastSchedule(NOON, SiType.CS, 0).dates[0]);
    // One fewer than terrestrial's 15.
    assertEquals(14, new BroadcastSchedule(NOON, SiType.RADIKO, 0).dates.length);
  }

  @Test
  public void before5amBelongsToThePreviousBroadcastDay() {
    assertEquals("20240306", new BroadcastSchedule(THREE_AM, SiType.BS, 0).getTodayDate());
  }
}
