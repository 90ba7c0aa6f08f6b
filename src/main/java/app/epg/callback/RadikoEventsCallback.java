/*
 * Handles the radiko program list for a talent page. It rebuilds the radiko selection list and
 * labels tab 1 with the result count. It binds an adapter and shows or hides the list when tab 1
 * is selected, and requests native ads for a non-empty list. When state.registered is true it then
 * starts the TV load. TalentEventsCallback does the reverse when registered is false, so each page
 * load runs both lists once, in an order set by that flag.
 */
package app.epg.callback;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.agent.TalentAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.talent.TalentRadikoPrograms;
import jp.co.miletro.ggm.android.widget.talent.TalentEventView;

import app.callbacks.Sender;
import app.ads.nativead.NativeAdLoader;
import app.ui.adapter2.TalentProgramAdapter;
import app.util.text.TextHelpers;

/**
 * radiko 动态事件加载结果。
 * <p>
 * 成功时填充 radiko tab；无论成功或失败，registered 为 true 时继续加载 TV 事件。
 */
public class RadikoEventsCallback implements TalentAgent.ITalentAgentRadikoEventsCallbacks {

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
    public RadikoEventsCallback(TalentReminder s, Context context) {
        state = s;
        this.context = context;
    }

    @Override
    public void onLoaded(TalentRadikoPrograms result) {
        TalentDetailActivity ac = ((EventsViewHost) state.viewHolder).activity;
        TalentEventView tv = ac.mTalentEventView;
        Sender admob = ac.radikoItemSender;
        // A fresh synchronized list replaces the old one, so selections from an earlier load are
        // dropped.
        tv.radikoSelections = Collections.synchronizedList(new ArrayList<>());
        // 每 5 条节目对应一个广告位，至少一个
        int slotCount = result.getTalentEventList().size() < 5 ? 1 : result.getTalentEventList().size() / 5;
        for (int i = 0; i < slotCount; i++) {
            tv.radikoSelections.add(Boolean.FALSE);
        }
        tv.setTabText(1,
                TextHelpers.newBuilderString("radiko\uff08").append(result.getResultCount()).append("\u4ef6\uff09")
                        .toString());
        if (result.getTalentEventList() != null && result.getTalentEventList().size() > 0) {
            tv.radikoAdapter = new TalentProgramAdapter(tv.context, result.getTalentEventList(), admob);
            // The adapter is stored even when another tab is showing; only a selected tab 1 gets
            // it attached now.
            if (tv.mTabLayout.getSelectedTabPosition() == 1) {
                tv.mEventsRecyclerView.setAdapter(tv.radikoAdapter);
                tv.mEventsRecyclerView.setVisibility(View.VISIBLE);
                tv.mBottomSpaceView.setVisibility(View.GONE);
            }
        } else if (tv.mTabLayout.getSelectedTabPosition() == 1) {
            tv.mEventsRecyclerView.setVisibility(View.GONE);
            tv.mBottomSpaceView.setVisibility(View.VISIBLE);
        }

        if ((result.getTalentEventList() != null) && (result.getTalentEventList().size() > 0)) {
            int ltTime = result.getTalentEventList().size() / 5;
            // Computes the same count as slotCount, so one ad is requested per selection entry.
            int ltRadikoTime = (ltTime >= 1) ? ltTime : 1;
            // 根据radiko一览数据加载广告
            TalentReminder state = this.state;
            Context context = this.context;
            new NativeAdLoader().loadAds(context, ltRadikoTime, new TalentRadikoAdCallback(state));
        }

        if (state.registered) {
            // 继续加载 TV 节目
            TalentReminder state = this.state;
            Context context = this.context;
            // Passes the same state and context, so the TV callback writes into the same page.
            TalentAgent.getInstance().loadTvPrograms(state.talentId, new TalentEventsCallback(state, context));
        }
    }

    @Override
    public void onFailed(GgmError2 error) {
        // A failed radiko load still continues the chain, leaving the radiko tab as it was.
        if (state.registered) {
            TalentReminder state = this.state;
            Context context = this.context;
            TalentAgent.getInstance().loadTvPrograms(state.talentId, new TalentEventsCallback(state, context));
        }
    }

}
