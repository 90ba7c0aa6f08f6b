/*
 * A pair of long bounds; tryLoad compares end with a cached file length.
 */
package app.ad.model;

public final class TimeRange {
  public final long start;

  public final long end;

  public TimeRange(final long start, final long end) {
    this.start = start;
    this.end = end;
  }

}
