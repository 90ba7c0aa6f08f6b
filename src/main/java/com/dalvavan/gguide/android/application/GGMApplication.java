/*
 * Sets up process-wide state when the app process starts and exposes it through the static
 * instance field. The constructor publishes the object before onCreate runs. onCreate resets the
 * review-prompt trial count when the version-name check asks for it, initializes preferences and
 * tags crash reports with the stored user ID, starts the two ad SDKs and App Open ads, and fills
 * categoryMap. Registering with the process lifecycle makes onStart and onStop keep appState in
 * step with foreground and background.
 */
package com.dalvavan.gguide.android.application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dalvavan.gguide.android.widget.LatteView;


import app.lifecycle.ForegroundTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.AdLoadAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.AppState;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.model.favorite.ResumeFavoriteEditItem;
import jp.co.miletro.ggm.android.model.favorite.ResumeFavoriteItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.schedule.BroadcastSchedule;
import app.schedule.GenreCatalog;
import app.util.CrashLogger;

/**
 * アプリケーションの個別の初期化処理を記述
 */
public class GGMApplication extends MultiDexApplication implements DefaultLifecycleObserver {
    /**
     * Assigned in the constructor, so it is non-null from the moment the framework creates the
     * application object, even before onCreate runs.
     */
    public static GGMApplication instance = null;

    public boolean ready = false;
    public EpgGenreCore epgGenreCore;
    public FavoriteData favoriteData;
    public FavoriteBroadCast favoriteBroadCast;
    public ResumeFavoriteEditItem resumeFavoriteEditItem;
    public ResumeFavoriteItem resumeFavoriteItem;
    // アプリの起動状態を管理
    public AppState appState;
    public long lastTimestamp;

    /**
     * Assigned at the end of onCreate to the same map object held by GenreCatalog.INSTANCE.genres,
     * so both references see the same entries.
     */
    public LinkedHashMap<String, ArrayList<String>> categoryMap;
    public BroadcastSchedule behaviorLogger;
    public LatteView latteView;

    public GGMApplication() {
	    super();
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // バージョン名が変わった場合はレビュー促進の試行回数をリセットする
        UserSettingAgent userSettingAgent = UserSettingAgent.getInstance();
        // The version check is skipped when no agent instance is returned, so onCreate continues
        // without resetting the trial count.
        if (userSettingAgent != null) {
	        if (userSettingAgent.shouldUpdateSettingsForVersionName()) {
    	        userSettingAgent.resetReviewUrgeTrialCount();
	        }
        }

        // Preferences are initialized before the user ID is read from them.
        CalraLinPreferences.initialize();
        CalraLinPreferences.getUserId();
        String userId = CalraLinPreferences.getUserId();

        // ユーザーIDをセットする
        CrashLogger.crashlytics.setUserId(userId);

        // Mobile Ads SDK の初期化
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // From here on, ForegroundTracker.instance receives the callbacks of every activity this
        // application starts.
        registerActivityLifecycleCallbacks(ForegroundTracker.instance);

        // Audience Network の初期化
        AudienceNetworkAds.initialize(instance);

        // プロセスのライフサイクルを監視する
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // App Open Adsを初期化する
        AdLoadAgent.getInstance().initAppOpenAd(this);

        // Done last, after every SDK call above has returned.
        categoryMap = GenreCatalog.INSTANCE.genres;
    }

	@Override
	public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
		// The observer is detached and the state set to NONE, so appState no longer tracks
		// foreground changes after this.
		owner.getLifecycle().removeObserver(this);
        appState = AppState.NONE;
	}

	/**
	 * アプリがフォアグラウンドに移行したときに呼び出される
	 */
	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
		// Read by other code through instance to tell whether the app is visible.
		appState = AppState.FOREGROUND;
	}

	/**
	 * アプリがバックグランドに移行したときに呼び出される
	 */
	@Override
	public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
		appState = AppState.BACKGROUND;
	}

	/**
	 * The remaining overrides only pass through to the interface defaults and change no state.
	 */
	@Override
	public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
	}

	@Override
	public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
	}

	@Override
	public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
	}

}
