/*
 * Builds the guide settings screen: onCreate adds the layout, finds seven panels and gives each a
 * listener, and onStart fills their summaries from EpgPreferences and UserSettingAgent, then
 * uploads a screen-view log. Area and CS type changes go through AlertDialog single-choice lists
 * whose click listeners receive this activity. The area path ends in the static changeArea, which
 * stores a converted area code and restarts TodayListActivity; the CS path comes back through
 * onSettingsChanged. The two switches log an action and then write to UserSettingAgent, and the
 * startup genre is picked in a GenreListDialog.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.dialogs.GenreListDialog;
import app.preferences.EpgPreferences;
import app.push.util.PushHelper;
import app.search.util.SearchUtil;
import app.ui.listeners.AreaChangeClickListener;
import app.ui.listeners.CancelDialogClickListener;
import app.ui.listeners.CancelDialogClickListener2;
import app.ui.listeners.CsTypeChangeClickListener;
import app.ui.listeners.EpgDialogSelectListener;
import app.ui.listeners.EpgSettingsDialogHolder;
import app.util.text.TextHelpers;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.CustomLatteSettingActivity;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import core.model.CsGenre;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.EpgGenreList;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;
import jp.co.miletro.ggm.android.widget.settings.SettingsSwitchPanel;

/**
 * Epg設定画面.
 */
public class EpgSettingsActivity extends ActivityBase {

    public static final int NONE = 0;

    /**
     * These panel references are null until onCreate looks them up, so the listeners and the
     * summary updaters must not be reached before onCreate.
     */
    public SettingsItemPanel areaPanel;
    public SettingsItemPanel channelPanel;
    public SettingsItemPanel csPanel;
    public SettingsSwitchPanel synopsisPanel;
    public SettingsSwitchPanel picturePanel;
    public SettingsItemPanel startupPanel;
    public SettingsItemPanel customPanel;

    /**
     * Area index read from EpgPreferences each time the area dialog opens; it is the dialog's
     * checked row and is public, and the dialog listeners are given this activity.
     */
    public int areaCode;

    public SettingsItemPanel.SettingsPanelListener areaPanelListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {

            // Re-reading on every open makes the checked row match the stored area, and the same
            // index is a position in R.array.ggm_area_name.
            EpgSettingsActivity selfClass = EpgSettingsActivity.this;
            selfClass.areaCode = EpgPreferences.getAreaCode(selfClass);

            AlertDialog.Builder mDialog = new AlertDialog.Builder(selfClass, R.style.GgmDialogTheme);
            mDialog.setTitle(R.string.dialog_area_code_title);
            // Rows come from the same name array that onStart uses for the summary, so the stored
            // code, the checked row and the shown name share one index, for example index 3 gives
            // the fourth name.
            mDialog.setSingleChoiceItems(selfClass.getResources().getStringArray(R.array.ggm_area_name), selfClass.areaCode, new EpgDialogSelectListener(selfClass));
            // Row taps go to EpgDialogSelectListener, OK to AreaChangeClickListener and cancel to
            // CancelDialogClickListener, and each is given this activity.
            mDialog.setPositiveButton(R.string.dialog_ok, new AreaChangeClickListener(selfClass));
            mDialog.setNegativeButton(R.string.dialog_cancel, new CancelDialogClickListener(selfClass));
            mDialog.show();
        }
    };

    public SettingsItemPanel.SettingsPanelListener csTypeListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            EpgSettingsActivity self = EpgSettingsActivity.this;
            int request = NONE;
            // Row order fixes the meaning of the index: 0 is the CSD label and 1 the premium CS
            // label, the same mapping as currentSelectChoice below and updateCsTypeSummary.
            final String[] labels = new String[]{
                    self.getString(R.string.category_csd_text),
                    self.getString(R.string.category_cspd_text)
            };
            int currentSelectChoice = UserSettingAgent.getInstance().isCsSiTypePremium() ? 1 : 0;

            AlertDialog.Builder mDialog = new AlertDialog.Builder(self, R.style.GgmDialogTheme);
            mDialog.setTitle(R.string.settings_cs_type_title);
            // There is no OK button. Row taps go to CsTypeChangeClickListener together with the
            // starting choice, for example 1 when premium is stored.
            mDialog.setSingleChoiceItems(labels, currentSelectChoice, new CsTypeChangeClickListener(self, currentSelectChoice));
            mDialog.setNegativeButton(R.string.dialog_cancel, new CancelDialogClickListener2(self));
            mDialog.show();
        }
    };

    public SettingsItemPanel.SettingsPanelListener channelListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(EpgSettingsActivity.this, VisibleStationActivity.class);
            // The station screen receives this screen's name from AdIntegrationUtils under the
            // OLD_LOG_FROM_SCREEN extra.
            intent.putExtra("OLD_LOG_FROM_SCREEN",
                    AdIntegrationUtils.getScreenName(EpgSettingsActivity.this)
            );
            EpgSettingsActivity self = EpgSettingsActivity.this;
            int request = NONE;
            self.startActivity(intent);
            // Called after startActivity so that the slide-in and scale-fade animations replace
            // the default transition for this launch.
            self.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_scale_fade_out);
        }
    };

    /**
     * Opens the custom LATTE settings with the same transition; on return, onStart recomputes this
     * panel's 設定中/未設定 text from the stored ids.
     */
    public SettingsItemPanel.SettingsPanelListener customListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(EpgSettingsActivity.this, CustomLatteSettingActivity.class);
            EpgSettingsActivity self = EpgSettingsActivity.this;
            int request = NONE;
            self.startActivity(intent);
            self.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_scale_fade_out);
        }
    };


    /**
     * Logs first, then stores: the flag is "1" for on and "0" for off, so switching on uploads
     * flag "1" and then calls setShowSynopsis(true).
     */
    public SettingsSwitchPanel.OnSettingsSwitchListener synopsisListener = new SettingsSwitchPanel.OnSettingsSwitchListener() {
        @Override
        public void onSwitchChanged(boolean value) {
            String flag = String.valueOf(value ? 1 : 0);
            // The map is built from the strings category, event, action and epg_detail_setting,
            // and it is passed twice to createCalraLin, next to the flag pair and the epg_settings
            // name.
            LinkedHashMap<String, String> eventPart = TextHelpers.linkedMapOfTwoPairs("category",
                    "event", "action", "epg_detail_setting");
            CalraLin calraLin = TextHelpers.createCalraLin(eventPart, "flag", flag,
                    "epg_settings", eventPart);
            ActionLogUploader.instance.upload(calraLin);
            // The value is stored through UserSettingAgent, while onStart sets the switch from
            // EpgPreferences.isDetailVisible on the next start.
            UserSettingAgent.getInstance().setShowSynopsis(value);
        }
    };

    /**
     * Same log-then-store order as synopsisListener, with epg_image_setting as the action and
     * setShowImage storing the value; onStart reads it back through isImageVisible.
     */
    public SettingsSwitchPanel.OnSettingsSwitchListener pictureListener = new SettingsSwitchPanel.OnSettingsSwitchListener() {
        @Override
        public void onSwitchChanged(boolean value) {
            String flag = String.valueOf(value ? 1 : 0);
            LinkedHashMap<String, String> eventPart = TextHelpers.linkedMapOfTwoPairs("category",
                    "event", "action", "epg_image_setting");
            CalraLin calraLin = TextHelpers.createCalraLin(eventPart, "flag", flag,
                    "epg_settings", eventPart);
            ActionLogUploader.instance.upload(calraLin);
            UserSettingAgent.getInstance().setShowImage(value);
        }
    };

    /**
     * The genre list offered depends on the stored CS type, so the premium flag read here decides
     * which EpgGenreList the dialog shows.
     */
    public SettingsItemPanel.SettingsPanelListener startupListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            EpgSettingsActivity self = EpgSettingsActivity.this;
            int noneValue = NONE;

            boolean isPremiumCsType = UserSettingAgent.getInstance().isCsSiTypePremium();

            EpgGenreList epgGenreList = GgmGroupAgent.getInstance().getEpgGenreList(isPremiumCsType);
            EpgGenreCore selected = UserSettingAgent.getInstance().getStartupEpgGenreCore();
            // Position of the saved startup genre within that list. It is both the dialog's
            // initial row and the index handed to EpgSettingsDialogHolder along with the dialog.
            int selectedIndex = epgGenreList.getIndex(selected);

            GenreListDialog dialog = new GenreListDialog();
            dialog.genres = epgGenreList;
            dialog.selectedIndex = selectedIndex;

            dialog.listener = new EpgSettingsDialogHolder(self, dialog, selectedIndex);
            // Shown through the platform fragment manager with the tag startup_view; choices reach
            // the holder set as listener, and updateStartupSummary refreshes the panel on the next
            // onStart.
            dialog.show(self.getFragmentManager(), "startup_view");
        }
    };

    /**
     * エリア変更
     */
    public static void changeArea(EpgSettingsActivity owner, int areaCode) {

        // 現在のエリア判定
        if (areaCode != EpgPreferences.getAreaCode(owner)) {
            // Only reached when the requested area differs from the stored one; choosing the same
            // area skips straight to restarting TodayListActivity below.
            ConnectivityManager connectivityManager = (ConnectivityManager) owner.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // The push session id and the PJ_LAST_DISPLAYED_ID key are cleared before the
            // connectivity check, so they are dropped even when an offline change is refused;
            // commit writes the removal synchronously.
            PushHelper.clearPjSessionDisplayedId();
            GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().remove("PJ_LAST_DISPLAYED_ID").commit();
            // getActiveNetworkInfo returns null when there is no network, and that case counts as
            // offline here.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // エリアコード取得
                int ggmAreaCode = SearchUtil.getAreaCode(owner, areaCode);
                // The dialog index is converted by SearchUtil before it is stored, while the
                // comparison above reads the index from EpgPreferences.
                UserSettingAgent.getInstance().setAreaCode(ggmAreaCode);
            } else {
                Toast toast = Toast.makeText(owner, owner.getResources().getString(R.string.toast_region_change_denied), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
                // Offline, the method returns after the toast, so this screen stays open and
                // TodayListActivity is not restarted.
                return;
            }
        }

        // A running TodayListActivity reloads its tabs before a new one is started and this screen
        // finishes; a null static instance only skips the reload.
        TodayListActivity todayListActivity = TodayListActivity.instance;
        if (todayListActivity != null) {
            todayListActivity.loadTabs();
        }
        Intent intent = new Intent(owner, TodayListActivity.class);
        owner.startActivity(intent);
        owner.finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added before the findViewById calls below, or they would return null
        // and setting the listeners would fail.
        addContentLayout(R.layout.activity_settings_custom_epg);

        String title = this.getString(R.string.settings_headline_epg_title);
        normalHeader.setTitle(title);

        areaPanel = findViewById(R.id.area_panel);
        channelPanel = findViewById(R.id.channel_panel);
        csPanel = findViewById(R.id.cs_panel);
        synopsisPanel = findViewById(R.id.synopsis_panel);
        picturePanel = findViewById(R.id.picture_panel);
        startupPanel = findViewById(R.id.startup_panel);
        customPanel = findViewById(R.id.custom_panel);

        // Five item panels get click listeners and the two switch panels get switch listeners, all
        // from the fields declared above.
        areaPanel.setOnSettingsPanelListener(areaPanelListener);

        channelPanel.setOnSettingsPanelListener(channelListener);
        csPanel.setOnSettingsPanelListener(csTypeListener);
        synopsisPanel.setOnSettingsSwitchListener(synopsisListener);
        picturePanel.setOnSettingsSwitchListener(pictureListener);
        startupPanel.setOnSettingsPanelListener(startupListener);
        customPanel.setOnSettingsPanelListener(customListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Summaries are rebuilt on every onStart, so changes made in the dialogs or in the screens
        // opened from here show up when the user comes back.
        String[] areaNames = this.getResources().getStringArray(R.array.ggm_area_name);
        int areaIndex = EpgPreferences.getAreaCode(this);
        // The stored area code indexes the name array; with no area stored (-1) the panel keeps its text.
        if (areaIndex >= 0) {
            areaPanel.setSelectedValue(areaNames[areaIndex]);
        }

        updateCsTypeSummary();

        // カスタムLATTEの設定から、設定有無を取得
        ArrayList<String> customLatteIds = EpgPreferences.getCustomLatteIds(this);
        // A null list and an empty list both count as not set: zero ids shows 未設定, and one or more
        // shows 設定中.
        if (customLatteIds != null && customLatteIds.size() > 0) {
            customPanel.setSelectedValue("設定中");
        } else {
            customPanel.setSelectedValue("未設定");
        }

        // Each switch is disabled while its stored value from EpgPreferences is applied and
        // re-enabled right after.
        synopsisPanel.setEnabled(false);
        synopsisPanel.setChecked(EpgPreferences.isDetailVisible(this));
        synopsisPanel.setEnabled(true);

        picturePanel.setEnabled(false);
        picturePanel.setChecked(EpgPreferences.isImageVisible(this));
        picturePanel.setEnabled(true);
        updateStartupSummary();

        // A screen-view log built from the new-style screen name is uploaded on every start,
        // including returns from the child screens.
        CalraLin calraLin = PushHelper.linkedSvLog(
                AdIntegrationUtils.getNewLogScreenName(this)
        );
        ActionLogUploader.instance.upload(calraLin);
    }

    /**
     * Called by the CS type confirm dialog once the new type is stored.
     */
    public void onSettingsChanged() {
        updateCsTypeSummary();
    }

    /**
     * True maps to the premium CS text and false to the CSD text, the same pairing as the dialog
     * rows; the panel is then re-enabled.
     */
    public final void updateCsTypeSummary() {
        boolean isPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        int stringResId = isPremium ? R.string.category_cspd_text : R.string.category_csd_text;
        csPanel.setSelectedValue(this.getString(stringResId));
        csPanel.setEnabled(true);
    }

    /**
     * For a CS startup genre the summary is the type name and the CS genre name joined by one
     * space; any other type shows the type name alone.
     */
    public final void updateStartupSummary() {
        EpgGenreCore selected = UserSettingAgent.getInstance().getStartupEpgGenreCore();
        String value;
        if (selected.getSiType().isCsSiType()) {
            EpgGenre epgGenre = GgmGroupAgent.getInstance().getEpgGenre(selected);
            CsGenre csGenre = (epgGenre != null) ? epgGenre.getCsGenreData() : null;
            // When no EpgGenre or no CS genre data is found, value stays null and the panel keeps
            // its earlier text instead of showing half a label.
            value = (csGenre != null) ? epgGenre.getSiType().getName() + " " + csGenre.name : null;
        } else {
            value = selected.getSiType().getName();
        }
        if (value != null) {
            startupPanel.setSelectedValue(value);
        }
    }
}
