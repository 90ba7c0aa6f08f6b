/*
 * Keeps the user's custom list of station IDs in a process-wide singleton, read from
 * EpgPreferences on construction and written back by saveStationIds. On construction the list is
 * pruned against the IDs StationDataAgent knows for each SI type present, and it is saved again if
 * anything was dropped. Other methods turn the IDs into StationData lists, and weakly held
 * CountListeners learn the new size after each successful save.
 */
package app.epg.favorite;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.preferences.EpgPreferences;
import app.station.StationData;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class StationListManager {
    /**
     * Built eagerly when the class loads, so the constructor reads preferences through
     * GGMApplication.instance at that moment.
     */
    public static final StationListManager instance = new StationListManager();

    public StationIDList stationIds;
    /**
     * Weak references keep a listener from staying reachable through this singleton; cleared
     * entries are pruned in addListener and saveStationIds.
     */
    public ArrayList<WeakReference<CountListener>> listeners = new ArrayList();

    public StationListManager() {
        stationIds = EpgPreferences.getCustomLatteIds(GGMApplication.instance);
        // With nothing stored, the list starts empty and no pruning is attempted.
        if (stationIds == null) {
            stationIds = new StationIDList();
            return;
        }
        if (stationIds.size() > 0) {
            HashSet<SiType> siTypes = collectSiTypes();
            // Only the SI types present are requested; for example, three IDs spread over two
            // types give a two-element set.
            HashMap<SiType, StationIDList> idsByTypes = StationDataAgent.getInstance().getStationIDListMap(siTypes);
            if (idsByTypes != null) {
                filterStations(idsByTypes);
            }
        }
    }

    /**
     * Distinct SI types derived from the stored IDs, leaving out CS4K.
     */
    public HashSet<SiType> collectSiTypes() {
        HashSet possibleSiTypes = new HashSet();
        for (String stationId : stationIds) {
            SiType st = CalraLinPreferences.getSiTypeFromStationId(stationId);
            if (stationId == null || st == SiType.CS4K) {
                continue;
            }
            possibleSiTypes.add(st);
        }
        return possibleSiTypes;
    }

    public int getStationCount() {
        return stationIds.size();
    }

    /**
     * Resolves each ID through StationDataAgent in list order, skipping IDs it has no data for.
     */
    public StationDataList getStationDataList() {
        StationDataList dataList = new StationDataList();
        for (String stationId : stationIds) {
            StationData data = StationDataAgent.getInstance().getStationData(stationId);
            if (data != null) {
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * Like getStationDataList, but also skips IDs that StationVisibilityManager lists as hidden
     * for their SI type.
     */
    public StationDataList getUncachedStationDataList() {
        StationDataList dataList = new StationDataList();
        for (String stationId : stationIds) {
            StationVisibilityManager manager = StationVisibilityManager.INSTANCE;
            SiType siType = CalraLinPreferences.getSiTypeFromStationId(stationId);
            // Relies on hiddenStations holding a set for every SI type found here.
            if (!manager.hiddenStations.get(siType).contains(stationId)) {
                StationData data = StationDataAgent.getInstance().getStationData(stationId);
                if (data != null) {
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }

    /**
     * Keeps an ID when its SI type has no entry in the map or that type's list contains it; e.g.
     * [x1, x2, y1] with a map holding only type X mapped to [x1] gives [x1, y1].
     */
    public void filterStations(HashMap<SiType, StationIDList> idsByTypes) {
        StationIDList updatedIds = new StationIDList();
        for (String stationId : stationIds) {
            StationIDList ids = idsByTypes.get(CalraLinPreferences.getSiTypeFromStationId(stationId));
            if (ids != null) {
                if (ids.contains(stationId)) {
                    updatedIds.add(stationId);
                }
                continue;
            }
            updatedIds.add(stationId);
        }
        // The new list is a filtered subset, so equal sizes mean nothing was removed and
        // preferences are written only otherwise.
        if (updatedIds.size() != stationIds.size()) {
            EpgPreferences.setCustomLatteIds(GGMApplication.instance, updatedIds);
            stationIds = updatedIds;
        }
    }

    /**
     * Adds the listener at most once, comparing by identity, and drops entries whose referent has
     * been collected while scanning; null is ignored.
     */
    public void addListener(CountListener listener) {
        int i = 0;
        if (listener != null) {
            boolean duplicated = false;
            while (i < listeners.size()) {
                WeakReference<CountListener> ref = listeners.get(i);
                CountListener alive = ref.get();
                if (alive != null) {
                    if (alive == listener) {
                        duplicated = true;
                    }
                    i++;
                    continue;
                }
                // i is not advanced after a removal, since the next entry has shifted into slot i.
                listeners.remove(ref);
            }
            if (!duplicated) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Persists the current IDs and, only if that succeeds, tells each live listener the new count,
     * pruning dead references the same way addListener does; returns whether the save succeeded.
     */
    public final boolean saveStationIds() {
        boolean saved = EpgPreferences.setCustomLatteIds(GGMApplication.instance, stationIds);
        if (saved) {
            int i = 0;
            while (i < listeners.size()) {
                WeakReference<CountListener> ref = listeners.get(i);
                CountListener alive = ref.get();
                if (alive != null) {
                    alive.onCountChanged(stationIds.size());
                    i++;
                    continue;
                }
                listeners.remove(ref);
            }
        }
        return saved;
    }

    public interface CountListener {
        void onCountChanged(int count);
    }
}
