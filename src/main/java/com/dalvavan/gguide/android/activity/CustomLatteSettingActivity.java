/*
 * Screen that shows the custom EPG settings layout under a header title, with the tab bar hidden.
 * A button on it opens CustomEpgStationActivity. onStart uploads a view log and starts a
 * behaviour-log session, and onStop finishes that session with the stored id.
 */
package com.dalvavan.gguide.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.fragment.SimpleDialogFragment;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;

import jp.co.miletro.ggm.android.activity.CustomEpgStationActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class CustomLatteSettingActivity extends ActivityBase {

    /**
     * Returned by startScreen in onStart and passed to finishScreen in onStop.
     */
    public int sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.addContentLayout(R.layout.activity_custom_latte_setting);

        // With the tab bar GONE, updateNewMark skips this screen and the menu-key slide finds
        // nothing to hide.
        this.hideTabBar();

        // タイトルを設定
        String titleStr = getString(R.string.settings_custom_epg_title);
        normalHeader.setTitle(titleStr);

        // 追加・削除ボタン押下時の処理
        Button addAndDeleteButton = findViewById(R.id.addAndDeleteButton);
        addAndDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomLatteSettingActivity.this, CustomEpgStationActivity.class);
                // Goes through the ActivityBase override, which adds the screen-name extra and
                // applies the slide transition because the target is not a tab screen.
                CustomLatteSettingActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only after a stop, so this logs a return to the screen.
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        CalraLin calraLin = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        ActionLogUploader.instance.upload(calraLin);

        this.sessionId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
    }

    @Override
    public void onStop() {
        // The session is finished before super.onStop, using the id saved in onStart.
        BehaviorLogger.instance.finishScreen(sessionId, AdIntegrationUtils.getScreenName(this));
        super.onStop();
    }

    /**
     * A positive answer closes this screen, and a negative answer does nothing.
     */
    public class ErrorDialogListener implements SimpleDialogFragment.DialogListener {
        public ErrorDialogListener() {
        }

        @Override
        public void positiveClick() {
            CustomLatteSettingActivity.this.finish();
        }

        @Override
        public void negativeClick() {
        }
    }
}
