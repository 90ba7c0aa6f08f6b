package jp.co.miletro.ggm.android.activity;

import android.app.Activity;
import android.content.Context;

import app.callbacks.PlaybackController;
import jp.co.miletro.ggm.android.agent.AdLoadAgent;
import jp.co.miletro.ggm.android.agent.FirebaseRemoteConfigAgent;

public class LoadingActivity extends AbstractLoadingActivity {

    /**
     * The app-open ad the remote config starts on a listed day. Its flow ends in dataLoadListener
     * (AppOpenAdLoadListener calls it on every path); stopping it opens today's list at once, unless
     * that has already happened.
     */
    public PlaybackController appOpenAdController = new PlaybackController() {
        @Override
        public void start(Activity activity, Context appContext, String url) {
            AdLoadAgent.getInstance().loadAd(activity, dataLoadListener, url);
        }

        @Override
        public void stop() {
            if (!dataLoaded) {
                dataLoadListener.onFinished();
            }
        }
    };

    /**
     * Here the main flow is only opening today's list, after the app-open ad when the remote config
     * lists today.
     */
    @Override
    public void startMainFlow() {
        FirebaseRemoteConfigAgent.getInstance().setFirebaseRemoteConfigInstance(getApplicationContext(), this, appOpenAdController);
    }
}
