/*
 * Carries one programme through grid layout. The final fields come from the event and its place,
 * while offsetTop and height are adjusted afterwards.
 */
package app.epg.layout;

import jp.co.miletro.ggm.android.model.epg.EpgEvent;

/**
 * One programme box of the EPG grid: its event, its time span (seconds), its place (channel row and
 * index in that row) and its vertical layout in grid units.
 */
public class ProgramSlot {
    public final EpgEvent event;
    public final long startTime;
    public final long endTime;
    public final int channelIndex;
    public final int indexInChannel;
    /** Minimum height of the box: 21, 34 or 72 units by duration. */
    public final int sizeUnit;
    public final boolean isCustom;
    /** Top of the box; the presenter moves it down to the row of its start time. */
    public int offsetTop;
    /** Height of the box; the presenter stretches it to the next box. */
    public int height;

    public ProgramSlot(EpgEvent event, long startTime, long endTime, int channelIndex, int indexInChannel,
                       int sizeUnit, boolean isCustom) {
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelIndex = channelIndex;
        this.indexInChannel = indexInChannel;
        this.sizeUnit = sizeUnit;
        this.isCustom = isCustom;
        // Height starts at the minimum size, so a box that is never stretched still shows at 21,
        // 34 or 72 units.
        this.height = sizeUnit;
    }
}
