/*
 * Adds a favorite-station limit to the station settings list. Tapping a section or a single
 * station adds or removes station ids in the shared StationListManager and saves them. Selection
 * may grow to at most 30 ids; when an addition would go past that, nothing is stored and the
 * LimitListener is told instead. After each change the affected rows are redrawn.
 */
package app.ui.adapter2;

import android.content.Context;

import app.epg.favorite.StationListManager;
import app.section.SectionGroup;
import app.core.client.mobile.main.station.StationViewData;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.miletro.ggm.android.viewdata.SectionItemIndex;

public class StationFavoriteAdapter extends StationSettingsAdapter {
    public StationFavoriteAdapter.LimitListener limitListener;

    public StationFavoriteAdapter(Context context, ArrayList<SectionGroup> list, StationFavoriteAdapter.LimitListener listener) {
        super(context, list);
        limitListener = listener;
    }

    @Override
    public void onSectionToggled(int sectionPosition, SectionGroup v) {
        boolean changed = false;
        // A checked section is being unchecked. Each of its station ids found in the manager is
        // removed, and the ids are saved once, only if at least one was removed.
        if (v.isChecked()) {
            StationListManager m = StationListManager.instance;
            ArrayList<String> stationIDList = v.items.getStationIDList();
            Objects.requireNonNull(m);
            for (String stationId : stationIDList) {
                if (m.stationIds.contains(stationId)) {
                    changed |= m.stationIds.remove(stationId);
                }
            }
            if (changed) {
                m.saveStationIds();
            }
            notifyItemRangeChanged(sectionPosition, v.getItemCount());
            return;
        }

        StationListManager m = StationListManager.instance;
        // off counts the section's stations not yet selected, which is how many ids the manager
        // would gain. With 28 ids stored and 3 unselected stations, 28 + 3 = 31 exceeds 30 and
        // nothing is added.
        int off = 0;
        for (StationViewData sectionItem: v.items) {
            if (!sectionItem.isSelected()) {
                off++;
            }
        }
        // At most 30 stations can be chosen
        boolean canAdd = ((m.stationIds.size() + off) <= 30);
        if (canAdd) {
            StationListManager manager = StationListManager.instance;
            ArrayList<String> stationIDList = v.items.getStationIDList();
            Objects.requireNonNull(manager);
            for (String stationId : stationIDList) {
                if (!manager.stationIds.contains(stationId)) {
                    changed |= manager.stationIds.add(stationId);
                }
            }
            if (changed) {
                manager.saveStationIds();
            }
            notifyItemRangeChanged(sectionPosition, v.getItemCount());
        } else {
            // The listener (CustomStationSettingsFragment's) shows the 30-channel toast.
            if (limitListener != null) {
                limitListener.onLimitReached();
            }
            // After a refused addition, only the row at sectionPosition is redrawn.
            notifyItemRangeChanged(sectionPosition, 1);
        }
    }

    @Override
    public void onItemToggled(int itemPosition, StationViewData v) {
        // A selected station is being deselected. Removal has no limit, and the ids are saved only
        // when the id was present and removed.
        if (v.isSelected()) {
            {
                StationListManager m = StationListManager.instance;
                String stationId = v.stationData.stationId;
                Objects.requireNonNull(m);
                if (stationId != null) {
                    if (m.stationIds.contains(stationId)) {
                        if (m.stationIds.remove(stationId)) {
                            m.saveStationIds();
                        }
                    }
                }
            }
            // headerPositions maps the row to its section, so that section's header row is redrawn
            // along with the station row.
            SectionItemIndex si = headerPositions.getSectionItemIndex(itemPosition);
            notifyItemChanged(headerPositions.get(si.sectionIndex));
            notifyItemChanged(itemPosition);
        } else {
            // One more station is allowed while fewer than 30 ids are stored. With 29 stored, 29 +
            // 1 = 30 passes; with 30 stored, 31 is refused.
            boolean canAdd = (StationListManager.instance.stationIds.size() + 1) <= 30;
            if (canAdd) {
                StationListManager m = StationListManager.instance;
                String stationId = v.stationData.stationId;
                if (stationId != null) {
                    if (!m.stationIds.contains(stationId)) {
                        if (m.stationIds.add(stationId)) {
                            m.saveStationIds();
                        }
                    }
                }
                SectionItemIndex si = headerPositions.getSectionItemIndex(itemPosition);
                notifyItemChanged(headerPositions.get(si.sectionIndex));
                notifyItemChanged(itemPosition);
            } else {
                if (limitListener != null) {
                    limitListener.onLimitReached();
                }
                notifyItemRangeChanged(itemPosition, 1);
            }
        }
    }

    public interface LimitListener {
        void onLimitReached();
    }
}
