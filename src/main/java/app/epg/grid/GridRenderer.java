/*
 * Holds program rows, a cutoff time in milliseconds and the total grid width, with helpers that
 * test whether a program ended before the cutoff and write HTML filler boxes into a StringBuilder.
 */
package app.epg.grid;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.epg.EpgEvent;

import app.epg.layout.ChannelColumn;
import app.epg.layout.ProgramSlot;
import app.util.text.TextHelpers;

public class GridRenderer {

    public ArrayList<ArrayList<ProgramSlot>> rows;
    public long cutoffMs;
    public int width;

    public GridRenderer(ArrayList<ArrayList<ProgramSlot>> rows, ArrayList<ChannelColumn> channels, long cutoffMs) {
        this.rows = rows;
        this.cutoffMs = cutoffMs;

        // Total width is the right edge of the last channel column
        ChannelColumn lastCol = (ChannelColumn) TextHelpers.getRelativeItem(channels, -1);
        // For example, offset 900 and length 100 give a width of 1000.
        this.width = lastCol.offset + lastCol.length;
    }

    public final boolean isEndedBefore(EpgEvent event, ProgramSlot slot) {
        // Both end times are taken as seconds, and the later one is scaled to ms; e.g. 1,200 s
        // becomes 1,200,000 and counts as ended only if that is below cutoffMs.
        long endCompare = Math.max(event.getEndDateInSeconds(), slot.endTime) * 1000L;
        return endCompare < cutoffMs;
    }

    // Appends an empty event box of the given height
    public final void appendEmptyBox(StringBuilder sb, int diff, boolean isCurr, int width) {
        // Zero or negative heights append nothing; the width parameter is used, not the field.
        if (diff > 0) {
            sb.append("<div class=\"eventBox emptyEB\" style=\"width:").append(width)
                    .append("px; height:").append(diff).append("px;");
            // Only a box that is not current gets the top border line.
            if (!isCurr) sb.append(" border-top:1px solid #DAE0F0;");
            sb.append("\"></div>");
        }
    }
}
