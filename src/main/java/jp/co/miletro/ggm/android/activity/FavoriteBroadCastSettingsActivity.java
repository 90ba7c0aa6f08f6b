/*
 * Lets the user switch three broadcast-type flags of a FavoriteBroadCast on or off, and opens the
 * CS choice screen from a fourth panel. onCreate takes the FavoriteBroadCast held by the
 * application when there is one, otherwise the one read from UserSettingAgent, wires the panels to
 * the listener fields and shows the current flags. Each switch listener sets its flag and raises
 * settingsChanged; onStop then uploads an action log with the parsed type list and hands the
 * object back to UserSettingAgent.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import app.calralin.ActionLogUploader;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;
import jp.co.miletro.ggm.android.widget.settings.SettingsSwitchPanel;

public class FavoriteBroadCastSettingsActivity extends ActivityBase {
    public SettingsSwitchPanel dttbSettingsPanel;
    public SettingsSwitchPanel bsSettingsPanel;
    public SettingsSwitchPanel bs4kSettingsPanel;
    public SettingsItemPanel csSettingsPanel;

    public FavoriteBroadCast favoriteBroadCast;
    /**
     * Shared by the three switch listeners and onStop: true means a switch has been changed since
     * the object was last written.
     */
    public boolean settingsChanged = false;

    public SettingsSwitchPanel.OnSettingsSwitchListener dttbSwitchListener = new SettingsSwitchPanel.OnSettingsSwitchListener() {
        @Override
        public void onSwitchChanged(boolean isChecked) {
            // Changes the object in place; when it came from GGMApplication.instance this is the
            // application's shared object, so the new value is seen elsewhere before onStop saves
            // it.
            favoriteBroadCast.setTd(isChecked);
            settingsChanged = true;
        }
    };

    public SettingsSwitchPanel.OnSettingsSwitchListener bsSwitchListener = new SettingsSwitchPanel.OnSettingsSwitchListener() {
        @Override
        public void onSwitchChanged(boolean isChecked) {
            favoriteBroadCast.setBs(isChecked);
            settingsChanged = true;
        }
    };

    public SettingsSwitchPanel.OnSettingsSwitchListener bs4kSwitchListener = new SettingsSwitchPanel.OnSettingsSwitchListener() {
        @Override
        public void onSwitchChanged(boolean isChecked) {
            favoriteBroadCast.setBs4k(isChecked);
            settingsChanged = true;
        }
    };

    public SettingsItemPanel.SettingsPanelListener csPanelListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // Only the tap is logged here; the CS choice itself is logged and saved by
            // FavoriteCsSettingsActivity in its own onStop, not by this screen.
            LinkedHashMap extras = new LinkedHashMap();
            extras.put("category", "event");
            extras.put("action", "favorite_cs_type_setting_tap");
            final CalraLin log = new CalraLin("favorite_si_type_settings", extras);
            ActionLogUploader.instance.upload(log);
            // The intent is built with the application context but started through this activity's
            // startActivity.
            Intent intent = new Intent(GGMApplication.instance,
                                       FavoriteCsSettingsActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_favorite_broadcast_settings);

        String title = getString(R.string.broadcast_settings_favorite_title);
        normalHeader.setTitle(title);

        /*
         * データの取得
         */
        favoriteBroadCast = new FavoriteBroadCast();
        // Prefers the application's object; in both branches the FavoriteBroadCast created just
        // above is replaced.
        if(GGMApplication.instance.favoriteBroadCast != null){
            favoriteBroadCast = GGMApplication.instance.favoriteBroadCast;
        } else {
            favoriteBroadCast =  UserSettingAgent.getInstance().isAllFavBroadCast();
        }

        /*
         * レイアウトの取得
         */
        dttbSettingsPanel = (SettingsSwitchPanel) findViewById(R.id.favorite_dttb_settings_panel);
        bsSettingsPanel = (SettingsSwitchPanel) findViewById(R.id.favorite_bs_settings_panel);
        bs4kSettingsPanel = (SettingsSwitchPanel) findViewById(R.id.favorite_bs4k_settings_panel);
        csSettingsPanel = (SettingsItemPanel) findViewById(R.id.favorite_cs_settings_panel);

        /*
         * イベント登録
         */
        dttbSettingsPanel.setOnSettingsSwitchListener(dttbSwitchListener);
        bsSettingsPanel.setOnSettingsSwitchListener(bsSwitchListener);
        bs4kSettingsPanel.setOnSettingsSwitchListener(bs4kSwitchListener);
        csSettingsPanel.setOnSettingsPanelListener(csPanelListener);

        /*
         * Panelに設定値を設定
         */
        dttbSettingsPanel.setEnabled(false);
        // Each switch is disabled while its stored flag is applied and enabled again right after,
        // in the same order for all three switches.
        dttbSettingsPanel.setChecked(favoriteBroadCast.isTd());
        dttbSettingsPanel.setEnabled(true);
        bsSettingsPanel.setEnabled(false);
        bsSettingsPanel.setChecked(favoriteBroadCast.isBs());
        bsSettingsPanel.setEnabled(true);
        bs4kSettingsPanel.setEnabled(false);
        bs4kSettingsPanel.setChecked(favoriteBroadCast.isBs4k());
        bs4kSettingsPanel.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // settingsChanged is cleared once the settings are written, so a later stop of this screen
        // uploads the log and writes the settings again only if a switch has changed since.
        super.onStop();

        //設定が変更された場合のみアクションログを出す＆Agentに値を設定する
        if (settingsChanged) {
            //お気に入り番組編成種別のアクションログをupload
            String siType = favoriteBroadCast.getParseSiTypeList();
            // Logged under the same name as the CS tap log but with action change_favorite_si_type
            // and the siType string built from all current flags.
            LinkedHashMap extras = new LinkedHashMap();
            extras.put("category", "event");
            extras.put("action", "change_favorite_si_type");
            extras.put("siType", siType);
            CalraLin log = new CalraLin("favorite_si_type_settings", extras);

            ActionLogUploader.instance.upload(log);
            /*
             * Agentに値を設定
             */
            UserSettingAgent.getInstance().setAllFavoriteBroadCast(favoriteBroadCast);
            settingsChanged = false;
        }

    }
}
