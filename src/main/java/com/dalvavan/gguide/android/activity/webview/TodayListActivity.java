/*
 * Hosts the home screen: a tabbed ViewPager filled from a network tab menu, plus two banner slots,
 * one served through Ad Manager and one through AdMob. loadTabs sends the request that
 * HomeTabCallback answers, and it runs again when the app returns to the foreground. Each ad
 * listener and the premium dialog listener set a ready flag and call refreshAdVisibility. That
 * method acts only when the home screen and both slots have reported, then shows one container or,
 * after the premium dialog was shown, reloads both ads. The lifecycle callbacks pause, resume or
 * destroy the ad views and check connectivity.
 */
package com.dalvavan.gguide.android.activity.webview;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;
import app.webview.handlers.RefreshRunnable;
import app.webview.handlers.TodayListFirstLayoutListener;
import app.webview.handlers.TodayListResultCallback;
import app.webview.handlers.TodayListSecondLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.HomeTabMenuData;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.dialogs.ConfirmDialog;
import app.dialogs.ErrorDialogFragment;
import app.dialogs.ReviewDialog;
import app.calralin.ActionLogUploader;
import app.epg.callback.TodayListViews;
import app.push.util.PushHelper;
import app.preferences.UserPrefs;
import app.util.CrashLogger;

public class TodayListActivity extends ActivityBase {
    /**
     * Static so the selected tab survives a new HomeTabCallback; TabPageListener writes it and
     * HomeTabCallback restores it.
     */
    public static int currentTabIndex;
    /**
     * Null until HomeTabCallback receives a body; logTabView and TabPageListener index it, so they
     * rely on a successful load.
     */
    public ArrayList<HomeTabMenuData> tabMenus;
    public TabLayout tabLayout;
    /**
     * Last orientation applied by updateTabLayoutHeight; onConfigurationChanged compares against
     * it to detect a rotation.
     */
    public int orientation;

    public AdView adMobView;
    public AdManagerAdView adManagerView;

    public LinearLayout adMobContainer;
    public LinearLayout adManagerContainer;
    public FrameLayout adMobViewContainer;
    public FrameLayout adManagerViewContainer;

    /**
     * The three ready flags gate refreshAdVisibility; homeReady is set by the premium dialog
     * listener, the other two by the ad listeners.
     */
    public boolean homeReady     = false;
    /**
     * Set from the Ad Manager listener's result and read to choose which container to show.
     */
    public boolean adMobLoaded   = false;
    public boolean adMobReady    = false;
    public boolean adManagerReady   = false;

    /**
     * Set when the premium dialog is shown; the next time all three flags are true, both ads are
     * requested again instead of being revealed.
     */
    public boolean reloadPending = false;

    private LifecycleEventObserver foregroundObserver;

    public ProgressBar progressBar;
    public FrameLayout dialogBackground;
    /**
     * Points to the most recently constructed instance, since the constructor assigns it.
     */
    public static TodayListActivity instance;
    public ActivityResultLauncher<String> mPermissionLauncher;
    public TodayListViews adState;
    /**
     * Listener handed to showPremiumJackIfNeeded in onStart; every callback except onShown marks
     * the home screen ready and retries refreshAdVisibility.
     */
    public PremiumJackCallback dialogListener = new PremiumJackCallback() {
        @Override
        public void onReturned() {
            TodayListViews state = adState;
            // Hides the dialog_background view, the same view as dialogBackground, before
            // prompting for a review.
            state.container.setVisibility(View.GONE);
            state.activity.showReviewPrompt();
            homeReady = true;
            refreshAdVisibility(TodayListActivity.this);
        }

        @Override
        public void onShown() {
            // homeReady stays as it was, so the pending reload waits for a later callback such as
            // onReturned to mark the screen ready.
            reloadPending = true;
        }

        @Override
        public void onSkipped() {
            homeReady = true;
            refreshAdVisibility(TodayListActivity.this);
        }

        @Override
        public void onAlreadyDisplayed() {
            homeReady = true;
            refreshAdVisibility(TodayListActivity.this);
        }
    };

    public TodayListActivity() {
        super();
        instance = this;
    }

    public static void logTabView(TodayListActivity activity, int tabIndex) {
        // Requires tabMenus to be loaded and tabIndex to be within it; a tab whose view is "news"
        // gives the event "home_news" and the screen suffix "news".
        String eventName = "home_" + activity.tabMenus.get(tabIndex).view;
        activity.screenSuffix = activity.tabMenus.get(tabIndex).view;
        HashMap<String, String> params = TextHelpers.singletonMap("category", "sv");
        CalraLin log = new CalraLin(eventName, params);
        ActionLogUploader.instance.upload(log);
    }

    // Runs once the home screen and both ad slots have reported; shows the slot that got an ad
    public static void refreshAdVisibility(TodayListActivity activity) {
        // Each of the three sources has to report before anything changes, so the order in which
        // the premium dialog and the two ads finish does not matter.
        if (!activity.homeReady || !activity.adMobReady || !activity.adManagerReady) {
            return;
        }
        // Clears both ad flags before loadAds, so this method returns early again until both new
        // requests have reported; homeReady stays true.
        if (activity.reloadPending) {
            activity.reloadPending = false;
            activity.adManagerReady = false;
            activity.adMobReady = false;
            activity.loadAds();
            return;
        }
        // adMobLoaded true, meaning the Ad Manager request loaded, reveals the Ad Manager
        // container and hides the AdMob one; otherwise the reverse.
        if (activity.adMobLoaded) {
            activity.adManagerContainer.setVisibility(View.VISIBLE);
            activity.adMobContainer.setVisibility(View.GONE);
            return;
        }
        activity.adManagerContainer.setVisibility(View.GONE);
        activity.adMobContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change recalculates; updateTabLayoutHeight also stores the new
        // orientation for the next comparison.
        if (newConfig.orientation != orientation) {
            updateTabLayoutHeight();
            // Only when no Ad Manager ad has loaded and an AdMob view exists is a RefreshRunnable
            // posted on the AdMob container, so it runs after the current message on the UI
            // thread.
            if (!adMobLoaded && adMobView != null) {
                adMobViewContainer.post(new RefreshRunnable(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_home);

        // adState pairs this activity with the dialog_background view; onStart and the premium
        // listener reach the activity through it.
        adState = new TodayListViews();
        adState.activity = this;
        adState.container = (FrameLayout) findViewById(R.id.dialog_background);

        adMobContainer = (LinearLayout) findViewById(R.id.ad_mob_container);
        adManagerContainer = (LinearLayout) findViewById(R.id.ad_manager_container);
        adMobViewContainer = (FrameLayout) findViewById(R.id.ad_mob_view_container);
        adManagerViewContainer = (FrameLayout) findViewById(R.id.ad_manager_view_container);

        dialogBackground = (FrameLayout) findViewById(R.id.dialog_background);
        progressBar = (ProgressBar) findViewById(R.id.home_progressbar);
        findViewById(R.id.header_menu_wrap).setVisibility(View.GONE);

        // loadTabs looks up the tab views itself, so it must run after the layout is added.
        loadTabs();
        updateTabLayoutHeight();

        // Reload the tabs whenever the app comes back to the foreground, unless suppressed once
        foregroundObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                // ProcessLifecycleOwner sends ON_RESUME when the app as a whole returns to the
                // foreground, not on every activity resume; setting refreshOnResume to false skips
                // one reload and the flag resets itself.
                if (event == Lifecycle.Event.ON_RESUME) {
                    if (refreshOnResume) {
                        loadTabs();
                    } else {
                        refreshOnResume = true;
                    }
                }
            }
        };
        // The observer is registered with a process-wide lifecycle, which outlives this activity;
        // onDestroy removes it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(foregroundObserver);
        // Registered during onCreate, as a result launcher must be registered before the activity
        // is started.
        mPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new TodayListResultCallback(this)
        );
        // The runtime notification permission exists only from API 33, so older devices never
        // request it; the result goes to TodayListResultCallback.
        boolean shouldRequestNotif = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED);
        if (shouldRequestNotif) {
            mPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        // Both ad containers get global layout listeners holding this activity; loadAds reads the
        // AdMob container's width, which is 0 before layout.
        adMobViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TodayListFirstLayoutListener(this));
        adManagerViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TodayListSecondLayoutListener(this));
    }

    @Override
    public void onDestroy() {
        // Removing the observer keeps the process lifecycle from holding this activity after it is
        // destroyed.
        if (foregroundObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(foregroundObserver);
        }
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (adManagerView != null) {
            adManagerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While dialog_background is visible, the ad views are destroyed and hidden rather than
        // paused; onResume still calls resume on them.
        if (dialogBackground.getVisibility() == View.VISIBLE) {
            if (adMobView != null) {
                adMobView.destroyDrawingCache();
                adMobView.destroy();
                adMobView.setVisibility(View.INVISIBLE);
            }
            if (adManagerView != null) {
                adManagerView.destroyDrawingCache();
                adManagerView.destroy();
                adManagerView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (adMobView != null) {
                adMobView.pause();
            }
            if (adManagerView != null) {
                adManagerView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
        if (adManagerView != null) {
            adManagerView.resume();
        }
        // A null ConnectivityManager or no active network counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean networkAvailable = false;
        if (cm != null) {
            NetworkInfo activeNet = cm.getActiveNetworkInfo();
            if (activeNet != null) {
                networkAvailable = activeNet.isConnected();
            }
        }
        // Offline with confirmed false shows the dialog; in every other case confirmed is reset to
        // false, so a confirmed outage is suppressed for one resume only.
        if (!networkAvailable && !ErrorDialogFragment.confirmed) {
            // Showing a dialog on a finishing or destroyed activity is skipped, and an
            // IllegalStateException from show, as thrown after state is saved, is only recorded.
            if (!this.isFinishing() && !this.isDestroyed()) {
                try {
                    String title = getResources().getString(R.string.error_text_network);
                    String message = getResources().getString(R.string.error_text_load_data_failed);
                    ConfirmDialog dialog = ConfirmDialog.newInstance(title, message, null);
                    dialog.show(getSupportFragmentManager(), "network_error");
                } catch (IllegalStateException e) {
                    CrashLogger.crashlytics.recordException(e);
                }
            }
        } else {
            ErrorDialogFragment.confirmed = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TodayListViews state = adState;
        TodayListActivity activity = state.activity;
        // Both the premium dialog and the review prompt are attempted on every start; the premium
        // listener's onReturned tries the review prompt again.
        activity.showPremiumJackIfNeeded(activity, activity.dialogListener);
        state.activity.showReviewPrompt();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Converts the ad height from dp to pixels, so a 50 dp banner at density 2.0 gives 100 px; it
     * writes into the container's existing LayoutParams object.
     */
    public final void setAdHeight(LinearLayout container, AdSize adSize) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(), metrics);
    }

    public final void updateTabLayoutHeight() {
        orientation = getResources().getConfiguration().orientation;
        LinearLayout tabContainer = (LinearLayout) findViewById(R.id.tab_contents_layout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabContainer.getLayoutParams();
        int orientation = this.orientation;
        // Heights are raw pixels: 55 in landscape and 20 in portrait; an undefined orientation
        // keeps the current height.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            params.height = 55;
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            params.height = 20;
        }
        tabContainer.setLayoutParams(params);
    }


    public void loadAds() {
        // Returning here leaves both ready flags unchanged, so after a reload request they stay
        // false, refreshAdVisibility keeps waiting and neither container changes.
        if (!adMobEnabled || !adManagerEnabled) {
            return;
        }

        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(CalraLinPreferences.getAdManagerUnitId(this));
        // A fixed banner size; its height sizes the Ad Manager container before the request.
        adManagerView.setAdSizes(AdSize.BANNER);

        // Clearing the container first means a reload from refreshAdVisibility replaces the
        // previous view instead of stacking a second one.
        adManagerViewContainer.removeAllViews();
        adManagerViewContainer.addView(adManagerView);

        AdSize adSize = adManagerView.getAdSize();
        setAdHeight(adManagerContainer, adSize);

        // Targets the Ad Manager request with the user's area code under the key "area".
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addCustomTargeting("area", String.valueOf(UserSettingAgent.getInstance().getAreaCode()))
                .build();
        adManagerView.loadAd(adRequest);
        adManagerView.setAdListener(adManagerListener);

        adMobView = new AdView(this);
        adMobView.setAdUnitId(CalraLinPreferences.getAdMobUnitId(this));

        adMobViewContainer.removeAllViews();
        adMobViewContainer.addView(adMobView);

        DisplayMetrics metrics;
        float density;
        float width = adMobViewContainer.getWidth();

        // Fall back to the window width when the container has not been laid out yet
        if (Build.VERSION.SDK_INT <= 29) {
            Display display = getWindowManager().getDefaultDisplay();
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            density = metrics.density;
            if (width == 0) {
                width = metrics.widthPixels;
            }
        } else {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            metrics = getResources().getDisplayMetrics();
            density = metrics.density;
            if (width == 0) {
                width = bounds.width();
            }
        }

        // Adaptive banners take a width in dp: a 1080 px container at density 2.75 gives 392.
        int adWidth = (int) (width / density);
        AdSize adSize2;
        int orientation = getResources().getConfiguration().orientation;
        // Landscape and portrait use their own adaptive sizes; any other orientation value falls
        // back to the current-orientation size.
        adSize2 = orientation != Configuration.ORIENTATION_LANDSCAPE ?
                (orientation != Configuration.ORIENTATION_PORTRAIT ?
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth) :
                        AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth)) :
                AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, adWidth);
        adMobView.setAdSize(adSize2);

        AdSize adSize3 = adMobView.getAdSize();
        // Sizes the AdMob container from the adaptive size chosen above.
        setAdHeight(adMobContainer, adSize3);

        AdRequest adRequest_mob = new AdRequest.Builder().build();
        if (adRequest_mob != null) {
            adMobView.loadAd(adRequest_mob);
            adMobView.setAdListener(adMobListener);
        }
    }

    public class ReviewCallback implements ReviewDialog.ReviewListener {
        /**
         * Holds the enclosing activity for the review dialog's callbacks.
         */
        public final TodayListActivity outer = TodayListActivity.this;
    }

    public void showReviewPrompt() {
        ReviewDialog.ReviewListener listener = new ReviewCallback();
        int trigger = ReviewDialog.DEFAULT_CODE;
        if (!this.isFinishing()) {
            FragmentManager fm = getFragmentManager();
            Fragment existing = fm.findFragmentByTag("Review");
            // A finishing activity gets no prompt; otherwise the dialog is considered only when no
            // "Review" fragment is attached, the user has not permanently declined, and the stored
            // version code is below 30000077, the last two read from the EPG_APP_UIEJ preferences.
            boolean shouldShow = (existing == null)
                    && !getSharedPreferences("EPG_APP_UIEJ", 0).getBoolean("permanently_prohibit_review", false)
                    && 30000077 > getSharedPreferences("EPG_APP_UIEJ", 0).getInt("app_version_code_for_ask_review", 0);
            if (shouldShow) {
                // The review dialog is only shown after enough launches have been counted
                int count = getSharedPreferences("EPG_APP_UIEJ", 0).getInt("ask_review_count", 1);
                // With the default count of 1, the first 199 qualifying calls only increment; at
                // 199 the stored count becomes 200, and the next call shows the dialog with
                // TRIAL_COUNT 200.
                boolean needIncrement = count < 200;
                if (needIncrement) {
                    PushHelper.setAskReviewCount(this, count + 1);
                    return;
                }
                ReviewDialog dialog = new ReviewDialog();
                Bundle args = new Bundle();
                args.putInt("TRIAL_COUNT", count);
                dialog.setArguments(args);
                dialog.listener = listener;
                // Not cancelable, so a back press or a touch outside does not dismiss it.
                dialog.setCancelable(false);
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialog, "Review");
                // commitAllowingStateLoss lets the prompt be added even after state is saved,
                // where commit would throw; the dialog may then be lost on recreation.
                ft.commitAllowingStateLoss();
            }
        }
    }
    public void loadTabs() {
        // Called from onCreate and on each foreground return; each call links the tab layout to
        // the pager again and sends a new tab request.
        ViewPager viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.home_tab);

        String tabColor = "#ff5300";
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(tabColor));

        tabLayout.setupWithViewPager(viewPager);

        // The request carries the user's sign from UserPrefs; HomeTabCallback fills the pager when
        // the answer arrives.
        String sign = UserPrefs.getSign(GGMApplication.instance);
        GgmRequest.ggmTabApi.getHomeTabMenu(sign).enqueue(new HomeTabCallback(this, viewPager));
    }

    /**
     * Static, so one suppression request applies to the next foreground return whichever instance
     * observes it.
     */
    public static boolean refreshOnResume = true;

    public AdListener adManagerListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // adMobLoaded reflects this Ad Manager result. A failure also calls
            // refreshAdVisibility.
            adMobLoaded = false;
            // Either Ad Manager outcome marks its slot ready, so a failure still lets
            // refreshAdVisibility choose the AdMob container.
            adManagerReady = true;
            refreshAdVisibility(TodayListActivity.this);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adMobLoaded = true;
            adManagerReady = true;
            refreshAdVisibility(TodayListActivity.this);
        }
    };
    public AdListener adMobListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            adMobReady = true;
            refreshAdVisibility(TodayListActivity.this);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // A finished AdMob load, successful or not, marks this slot ready.
            adMobReady = true;
            refreshAdVisibility(TodayListActivity.this);
            // Read after refreshAdVisibility has already run, so the height override below only
            // changes the container size, not which slot is shown.
            ResponseInfo responseInfo = adMobView.getResponseInfo();
            // Mediated banners from these adapters use the fixed banner height
            if (responseInfo.getMediationAdapterClassName().contains("DfpBannerAdapter")
                    || responseInfo.getMediationAdapterClassName().contains("PangleMediationAdapter")) {

                AdSize adSize = AdSize.BANNER;
                setAdHeight(adMobContainer, adSize);
            }
        }
    };
    /**
     * Both must be true for loadAds to create any ad view; until then adMobView and adManagerView
     * stay null, and the null checks in the lifecycle methods skip them.
     */
    public boolean adMobEnabled = false;
    public boolean adManagerEnabled = false;

}
