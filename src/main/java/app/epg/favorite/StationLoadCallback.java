/*
 * Rebuilds the visible broadcaster list once stations load. It takes the merged station ids for
 * the basic SiTypes allowed by the user's premium setting and drops any id listed in the owner's
 * hidden set for that id's SiType. The result goes either to the change callback or into the saved
 * user setting, as notifyChanged selects.
 */
package app.epg.favorite;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.collection.StationIDSet;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * 放送局の読み込み完了時に、非表示局を除いた放送局リストを
 * 変更通知として渡すか、ユーザー設定へ保存するコールバック。
 */
public class StationLoadCallback implements StationDataAgent.IStationAgentMultiSiTypeLoadCallbacks {

    public final StationVisibilityManager owner;
    public final boolean notifyChanged;
    public final StationDataAgent.IStationDataChangedCallbacks changedCallbacks;

    public StationLoadCallback(StationVisibilityManager owner, boolean notifyChanged, StationDataAgent.IStationDataChangedCallbacks changedCallbacks) {
        this.owner = owner;
        this.notifyChanged = notifyChanged;
        this.changedCallbacks = changedCallbacks;
    }

    @Override
    public void onLoaded(HashMap<SiType, StationDataList> stationDataLists) {
        StationVisibilityManager manager = this.owner;
        boolean notifyChanged = this.notifyChanged;
        StationDataAgent.IStationDataChangedCallbacks callbacks = this.changedCallbacks;

        Objects.requireNonNull(manager);
        boolean currentUserCSTypePremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        // Premium status changes which SiTypes count as basic, and so which stations are merged.
        ArrayList<SiType> basicTypes = SiType.getBasicList(currentUserCSTypePremium);
        ArrayList<String> broadCasters = StationDataAgent.getInstance().getMergedStationIDList(basicTypes);
        // A null merged list ends the call with no notification and no saved setting.
        if (broadCasters == null) {
            return;
        }

        StationIDList filteredList = new StationIDList();
        for (String id : broadCasters) {
            // The hidden set is looked up for each id by the SiType derived from that id, so each
            // type keeps its own hidden ids.
            SiType resolvedType = CalraLinPreferences.getSiTypeFromStationId(id);
            boolean removed = false;

            StationIDSet removedIds = (StationIDSet) manager.hiddenStations.get(resolvedType);
            // A type with no hidden set keeps all its ids, and kept ids stay in merged-list order.
            // Example: merged [a, b, c] with b hidden gives [a, c].
            if (removedIds != null && removedIds.contains(id)) {
                removed = true;
            }

            if (!removed) {
                filteredList.add(id);
            }
        }

        // When true, the list goes to the change callback, skipped if that callback is null; when
        // false, it is saved as the broadcaster list with no completion callback.
        if (notifyChanged) {
            if (callbacks != null) {
                callbacks.onChanged(filteredList);
            }
        } else {
            UserSetting userSetting = UserSettingBuilder.newBuilder()
                    .setBroadcasterList(filteredList)
                    .build(GGMApplication.instance);
            UserSettingAgent.getInstance().updateUserSetting(userSetting, null);
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        // Failures are ignored.
    }
}
