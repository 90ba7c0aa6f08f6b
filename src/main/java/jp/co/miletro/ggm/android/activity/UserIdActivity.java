/*
 * Shows the user id stored in CalraLinPreferences and lets a long press on its panel copy it to
 * the clipboard. onCreate inflates the layout and binds views before filling the text. onStart
 * uploads an SJ log and opens a behavior-log session, onStop closes it, and onRestart logs the
 * return.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * ユーザIDを表示する画面<br>
 */
public class UserIdActivity extends ActivityBase {

    @BindView(R.id.user_id_panel)
    public LinearLayout mUserIdPanel;
    @BindView(R.id.user_id_text)
    public TextView mUserIdText;
    /**
     * Session id from startScreen in onStart, handed back to finishScreen in onStop.
     */
    public int registrationId;

    public View.OnLongClickListener userIdLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // If the clipboard service is unavailable, a failure toast is shown and nothing is
            // copied.
            ClipboardManager cmgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cmgr != null) {
                // The clip has an empty label. Its text is read from the TextView at press time,
                // so it matches what is currently shown.
                ClipData clipData = ClipData.newPlainText("", mUserIdText.getText().toString());    // TextViewからCharSequenceを取得
                cmgr.setPrimaryClip(clipData);
                CharSequence text = getString(R.string.user_id_copy_success);
                Toast.makeText(UserIdActivity.this, text, Toast.LENGTH_SHORT).show();
            } else {
                CharSequence text = getString(R.string.user_id_copy_failure);
                Toast.makeText(UserIdActivity.this, text, Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the long press, so no further long-click handling runs.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is added before binding, because ButterKnife searches the decor view and
        // throws if a bound id is missing.
        addContentLayout(R.layout.activity_user_id);
        ButterKnife.bind(this, getWindow().getDecorView());

        String title = getString(R.string.settings_user_title);
        normalHeader.setTitle(title);

        mUserIdText.setText(CalraLinPreferences.getUserId());

        mUserIdPanel.setOnLongClickListener(userIdLongClickListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // =========
        // SJログを送信
        // =========
        CalraLin sjLog = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        // The SJ log uses getNewLogScreenName, while the behavior logs use getScreenName.
        ActionLogUploader.instance.upload(sjLog);

        // =========
        // 画面の表示ログを送信する
        // =========
        registrationId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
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
    public void onStop() {
        // =========
        // 画面の非表示ログを送信
        // =========
        BehaviorLogger.instance.finishScreen(registrationId, AdIntegrationUtils.getScreenName(this));

        // The session is closed before super.onStop.
        super.onStop();
    }

}
