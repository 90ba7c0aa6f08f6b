/*
 * Pairs one hour's time span with its grid position; offset and length stay mutable so layout can
 * fill them in after construction.
 */
package app.epg.layout;

/**
 * One hour of the EPG time bar: the hour shown (4..28, shown modulo 24), its span in seconds, and where
 * it lies along the grid (offset, length in grid units).
 */
public class ChannelColumn {
    public final int hour;
    public final long startTime;
    public final long endTime;
    public int offset;
    public int length;

    public ChannelColumn(int hour, long startTime, long endTime) {
        this.hour = hour;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
