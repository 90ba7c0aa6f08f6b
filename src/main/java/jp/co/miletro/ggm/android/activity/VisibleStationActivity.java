/*
 * Hosts the station visibility settings in a tabbed pager and reloads station data after the user
 * changes visibility. A listener registered with StationVisibilityManager marks stationListDirty.
 * onStop checks that flag, requests all stations again with the premium setting, and clears it.
 * onStart and onStop open and close a behavior-log session through registrationId.
 */
package jp.co.miletro.ggm.android.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import java.lang.ref.WeakReference;

import app.ui.adapter2.SiTypePagerAdapter2;
import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;
import app.epg.favorite.StationLoadCallback;
import app.epg.favorite.StationVisibilityManager;

import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.widget.StationSettingsTabLayout;

/**
 * 局の表示設定を行う画面<br>
 */
public class VisibleStationActivity extends ActivityBase {

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    public StationSettingsTabLayout mStationSettingsTabLayout;

    public SiTypePagerAdapter2 pagerAdapter;
    /**
     * True means station data is stale. It is set by the visibility listener and cleared in
     * onCreate and after each reload in onStop.
     */
    public boolean stationListDirty;
    /**
     * The manager holds this listener only weakly, so this field is what keeps it reachable for as
     * long as the activity lives.
     */
    public StationVisibilityManager.StationVisibilityListener stationChangeListener = new StationVisibilityManager.StationVisibilityListener() {
        @Override
        public void onVisibilityChanged() {
            stationListDirty = true;
        }
    };
    public int registrationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_visible_station);
        ButterKnife.bind(this, this.getWindow().getDecorView());

        String title = getString(R.string.settings_visible_station_title);
        normalHeader.setTitle(title);

        // ヘッダータブを隠す
        hideTabBar();

        // onStopで番組表データの再読み込みが必要かを保持する変数
        stationListDirty = false;

        // StationVisibilityManagerにセットする
        StationVisibilityManager manager = StationVisibilityManager.INSTANCE;
        StationVisibilityManager.StationVisibilityListener listener = this.stationChangeListener;
        if (listener != null) {
            // Stored as a WeakReference so the singleton manager does not keep this activity
            // alive. The assignment replaces any listener registered earlier.
            manager.visibilityListener = new WeakReference<>(listener);
        }

        pagerAdapter = new SiTypePagerAdapter2(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs keep their
        // fragments when switching.
        mViewPager.setOffscreenPageLimit(2);

        // The tabs are taken from the adapter already set on the pager, so the adapter must be
        // attached first.
        mStationSettingsTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // =========
        // 復帰ログを送信する
        // =========
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // =========
        // SJログを送信
        // =========
        CalraLin sjLog = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        ActionLogUploader.instance.upload(sjLog);

        // =========
        // 画面の表示ログを送信する
        // =========
        registrationId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
    }

    @Override
    public void onStop() {
        // 表示局が変更されていれば局データを再読み込みする
        if (stationListDirty) {
            StationVisibilityManager manager = StationVisibilityManager.INSTANCE;

            boolean isPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
            // The reload uses the current premium setting and passes its results to a
            // StationLoadCallback tied to the manager. The flag is then cleared, so a later stop
            // without new changes does not reload again.
            StationDataAgent.getInstance().loadAllStation(isPremium, new StationLoadCallback(manager, false, null));
            // flagはfalseに戻しておく
            stationListDirty = false;
        }

        // =========
        // 画面の非表示ログを送信
        // =========
        BehaviorLogger.instance.finishScreen(registrationId, AdIntegrationUtils.getScreenName(this));

        // The session is closed before super.onStop.
        super.onStop();
    }

    @Override
    public void closeActivity() {
        // Both overrides only call ActivityBase, leaving its close and back-press behavior
        // unchanged.
        super.closeActivity();
    }

    @Override
    public void handleBackPress() {
        super.handleBackPress();
    }

}
