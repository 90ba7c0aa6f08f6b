/*
 * Fills the talent detail page once the talent profile arrives, working on the activity reached
 * through state.viewHolder. It stores the talent in the shared state, hides the progress bar, and
 * fills the header image, names, profile, source and description rows. It then shows the share
 * controls and selects the program tab that matches state.registered. Finally it writes two logs:
 * a behavior log for the requested id and an action log for the returned talent.
 */
package app.epg.callback;

import org.apache.commons.lang3.StringUtils;
import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.agent.TalentAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.talent.TalentLoadContent;
import jp.co.miletro.ggm.android.model.talent.Talent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.talent.TalentDescriptionItemView;
import jp.co.miletro.ggm.android.widget.talent.TalentDescriptionView;
import jp.co.miletro.ggm.android.widget.talent.TalentEventView;

import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.schedule.KeyValuePair;
import app.network.RequestQueueHolder;
import app.util.text.TextHelpers;
import app.view.TalentDetailView;
import ads.integration.AdIntegrationUtils;

/**
 * 人物基本信息加载结果。
 * <p>
 * 填充人物头图、名字、相关信息、分享按钮和节目 tab，并记录加载日志。
 */
public class TalentProfileCallback implements TalentAgent.ITalentAgentProfileCallbacks {
    /**
     * 本次人物页请求对应的输入和可写 UI 快照。
     */
    public final TalentReminder state;
    /**
     * 外部埋点行为日志使用的 Activity。
     */
    public final Activity activity;

    /**
     * @param s 当前请求状态和 viewHolder
     * @param activity 外部埋点行为日志使用的 Activity
     */
    public TalentProfileCallback(TalentReminder s, Activity activity) {
        state = s;
        this.activity = activity;
    }

    @Override
    public void onLoaded(Talent talent) {
        // Stored in the shared state, from which the action log at the end reads the name and id
        // back. The talent must be non-null, since every line below dereferences it.
        state.talent = talent;
        ProgressBar progressBar = ((EventsViewHost) state.viewHolder).activity.mProgressBar;
        progressBar.setVisibility(View.GONE);
        TalentDetailView viewHolder = state.viewHolder;
        // Tab 1 is radiko and tab 0 is TV, which matches the chain that loads radiko first when
        // registered is true.
        int selectedTab = state.registered ? 1 : 0;
        TalentDetailActivity detailActivity = ((EventsViewHost) viewHolder).activity;
        // Without an image URL, a spacer takes the image's place.
        if (StringUtils.isNotEmpty(talent.getPurl())) {
            detailActivity.mTopImage.setImageUrl(talent.getPurl(),
                    RequestQueueHolder.getInstance(detailActivity).imageLoader);
            detailActivity.mTopImage.setVisibility(View.VISIBLE);
            detailActivity.mSpaceView1.setVisibility(View.GONE);
        } else {
            detailActivity.mTopImage.setVisibility(View.GONE);
            detailActivity.mSpaceView1.setVisibility(View.VISIBLE);
        }
        detailActivity.mKanaText.setText(CalraLinPreferences.toDisplayText(talent.getNameKana()));
        detailActivity.mNameText.setText(CalraLinPreferences.toDisplayText(talent.getName()));
        String profiles = talent.getProfiles();
        // isNotBlank also hides a profile made only of whitespace, which is stricter than the
        // isNotEmpty check on the image.
        if (StringUtils.isNotBlank(profiles)) {
            detailActivity.mProfileText.setVisibility(View.VISIBLE);
            detailActivity.mProfileText.setText(profiles);
        } else {
            detailActivity.mProfileText.setVisibility(View.GONE);
        }
        detailActivity.mKindText.setText(talent.getSourceName());
        detailActivity.mYoshimotoText.setVisibility(talent.isYoshimoto() ? View.VISIBLE : View.GONE);

        TalentDescriptionView descriptionView = detailActivity.mTalentDescriptionView;
        descriptionView.activity = detailActivity;
        descriptionView.talent = talent;
        ArrayList<KeyValuePair> descriptions = talent.getTalentDescriptionDataList();
        // An empty list collapses the expandable area, which in turn hides the whole description
        // view below.
        if (descriptions.size() == 0) {
            descriptionView.mExpandableLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < descriptions.size(); i++) {
                KeyValuePair data = descriptions.get(i);
                TalentDescriptionItemView itemView = new TalentDescriptionItemView(descriptionView.context);
                // 第一项不显示分隔线
                if (i == 0) {
                    itemView.mBorderView.setVisibility(View.GONE);
                }
                itemView.mTitleText.setText(data.key);
                itemView.mDescriptionText.setText(data.value);
                descriptionView.mDescriptionLayout.addView(itemView);
            }
        }
        TalentDescriptionView descriptionView1 = detailActivity.mTalentDescriptionView;
        // The description view and the second spacer are set opposite: the view is VISIBLE exactly
        // when the expandable layout is, and the spacer exactly when it is not.
        descriptionView1.setVisibility(
                descriptionView1.mExpandableLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        detailActivity.mSpaceView2.setVisibility(
                detailActivity.mTalentDescriptionView.mExpandableLayout.getVisibility() != View.VISIBLE
                        ? View.VISIBLE : View.GONE);
        detailActivity.mSharePanel.setVisibility(View.VISIBLE);
        // Share controls appear only after a successful load; the failure path leaves them as they
        // were.
        detailActivity.mTalentDetailHeader.mShareIcon.setVisibility(View.VISIBLE);

        TalentEventView eventView = detailActivity.mTalentEventView;
        TalentEventView.EventActionListener eventListener = detailActivity.eventListener;
        // Selecting before the listener is added keeps this initial selection from reaching
        // tabSelectedListener.
        eventView.mTabLayout.getTabAt(selectedTab).select();
        eventView.mTabLayout.addOnTabSelectedListener(eventView.tabSelectedListener);
        eventView.listener = eventListener;
        // Tab 1 shows the past week range and tab 0 the upcoming range.
        if (selectedTab != 0) {
            eventView.mDateText.setText(eventView.pastWeekRange);
        } else {
            eventView.mDateText.setText(eventView.upcomingRange);
        }

        Activity activity = this.activity;
        String requestTalentId = state.talentId;
        String requestName = state.name;
        HashMap<String, String> params = state.params;
        // The behavior log uses the requested id, name and params, and is skipped when no id was
        // requested.
        if (requestTalentId != null) {
            TalentLoadContent content = new TalentLoadContent(requestTalentId, params);
            String screenName = AdIntegrationUtils.getScreenName(activity);
            BehaviorLogger.instance.logAction("LoadTalentDetail", screenName, requestName, content);
        }

        // The action log instead uses the name and id the server returned for the talent.
        final String name = state.talent.getName();
        final String talentId = String.valueOf(state.talent.getId());

        // Insertion order puts category first, then name.
        LinkedHashMap<String, String> payload = TextHelpers.linkedMapOfTwoPairs("category", "sv", "name", name);
        // The payload is passed twice, together with the talentId pair and the talent_detail
        // label.
        CalraLin calraLin = TextHelpers.createCalraLin(
                payload, "talentId", talentId, "talent_detail",
                payload);
        ActionLogUploader.instance.upload(calraLin);
    }

    @Override
    public void onFailed(GgmError2 error) {
        // The progress bar is hidden for every error. NETWORK and CLIENT (a talent the server does
        // not have) also show the error view.
        ProgressBar pb1 = ((EventsViewHost) state.viewHolder).activity.mProgressBar;
        pb1.setVisibility(View.GONE);
        if (error == GgmError2.NETWORK || error == GgmError2.CLIENT) {
            ((EventsViewHost) state.viewHolder).errConTalentProfile();
        }
    }

}
