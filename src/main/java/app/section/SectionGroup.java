/*
 * Groups one genre's stations under a header row for the station-settings list. The constructor
 * decides whether the rows start shown. isChecked derives the header's all-selected state from the
 * stations. getItemCount gives the number of list rows the section takes.
 */
package app.section;

import app.core.client.mobile.main.station.StationViewData;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.viewdata.StationViewDataList;

/**
 * One genre section of the station-settings list: a header row and one row per station. CS sections
 * open and close (expanded); the rows stay in the list, shown or hidden.
 */
public class SectionGroup {
    public final EpgGenre genre;
    public final StationViewDataList items;
    public boolean expanded;

    public SectionGroup(EpgGenre genre, StationViewDataList items) {
        this.genre = genre;
        this.items = items;
        // Only CS sections open and close (StationSettingsHeaderPanel); the others always show their rows.
        this.expanded = !genre.isCsGenre();
    }

    /** True when every station of the section is selected (false for an empty section). */
    public boolean isChecked() {
        // An empty section would otherwise fall through the loop and report true, so it is caught
        // first.
        if (items.isEmpty()) {
            return false;
        }
        for (StationViewData item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /** Rows of the section in the list: the header and each station. */
    public int getItemCount() {
        // The header is always counted, so the result is never below 1; for example, 3 stations
        // give 4 rows.
        return 1 + items.size();
    }
}
