/*
 * Applies station visibility toggles from a sectioned station settings list to
 * StationVisibilityManager.INSTANCE, then logs the change and redraws the affected rows. A checked
 * section or item adds its station ids to the hiddenStations set for the SiType derived from each
 * id, and an unchecked one removes them. Ids whose SiType has no set are skipped. saveVisibility
 * runs only when a set actually changed. The sections, their items and headerPositions come from
 * StationSettingsAdapter.
 */
package app.ui.adapter2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.epg.favorite.StationVisibilityManager;
import app.section.SectionGroup;
import app.core.client.mobile.main.station.StationViewData;
import app.station.StationData;
import jp.co.miletro.ggm.android.collection.StationIDSet;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.viewdata.SectionItemIndex;

public class FavoriteSectionAdapter extends StationSettingsAdapter {

    /**
     * Grows by one logKey per station on every section toggle and is sent in full with each
     * section log.
     */
    public ArrayList<String> stationIds;

    public FavoriteSectionAdapter(Context context, ArrayList<SectionGroup> sectionGroups) {
        super(context, sectionGroups);
        stationIds = new ArrayList<>();
    }

    @Override
    public void onSectionToggled(int groupIndex, SectionGroup sectionGroup) {

        boolean isChecked = sectionGroup.isChecked();
        boolean changed = false;
        // 選択状態に応じてセクション内の局IDを種別ごとのセットへ追加/削除する
        if (isChecked) {
            StationVisibilityManager manager = StationVisibilityManager.INSTANCE;
            for (String stationId : sectionGroup.items.getStationIDList()) {
                SiType siType = CalraLinPreferences.getSiTypeFromStationId(stationId);
                StationIDSet set = (StationIDSet) manager.hiddenStations.get(siType);
                if (set != null) {
                    // The |= keeps changed true once any id was new, so the save below happens
                    // once per toggle rather than once per station.
                    changed |= set.add(stationId);
                }
            }
            if (changed) {
                manager.saveVisibility();
            }
        } else {
            StationVisibilityManager manager = StationVisibilityManager.INSTANCE;
            for (String stationId : sectionGroup.items.getStationIDList()) {
                SiType siType = CalraLinPreferences.getSiTypeFromStationId(stationId);
                StationIDSet set = (StationIDSet) manager.hiddenStations.get(siType);
                if (set != null) {
                    // Same accumulation as above: a save follows only if at least one id was
                    // present and removed.
                    changed |= set.remove(stationId);
                }
            }
            if (changed) {
                manager.saveVisibility();
            }
        }
        for (StationViewData si : sectionGroup.items) {
            StationData stationData = si.stationData;
            stationIds.add(stationData.logKey);
        }

        // Arrays.deepToString renders the keys as one bracketed, comma-separated string; keys a
        // and b give "[a, b]".
        CalraLin log = PushHelper.channelSettingLog(Arrays.deepToString(stationIds.toArray()));
        ActionLogUploader.instance.upload(log);

        notifyItemRangeChanged(groupIndex, sectionGroup.getItemCount());
    }


    @Override
    public void onItemToggled(int sectionIndex, StationViewData sectionItem) {

        if (sectionItem.isSelected()) {
            StationVisibilityManager manager = StationVisibilityManager.INSTANCE;
            String stationId = sectionItem.stationData.stationId;
            // A null stationId leaves visibility untouched, but the log below is still uploaded.
            if (stationId != null) {
                SiType siType = CalraLinPreferences.getSiTypeFromStationId(stationId);
                StationIDSet set = (StationIDSet) manager.hiddenStations.get(siType);
                // add returns false for an id that is already hidden, so saveVisibility runs only
                // on a real change.
                if (set != null && set.add(stationId)) {
                    manager.saveVisibility();
                }
            }
        } else {
            StationVisibilityManager manager = StationVisibilityManager.INSTANCE;
            String stationId = sectionItem.stationData.stationId;
            if (stationId != null) {
                SiType siType = CalraLinPreferences.getSiTypeFromStationId(stationId);
                StationIDSet set = (StationIDSet) manager.hiddenStations.get(siType);
                if (set != null && set.remove(stationId)) {
                    manager.saveVisibility();
                }
            }
        }
        CalraLin log = PushHelper.channelSettingLog(sectionItem.stationData.logKey);
        ActionLogUploader.instance.upload(log);

        // Finds the section that sectionIndex belongs to. It then redraws that section's stored
        // header position along with the toggled row, so the header can reflect the item change.
        SectionItemIndex sectionItemIndex = headerPositions.getSectionItemIndex(sectionIndex);

        int headerIndex = headerPositions.get(sectionItemIndex.sectionIndex);
        notifyItemChanged(headerIndex);
        notifyItemChanged(sectionIndex);
    }
}
