/*
 * Handles the TV program list for a talent page, one half of the TV and radiko chain. A non-null
 * result rebuilds the TV selection list and labels tab 0 with the count. It binds an adapter and
 * toggles the list when tab 0 is selected, and requests native ads for a non-empty list. When
 * state.registered is false it then starts the radiko load. RadikoEventsCallback chains back only
 * when registered is true, so the two loads never repeat.
 */
package app.epg.callback;

import android.content.Context;
import android.view.View;

import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.agent.TalentAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.talent.TalentPrograms;
import jp.co.miletro.ggm.android.widget.talent.TalentEventView;

import app.callbacks.Receiver;
import app.ads.nativead.NativeAdLoader;
import app.ui.adapter2.TalentProgramsAdapter;
import app.util.text.TextHelpers;

/**
 * TV 动态事件加载结果。
 * <p>
 * 成功时填充 TV tab；无论成功或失败，registered 为 false 时继续加载 radiko 事件。
 */
public class TalentEventsCallback implements TalentAgent.ITalentAgentEventsCallbacks {

    /**
     * 本次人物页请求对应的输入和可写 UI 快照。
     */
    public final TalentReminder state;
    /**
     * 加载广告和后续节目列表使用的 Context。
     */
    public final Context context;

    /**
     * @param s 当前请求状态和 viewHolder
     * @param context 加载广告和后续节目列表使用的 Context
     */
    public TalentEventsCallback(TalentReminder s, Context context) {
        state = s;
        this.context = context;
    }

    @Override
    public void onLoaded(TalentPrograms result) {
        TalentDetailActivity ac = ((EventsViewHost) state.viewHolder).activity;
        TalentEventView tv = ac.mTalentEventView;
        Receiver admob = ac.tvItemReceiver;
        // A null result leaves the TV tab untouched but does not stop the chain below.
        if (result != null) {
            // A new list replaces any earlier one, so selections from a previous load do not carry
            // over.
            tv.tvSelections = TextHelpers.newSyncList();
            // 每 5 条节目对应一个广告位，至少一个
            int slotCount = result.getTalentProgramsDetailList().size() < 5 ? 1
                    : result.getTalentProgramsDetailList().size() / 5;
            for (int i = 0; i < slotCount; i++) {
                tv.tvSelections.add(Boolean.FALSE);
            }
            tv.setTabText(0,
                    TextHelpers.newBuilderString("\u30c6\u30ec\u30d3\uff08").append(result.getResultCount())
                            .append("\u4ef6\uff09").toString());
            if (result.getTalentProgramsDetailList() != null && result.getTalentProgramsDetailList().size() > 0) {
                tv.tvAdapter = new TalentProgramsAdapter(tv.context, result.getTalentProgramsDetailList(), admob);
                // Only a selected tab 0 gets the adapter attached; otherwise it is just kept in
                // tv.tvAdapter.
                if (tv.mTabLayout.getSelectedTabPosition() == 0) {
                    tv.mEventsRecyclerView.setAdapter(tv.tvAdapter);
                    tv.mEventsRecyclerView.setVisibility(View.VISIBLE);
                    tv.mBottomSpaceView.setVisibility(View.GONE);
                }
            } else if (tv.mTabLayout.getSelectedTabPosition() == 0) {
                tv.mEventsRecyclerView.setVisibility(View.GONE);
                tv.mBottomSpaceView.setVisibility(View.VISIBLE);
            }
        }

        if (result != null && (result.getTalentProgramsDetailList() != null)
                && (result.getTalentProgramsDetailList().size() > 0)) {
            int ltTime = result.getTalentProgramsDetailList().size() / 5;
            // Gives the same count as slotCount, so one ad is requested per selection entry.
            int ltRadikoTime = (ltTime >= 1) ? ltTime : 1;
            // 根据TV一览数据加载广告
            TalentReminder state = this.state;
            Context context = this.context;
            new NativeAdLoader().loadAds(context, ltRadikoTime, new TalentEventAdCallback(state));
        }

        if (!state.registered) {
            TalentReminder state = this.state;
            Context context = this.context;
            // Passes the same state and context, so the radiko callback fills the same page.
            TalentAgent.getInstance().loadRadikoPrograms(state.talentId, new RadikoEventsCallback(state, context));
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        // A failed TV load still moves on to radiko.
        if (!state.registered) {
            TalentReminder state = this.state;
            Context context = this.context;
            TalentAgent.getInstance().loadRadikoPrograms(state.talentId, new RadikoEventsCallback(state, context));
        }
    }

}
