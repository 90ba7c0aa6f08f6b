/*
 * Base for launch-time screens that make startup depend on connectivity. Both onCreate and
 * onNewIntent run checkNetworkAndLoad. When a network is connected, it requests the custom
 * other-menu data and hands control to the subclass's onNetworkConnected; otherwise it replaces
 * this screen with LogoActivity in offline mode. The open methods let subclasses move on to
 * loading or prefecture registration, and each one carries the "LAUNCH_ID" extra forward and
 * finishes this activity.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import jp.co.miletro.ggm.android.agent.VersionInfoAgent;

import app.ui.listeners.CustomOtherMenuSaveCallback;

abstract public class AbstractInitializationActivity extends NoLayoutActivityBase {
    public static final int DEFAULT_LAUNCH_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent();

        checkNetworkAndLoad();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before checkNetworkAndLoad, because that method and the open methods
        // read "LAUNCH_ID" from getIntent().
        setIntent(intent);

        checkNetworkAndLoad();
    }

    abstract public void onNetworkConnected();

    public final void checkNetworkAndLoad() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        // The assignment inside the condition runs only when the manager is non-null; a null
        // manager or a null active network counts as offline.
        boolean isNetConnected = (connectivityManager != null
                && (networkInfo = connectivityManager.getActiveNetworkInfo()) != null
                && networkInfo.isConnected());

        if (isNetConnected) {
            VersionInfoAgent.getInstance().loadCustomOtherMenuData(
                    new CustomOtherMenuSaveCallback(this));
            onNetworkConnected();
        } else {
            // Without a connection the logo screen is opened in offline mode.
            int launchId = getIntent().getIntExtra("LAUNCH_ID",
                    DEFAULT_LAUNCH_ID);
            Intent intent = new Intent(this, LogoActivity.class);
            intent.setAction("INTENT_ACTION_OFFLINE_MODE");
            intent.putExtra("LAUNCH_ID", launchId);
            startActivity(intent);
            finish();
        }
    }

    public final void openLoadingScreen() {
        int launchId = getIntent().getIntExtra("LAUNCH_ID",
                DEFAULT_LAUNCH_ID);
        Intent intent = new Intent(this, LoadingActivity.class);
        // Unlike the other destinations, the loading screen also receives this intent's action.
        intent.setAction(getIntent().getAction());
        intent.putExtra("LAUNCH_ID", launchId);
        startActivity(intent);

        finish();
    }

    public final void openPrefectureRegistration() {
        int launchId = getIntent().getIntExtra("LAUNCH_ID",
                DEFAULT_LAUNCH_ID);
        Intent intent = new Intent(this, PrefectureRegistrationActivity.class);
        intent.putExtra("LAUNCH_ID", launchId);
        startActivity(intent);
        finish();
    }
}
