/*
 * Lists app-information entries in a RecyclerView. onCreate reads an ArrayList of AppInfoViewData
 * from the "APP_INFO_VIEW_DATA_LIST" extra and sets the header title. It then builds an
 * AppInfoAdapter that receives the list, two callback objects bound to this activity, and the
 * recycler view itself. onStart uploads a screen-view log each time the screen becomes visible.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.ui.adapter2.AppInfoAdapter;
import app.ui.listeners.AppInfoPanelCallback;
import app.ui.listeners.AppInfoSettingHolder;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.AppInfoViewData;

public class AppInfoSettingActivity extends ActivityBase {
    public RecyclerView recyclerView;
    public AppInfoAdapter  adapter;
    public ArrayList<AppInfoViewData> appInfoList = new ArrayList<>();

    static {
        new AppInfoSettingActivity();
    }

    public AppInfoSettingActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The unchecked cast replaces the empty list from the field initializer. getExtras()
        // returns null when the intent carries no extras, and a missing key yields a null list.
        appInfoList = (ArrayList<AppInfoViewData>) intent.getExtras().get("APP_INFO_VIEW_DATA_LIST");

        String title = getString(R.string.settings_notice_title);
        normalHeader.setTitle(title);

        addContentLayout(R.layout.activity_app_info_settings);

        recyclerView = (RecyclerView) findViewById(R.id.app_info_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new AppInfoAdapter( getApplicationContext(), appInfoList,
                new AppInfoPanelCallback(this),
                new AppInfoSettingHolder(this),
                this.recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        CalraLin calraLin = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        ActionLogUploader.instance.upload(calraLin);
    }
}
