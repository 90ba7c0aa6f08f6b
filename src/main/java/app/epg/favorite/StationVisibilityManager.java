/*
 * Keeps, for each SiType in the basic set, the set of station IDs the user has hidden from the
 * program guide. The sets are loaded from EpgPreferences when the shared INSTANCE is built, so
 * GGMApplication.instance must exist before this class is first touched. Callers edit
 * hiddenStations and then call saveVisibility, which writes every set to shared preferences and,
 * only if the commit succeeds, notifies the two weakly held listeners. getVisibleStationList takes
 * a genre's station list from StationDataAgent and filters it with the hidden set for that genre's
 * SiType.
 */
package app.epg.favorite;

import android.content.Context;
import android.content.SharedPreferences;

import app.preferences.EpgPreferences;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.collection.StationIDSet;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;

/// 番組表から非表示にする局を保持し、保存する管理クラス。
public class StationVisibilityManager {

    /**
     * Created once in the static initializer, so the first use of this class runs the migration
     * and the preference reads.
     */
    public static final StationVisibilityManager INSTANCE;

    public HashMap<SiType, StationIDSet> hiddenStations;

    static {
        INSTANCE = new StationVisibilityManager();
    }

    public StationVisibilityManager(){

        // Migration runs before the reads below so that getHiddenStations sees whatever it has
        // changed.
        EpgPreferences.migrateStationPrefs(GGMApplication.instance);

        hiddenStations = new HashMap<>();
        for(SiType type: SiType.getBasicSet()) {
            StationIDSet userHiddens = EpgPreferences.getHiddenStations(GGMApplication.instance, type);
            // Each type gets a new StationIDSet filled by addAll, so the map never holds the
            // object returned by getHiddenStations itself.
            StationIDSet hiddens = new StationIDSet();
            hiddens.addAll(userHiddens);
            hiddenStations.put(type, hiddens);
        }

    }

    public interface HiddenStationListener {
        void onHiddenStationsChanged();
    }

    /**
     * Held weakly so that registering does not keep the listener alive; get() can return null once
     * it is collected, which saveVisibility checks.
     */
    public WeakReference<HiddenStationListener> hiddenStationListener;

    /// 非表示にする局を保存し、保存に成功したらリスナーに通知する。
    public final boolean saveVisibility() {
        // Listeners fire only after a successful save: the hidden-station listener first, then the
        // visibility listener.
        boolean result = saveHiddenStation();

        if (result && this.hiddenStationListener != null) {
            HiddenStationListener listener = this.hiddenStationListener.get();
            if (listener != null) {
                listener.onHiddenStationsChanged();
            }
        }

        if (result && visibilityListener != null) {
            StationVisibilityListener listener = visibilityListener.get();
            if (listener != null) {
                listener.onVisibilityChanged();
            }
        }

        return result;
    }

    /// 番組表から非表示にする局を保存する。保存に成功した時だけ真を返す。
    private boolean saveHiddenStation() {
        // Stays false when the map is null or has no keys, because nothing is written then.
        boolean result = false;
        Context context = GGMApplication.instance;

        if (this.hiddenStations != null) {
            Set<SiType> prefTypes = this.hiddenStations.keySet();
            if (!prefTypes.isEmpty()) {
                SharedPreferences.Editor editor = context.getSharedPreferences("EPG_APP_UIEJ", 0).edit();
                for(SiType type: prefTypes) {
                    StationIDSet pref = hiddenStations.get(type);
                    String key = "hidden:" + type.getValue();
                    // Each set is stored as a comma-separated string, one preference entry per
                    // SiType key.
                    editor.putString(key, pref.toCommaSeparatedString());
                }
                // commit() writes synchronously and reports success, which becomes the method's
                // result.
                result = editor.commit();
            }
        }

        return result;
    }

    public interface StationVisibilityListener {
        void onVisibilityChanged();
    }
    public WeakReference<StationVisibilityListener> visibilityListener;

    public StationDataList getVisibleStationList (EpgGenreCore epgGenreCore) {
        StationDataAgent agent = StationDataAgent.getInstance();

        StationDataList list = agent.getStationDataList(epgGenreCore);

        // Null means the agent has no list for this genre, and callers receive that null as well.
        if (list == null) {
            return null;
        }

        StationIDSet hiddens = hiddenStations.get(epgGenreCore.getSiType());

        StationDataList visible = list.createVisibleList(hiddens);

        return visible;
    }

}
