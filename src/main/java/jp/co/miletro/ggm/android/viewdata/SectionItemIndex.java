/*
 * Converts a flat list position into a section index and an item index within that section, given
 * the positions of section headers. SectionItemIndex is the result pair. HeaderPositionList holds
 * the header positions and sorts itself in place on each lookup, so positions may be added in any
 * order but the list's order changes after a call. getSectionIndex accepts only header positions
 * and getSectionItemIndex only non-header ones.
 */
package jp.co.miletro.ggm.android.viewdata;

import com.amazonaws.services.kinesis.model.InvalidArgumentException;

import java.util.ArrayList;
import java.util.Collections;

public class SectionItemIndex {
    public int sectionIndex;
    public int itemIndex;

    public SectionItemIndex(int sectionIndex, int itemIndex) {
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }

    public static class HeaderPositionList extends ArrayList<Integer> {
        public int getSectionIndex(int position) {
            if (position < 0) {
                throw new InvalidArgumentException("position must not be a negative.");
            } else if (!this.contains(position)) {
                throw new InvalidArgumentException("position must be a header position");
            }

            // Sorting makes the list index equal the section number; for example, headers [9, 0,
            // 4] become [0, 4, 9] and position 4 returns 1.
            Collections.sort(this);
            for (int i = 0; i < this.size(); i++) {
                if (position == get(i)) {
                    return i;
                }
            }
            return -1;
        }

        public SectionItemIndex getSectionItemIndex(int position) {
            if (position < 0) {
                throw new InvalidArgumentException("position must not be a negative.");
            } else if (this.contains(position)) {
                throw new InvalidArgumentException("position must not be a header position");
            }

            Collections.sort(this);
            int itemIndex;
            // Scans from the last header downward to find the nearest header before the position.
            // With headers [0, 4, 9], position 6 skips 9, stops at 4 and yields section 1, item 6
            // - 4 - 1 = 1.
            for (int sectionIndex = this.size() - 1; sectionIndex >= 0; sectionIndex--) {
                if (position > (itemIndex = get(sectionIndex))) {
                    return new SectionItemIndex(sectionIndex, position - itemIndex - 1);
                }
            }
            // Reached when the position precedes every header, for example 1 with headers [2, 5],
            // or when the list is empty.
            return null;
        }
    }
}
