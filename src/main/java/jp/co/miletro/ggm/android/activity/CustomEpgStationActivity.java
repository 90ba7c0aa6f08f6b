/*
 * Lets the user edit a custom broadcaster list. A ViewPager with tabs holds the station pages, and
 * the header shows the current station count against the fixed "/ 30チャンネル" maximum. The shared
 * StationListManager reports count changes through countListener, which updates the counter and
 * marks the list as changed. onStop then saves the manager's station ids into the user setting and
 * clears the flag. Screen start, stop and return are reported to BehaviorLogger.
 */
package jp.co.miletro.ggm.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import ads.integration.AdIntegrationUtils;

import app.calralin.BehaviorLogger;
import app.epg.favorite.StationListManager;
import app.ui.adapter2.SiTypePagerAdapter;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;
import jp.co.miletro.ggm.android.widget.StationSettingsTabLayout;

public class CustomEpgStationActivity extends ActivityBase {

    @BindView(R.id.tab_layout)
    public StationSettingsTabLayout mStationSettingsTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.count_text)
    public TextView mCountText;
    @BindView(R.id.max_count_text)
    public TextView mMaxCountText;

    public SiTypePagerAdapter pagerAdapter;
    public boolean broadcasterChanged;
    public int sessionId;

    public StationListManager.CountListener countListener = new StationListManager.CountListener() {
        @Override
        public void onCountChanged(int currentCount) {
            mCountText.setText(String.valueOf(currentCount));
            broadcasterChanged = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_custom_epg_station);
        // Binding runs against the decor view after addContentLayout, so the inflated ids are
        // present when the fields are looked up.
        ButterKnife.bind(this, getWindow().getDecorView());

        String title = getString(R.string.custom_epg_edit_title);
        normalHeader.setTitle(title);
        hideTabBar();

        broadcasterChanged = false;

        mCountText.setText(String.valueOf(
                StationListManager.instance.getStationCount()));
        mMaxCountText.setText("/ 30チャンネル");
        StationListManager.instance.addListener(countListener);
        pagerAdapter = new SiTypePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so moving between nearby tabs
        // does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(2);

        mStationSettingsTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The returned id is kept so onStop can close the same screen session.
        sessionId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
    }

    @Override
    public void onStop() {
        if (broadcasterChanged) {
            StationListManager stationListManager = StationListManager.instance;
            // Saving is skipped while the manager has no station id list, but the changed flag is
            // still cleared, so those edits are not retried at the next stop.
            if (stationListManager.stationIds != null) {
                UserSetting userSetting = UserSettingBuilder.newBuilder()
                        .setCustomBroadcasterList(stationListManager.stationIds).build(GGMApplication.instance);
                UserSettingAgent.getInstance().updateUserSetting(userSetting, null);
            }
            broadcasterChanged = false;
        }
        BehaviorLogger.instance.finishScreen(sessionId, AdIntegrationUtils.getScreenName(this));
        super.onStop();
    }
}
