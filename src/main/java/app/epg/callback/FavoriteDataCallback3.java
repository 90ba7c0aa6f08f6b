/*
 * Receives the user's favorite data and fills the manager's event lists and target id lists from
 * its series, talent and si groups. It then starts the next loads: one combined programme load
 * through BangumiFavoriteCallback, and one talent profile load per id through
 * TalentProfileCallback2. All these steps mutate the same FavoriteEditManager. The id lists must
 * already be non-null when this runs, as FavoriteBroadcasterCallback sets them. When all three
 * groups are empty, the screen switches to the empty layout and no further load starts.
 */
package app.epg.callback;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.ipg.gguide.dcm_app.android.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity.FavoriteEditCallback;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.TalentAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

public class FavoriteDataCallback3 implements FavoriteAgent.IEventFavoriteCallbacks {

    public final FavoriteEditManager target;

    public FavoriteDataCallback3(FavoriteEditManager target) {
        this.target = target;
    }

    /**
     * RequiresApi only marks the method as needing API level N; it does not guard the call at
     * runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onLoaded(GgmApi ggmApi) {
        target.seriesEvents = new ArrayList<>();
        target.siEvents = new ArrayList<>();
        target.talentEvents = new ArrayList<>();

        // A null payload skips both the filling and the empty check, so the loads below still run
        // with whatever ids the lists already hold.
        if (ggmApi != null) {
            for (int i = 0; i < ggmApi.series.size(); i++) {
                target.talentTargetIds.add(ggmApi.series.get(i).getTargetId());
                target.seriesEvents.add(ggmApi.series.get(i));
            }
            for (int i = 0; i < ggmApi.talent.size(); i++) {
                target.programTargetIds.add(ggmApi.talent.get(i).getTargetId());
                target.siEvents.add(ggmApi.talent.get(i));
            }
            for (int i = 0; i < ggmApi.si.size(); i++) {
                target.siTargetIds.add(ggmApi.si.get(i).getTargetId());
                target.talentEvents.add(ggmApi.si.get(i));
            }
            // 登録項目が無い場合の処理
            if (ggmApi.si.isEmpty() && ggmApi.series.isEmpty() && ggmApi.talent.isEmpty()) {
                FavoriteEditCallback view = (FavoriteEditCallback) target.activityWrapper;
                view.activity.favoriteEditProgressBar.setVisibility(View.GONE);
                view.activity.setContentLayout(R.layout.activity_favorite_none);
                FavoriteEditManager.setupViews(target);
                return;
            }
        }

        // The current time is converted to a date for the programme callback; if the conversion
        // throws ParseException, the trace is printed and null is passed on.
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = CalraLinPreferences.calendarToDate(cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        FavoriteAgent.getInstance().loadBangumiApiData(
                target.seriesTargetIds,
                target.talentTargetIds,
                target.programTargetIds,
                target.siTargetIds,
                target.hasCsp,
                new BangumiFavoriteCallback(target, date));
        // タレントごとに情報を取得
        target.talents = new ArrayList<>();
        // One talent load starts per id in programTargetIds, which holds the talent favorites'
        // target ids. talents is reset first to drop earlier results.
        for (String talentId : target.programTargetIds) {
            TalentAgent.getInstance().loadTalent(
                    talentId,
                    new TalentProfileCallback2(target));
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        target.showError(error);
    }
}
