/*
 * Base for the loading screen. loadInitialData runs on creation and on each new intent; when an
 * area code is already set, it arms a 60-second timeout and starts the update check and the
 * ad-info refresh. A pre-draw listener keeps the window from drawing until dataLoaded turns true,
 * which dataLoadListener sets after opening the today list. If the timeout fires first, an error
 * dialog appears, and dismissing it finishes the screen.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

import jp.co.miletro.ggm.android.agent.AdInfoAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;

import app.callbacks.Listener;
import app.dialogs.ErrorDialogFragment;
import app.epg.favorite.UpdateChecker;
import app.ui.listeners.VersionCheckCallback;

abstract public class AbstractLoadingActivity extends NoLayoutActivityBase {
    public static final int DEFAULT_LAUNCH_ID = 0;

    public Handler handler;

    /**
     * Fires 60000 ms (60 s) after loadInitialData posts it to the Handler created in onCreate.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            showErrorDialog(
                    getResources().getString(R.string.error_text_network),
                    getResources().getString(R.string.error_text_load_data_failed));
        }
    };

    public boolean dataLoaded = false;

    public Listener dataLoadListener = new Listener() {
        // openTodayList finishes this activity first, and only then is dataLoaded set, which lets
        // the pre-draw listener allow drawing and remove itself.
        public void onFinished() {
            openTodayList();
            dataLoaded = true;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before loadInitialData posts the timeout to it.
        handler = new Handler();

        getIntent();
        loadInitialData();

        final View contentView = findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (dataLoaded) {
                    // Remove this listener once the data is loaded.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Proceed with drawing.
                    return true;
                } else {
                    // Do not proceed with drawing.
                    return false;
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        getIntent();
        loadInitialData();
    }

    abstract public void startMainFlow();

    public final void loadInitialData() {

        // Only a positive area code counts as already set. With 0 or a negative code, nothing is
        // loaded, no timeout is armed, and this method leaves drawing blocked.
        boolean isCheckAreaSkipped = UserSettingAgent.getInstance().getAreaCode() > 0;
        if (isCheckAreaSkipped) {
            handler.postDelayed(timeoutRunnable, 60000L);
            UpdateChecker.instance.load(new VersionCheckCallback(this));
            AdInfoAgent.getInstance().maybeUpdate();
        }
    }

    public void openTodayList() {
        int launchId = getIntent().getIntExtra("LAUNCH_ID", DEFAULT_LAUNCH_ID);
        Intent intent = new Intent(this, TodayListActivity.class);
        intent.setAction(getIntent().getAction());
        intent.putExtra("LAUNCH_ID", launchId);
        startActivity(intent);
        // Passing 0 for both animations makes the switch to the today list happen without a
        // transition.
        overridePendingTransition(0, 0);
        finish();
    }

    public void showErrorDialog(String title, String message) {
        ErrorDialogFragment.show(this, title, message, true, new ErrorDialogFragment.ErrorDismissListener() {
            @Override
            public void onDismissed() {
                finish();
            }
        });
    }
}
