/*
 * Appends loaded native ads to the talent screen's TV program adapter and refreshes only the rows
 * where ads appear. Ads are stored even when no programs are loaded yet, but then no row is
 * refreshed.
 */
package app.epg.callback;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Objects;

import app.ads.nativead.NativeAdLoader;
import app.ui.adapter2.TalentProgramsAdapter;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.widget.talent.TalentEventView;

public class TalentEventAdCallback implements NativeAdLoader.NativeAdLoadCallback {
    public final TalentReminder presenter;

    public TalentEventAdCallback(final TalentReminder presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onLoaded(ArrayList<NativeAd> nativeAdList) {
        //adapterをupdateする
        final TalentEventView talentEventView = ((EventsViewHost) this.presenter.viewHolder).activity.mTalentEventView;

        // Fails with a NullPointerException before any ad is added if the view is not there.
        Objects.requireNonNull(talentEventView);

        for (final NativeAd ad : nativeAdList) {
            talentEventView.tvAdapter.nativeAds.add(ad);
        }

        TalentProgramsAdapter adapter = talentEventView.tvAdapter;

        if(adapter.programs == null || adapter.programs.size() == 0){
            return; //番組がロードされていない場合は何もしない
        }

        // With 3 programs, for example, only position 3, right after the last program, is
        // refreshed.
        if(adapter.programs.size() < 5){
            // 5件未満の場合は番組件数の位置を更新する
            adapter.notifyItemChanged(adapter.programs.size());
        }else {
            // 5件以上の場合は広告ごとに6件おきの位置を更新する
            for (int si = 0; si < adapter.nativeAds.size(); si++) {
                // Ad slots fall on every sixth row: si 0 gives 5, si 1 gives 11; the loop covers
                // every stored ad, including ones added earlier.
                int updateIndex = (si + 1) * 6 - 1;

                adapter.notifyItemChanged(updateIndex);
            }
        }
    }

    @Override
    public void onFailed() {

        //nothing

    }
}
