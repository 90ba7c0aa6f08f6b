/*
 * Settings row that opens the app-info screen. The constructor inflates the row, sets its title
 * from a string resource and routes taps on the background view to clickListener. A tap has effect
 * only after setOnSettingsAppInfoPanelListener has supplied a listener; it then logs an action and
 * starts AppInfoSettingActivity with data taken from the listener's outer settings activity.
 * setNewDotBadgeHidden toggles the new-item dot on its own.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.AppInfoSettingActivity;
import jp.co.miletro.ggm.android.activity.SettingsActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

import app.calralin.ActionLogUploader;

public class SettingAppInfoPanel extends LinearLayout {

    @BindView(R.id.background_view)
    public View mBackgroundView;

    @BindView(R.id.title_text)
    public TextView titleText;

    @BindView(R.id.new_dot_notice_badge)
    public View newDotNoticeBadge;

    /**
     * Declared as an empty marker type; the click handler casts it to the settings activity
     * callback to reach that activity.
     */
    public AppInfoPanelListener listener;

    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener the tap does nothing, not even logging. Any listener set must be a
            // SettingsActivity.AppInfoPanelCallback, or the cast below throws ClassCastException.
            if (listener == null)
                return;

            // 設定画面のリスナーとして、行動ログを送りアプリ情報画面を開く
            SettingsActivity.AppInfoPanelCallback callback = (SettingsActivity.AppInfoPanelCallback) listener;
            // A LinkedHashMap keeps the two category and action pairs in insertion order for the
            // action log entry.
            LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "info_tap");
            // The log entry is uploaded through the shared ActionLogUploader instance before the
            // activity starts.
            CalraLin log = new CalraLin("others", map);
            ActionLogUploader.instance.upload(log);
            // Built from GGMApplication.instance, but started through callback.outer.
            Intent intent = new Intent(GGMApplication.instance, AppInfoSettingActivity.class);
            // The receiving activity must read the list under this exact key.
            intent.putExtra("APP_INFO_VIEW_DATA_LIST", callback.outer.appInfoViewDataList);
            callback.outer.startActivity(intent);
        }
    };

    public SettingAppInfoPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_settings_appinfo_panel, this);
        ButterKnife.bind(this, view);

        // The title is fixed from a resource here, so any text the layout gives the title view is
        // overwritten.
        titleText.setText(context.getString(R.string.settings_notice_title));

        mBackgroundView.setOnClickListener(clickListener);
    }

    public void setOnSettingsAppInfoPanelListener(AppInfoPanelListener listener) {
        this.listener = listener;
    }

    public void setNewDotBadgeHidden(boolean hidden) {
        // Hiding uses GONE, so the badge also gives up its layout space.
        if (hidden) {
            newDotNoticeBadge.setVisibility(View.GONE);
        } else {
            newDotNoticeBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 情報タップ時のリスナーです。
     */
    public interface AppInfoPanelListener {

    }
}
