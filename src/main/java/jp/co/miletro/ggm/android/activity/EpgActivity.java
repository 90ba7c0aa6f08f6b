/*
 * Runs the program-guide screen. A LatteView web page draws the grid, and the channel header row
 * and hour bar are resized to its zoom and scrolled to its offsets. A presenter does the loading
 * and reaches back through EpgActivityCallback. Lifecycle methods and observers steer the
 * presenter only by setting its loadStatus, which onStart reads to decide whether showEpg runs.
 * Favorite-scroll state travels through the application singleton: onStop writes it, and
 * handleIntent reads it back before onCreate configures the presenter. Ad Manager and AdMob
 * banners load together, and updateAdVisibility shows one of them once the guide and both loads
 * have settled.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.CustomLatteSettingActivity;
import com.dalvavan.gguide.android.application.GGMApplication;
import com.dalvavan.gguide.android.fragment.SimpleDialogFragment;
import com.dalvavan.gguide.android.widget.LatteView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.agent.EpgEventAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;
import jp.co.miletro.ggm.android.widget.epg.CoachMark;
import jp.co.miletro.ggm.android.widget.epg.DateSelectView;
import jp.co.miletro.ggm.android.widget.epg.EpgHeader;
import jp.co.miletro.ggm.android.widget.epg.EpgHourView;
import jp.co.miletro.ggm.android.widget.epg.GenreSelectView;

import app.ui.listeners.EpgGlobalLayoutListener;
import app.ui.listeners.EpgLayoutFlagListener;
import app.ui.listeners.EpgRefreshRunnable;
import app.ui.listeners.EpgTouchBlockListener;
import app.ui.listeners.ConsumeTouchListener;
import app.ui.listeners.EpgActivityHolder;
import app.ui.listeners.EpgLongClickBlocker;
import app.ui.listeners.EpgTimeBarRelayoutTask;
import app.ui.listeners.EpgChListRelayoutTaskAlt;
import app.ui.listeners.EpgHeaderListener;
import app.ui.listeners.EpgFinishCallback;
import app.schedule.BroadcastSchedule;
import app.dialogs.ErrorDialogFragment;
import app.calralin.BehaviorLogger;
import app.calralin.ActionLogUploader;
import app.epg.favorite.HourlyTimeList;
import app.epg.favorite.StationListManager;
import app.epg.favorite.StationVisibilityManager;
import app.epg.layout.ChannelColumn;
import app.epg.view.EpgViewCallback;
import app.epg.callback.EventDetailLauncher;
import ads.integration.AdIntegrationUtils;

public class EpgActivity extends ActivityBase  {

    public static final int INITIAL_VALUE = 0;

    /**
     * Current time from VersionInfoAgent.getCorrectedTime, read once in onCreate just before
     * handleIntent. handleIntent treats it as now when comparing hours with the stored scroll
     * time.
     */
    public long correctedTime;

    @BindView(R.id.top_container)
    public FrameLayout mTopContainer;
    @BindView(R.id.dateSelectView)
    public DateSelectView mDateSelectView;
    @BindView(R.id.genreSelectView)
    public GenreSelectView mGenreSelectView;
    @BindView(R.id.ch_list_frame)
    public LinearLayout mChListLayout;
    @BindView(R.id.ch_list_area)
    public FrameLayout mChListArea;
    @BindView(R.id.time_bar_frame)
    public LinearLayout mTimeBarLayout;
    @BindView(R.id.time_bar)
    public ScrollView mTimeBarScroll;
    @BindView(R.id.ch_list_scroll)
    public HorizontalScrollView mChannelScrollView;
    @BindView(R.id.epg_web_view)
    public LatteView mEpgWebView;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.epg_header)
    public EpgHeader mEpgHeader;
    @BindView(R.id.coachMark)
    public CoachMark mCoachMark;
    @BindView(R.id.timeBarFog)
    public View mTimeBarFog;
    @BindView(R.id.webViewFog)
    public View mWebViewFog;
    @BindView(R.id.chListFog)
    public View mChListFog;
    @BindView(R.id.dialog_background)
    public FrameLayout mDialogBackground;
    @BindView(R.id.ad_mob_view_container)
    public FrameLayout adMobOverlayAd;
    @BindView(R.id.ad_mob_container)
    public LinearLayout adMobContainer;
    @BindView(R.id.ad_manager_view_container)
    public FrameLayout adManagerOverlayAd;
    @BindView(R.id.ad_manager_container)
    public LinearLayout adManagerContainer;

    /**
     * Session id returned by BehaviorLogger.startScreen in onStart and handed back to finishScreen
     * in onStop, so each start is closed with its own id.
     */
    public int logSessionId;
    public float screenDensity;
    public AdView adMobView;
    /**
     * Orientation seen at the last configuration change. It starts at 0, which matches neither
     * ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE, so the first change to either counts as new.
     */
    public int lastOrientation;

    /**
     * Scroll-position time copied from the application in handleIntent. A value of 0 means none,
     * which skips the hour comparison there and the write-back in onStop.
     */
    public long favoriteScrollTime;
    /**
     * Genre restored by a favorite-scroll intent; when non-null, onCreate uses it instead of the
     * startup genre.
     */
    public EpgGenreCore favoriteGenreCore;
    /**
     * Date parameters restored by a favorite-scroll intent. When non-null, onCreate gives them to
     * the presenter; otherwise onStart builds current ones.
     */
    public BroadcastSchedule favoriteDateParams;
    /**
     * Genre and date parameters that onStop copies into the application when non-null, for the
     * next favorite-scroll intent to pick up.
     */
    public EpgGenreCore pendingGenreCore;
    public BroadcastSchedule pendingDateParams;
    /**
     * Web view taken from the application when handleIntent ends with presenter.shouldHidePinkBand
     * set.
     */
    public LatteView favoriteLatteView;
    /**
     * Set when the intent action is favorite_broadcast_change, and copied to the presenter in
     * onCreate.
     */
    public boolean favoriteChanged = false;
    /**
     * Ad state shared by the two ad listeners, the premium jack callbacks and updateAdVisibility.
     * adManagerLoaded picks which container shows. adManagerAllowed and adMobAllowed must both be
     * true for loadAds to do anything.
     */
    public boolean adManagerLoaded = false;
    public boolean adManagerAllowed = false;
    public boolean adMobAllowed = false;
    public AdManagerAdView adManagerView;
    /**
     * epgLoaded is set by the premium jack callbacks, adMobLoaded and adMobFailed by the AdMob
     * listener, adLoadAttempted by the Ad Manager listener on either outcome, and reloadAdsPending
     * by onShown.
     */
    public boolean epgLoaded = false;
    public boolean adMobLoaded = false;
    public boolean adMobFailed = false;
    public boolean adLoadAttempted = false;
    public boolean reloadAdsPending = false;

    /**
     * Acts only once the EPG is shown and AdMob and Ad Manager have each either loaded or
     * failed; until all three hold, both containers keep their current visibility.
     */
    public static void updateAdVisibility(EpgActivity epgActivity) {
        if(epgActivity.epgLoaded && (epgActivity.adMobLoaded || epgActivity.adMobFailed) && epgActivity.adLoadAttempted) {
            // When onShown has asked for a reload, the banners are loaded again instead of shown.
            // Clearing reloadAdsPending, adLoadAttempted, adMobLoaded and adMobFailed first closes
            // the gate until both new requests report back.
            if (epgActivity.reloadAdsPending) {
                epgActivity.reloadAdsPending = false;
                epgActivity.adLoadAttempted = false;
                epgActivity.adMobLoaded = false;
                epgActivity.adMobFailed = false;
                epgActivity.loadAds();
            } else if (epgActivity.adManagerLoaded) {
                epgActivity.adManagerContainer.setVisibility(View.VISIBLE);
                epgActivity.adMobContainer.setVisibility(View.GONE);
            } else {
                epgActivity.adManagerContainer.setVisibility(View.GONE);
                epgActivity.adMobContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a bottom-aligned toast (gravity 80 is Gravity.BOTTOM) only while the window has focus,
     * unless z forces it; i is passed as the Toast duration.
     */
    public static void showToast(EpgActivity epgActivity, String str, int i, boolean z) {
        if (epgActivity.hasWindowFocus() || z) {
            Toast makeText = Toast.makeText(epgActivity, str, i);
            makeText.setGravity(80, 0, 0);
            makeText.show();
        }
    }

    /**
     * Opens ErrorDialogFragment with the given title and message, passing true and an
     * EpgFinishCallback bound to this activity.
     */
    public static void showErrorDialog(EpgActivity epgActivity, String title, String message) {
        ErrorDialogFragment.show(epgActivity, title, message, true, new EpgFinishCallback(epgActivity));
    }

    /**
     * Only the height changes, written into the container's existing LayoutParams object. For
     * example, AdSize.BANNER is 50 dp tall, so at density 3.0 it gives a 150-pixel container.
     */
    public final void applyAdHeight(LinearLayout layout, AdSize adSize) {
        // Convert the ad height from dp to pixels and apply it to the container
        layout.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSize.getHeight(), getResources().getDisplayMetrics());
    }

    /**
     * Replaces both banners with new views and requests one ad for each; their listeners then
     * drive updateAdVisibility. The Ad Manager slot always uses the fixed banner size, while AdMob
     * gets an anchored adaptive size computed from the overlay width.
     */
    public void loadAds() {
        // Both flags must be true; otherwise neither banner is created or requested.
        if(!adManagerAllowed || !adMobAllowed) {
            return;
        }

        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(CalraLinPreferences.getAdManagerUnitId(this));
        adManagerView.setAdSizes(AdSize.BANNER);
        // Any earlier banner view is removed from the overlay, so only the new one is attached.
        adManagerOverlayAd.removeAllViews();
        adManagerOverlayAd.addView(adManagerView);
        AdSize adSize = adManagerView.getAdSize();
        applyAdHeight(adManagerContainer, adSize);
        // The user's area code is sent as the "area" custom targeting value.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().addCustomTargeting("area", String.valueOf(UserSettingAgent.getInstance().getAreaCode())).build();
        adManagerView.loadAd(adRequest);
        adManagerView.setAdListener(adManagerListener);

        //new Admob
        adMobView = new com.google.android.gms.ads.AdView(this);
        adMobView.setAdUnitId(CalraLinPreferences.getAdMobUnitId(this));
        adMobOverlayAd.removeAllViews();
        adMobOverlayAd.addView(adMobView);
        // Before the overlay is laid out its width is 0, so the branches below fall back to the
        // full window width.
        float adWidthPixels = adMobOverlayAd.getWidth();
        float density;
        int adWidth;
        // getCurrentWindowMetrics exists only from API 30, so that level and above use it. Older
        // devices read DisplayMetrics from the default display.
        if(Build.VERSION.SDK_INT > 29) {
            Rect windowMetrics = getWindowManager().getCurrentWindowMetrics().getBounds();
            density = (float) getResources().getDisplayMetrics().density;
            if (adWidthPixels == 0) {
                adWidthPixels = windowMetrics.width();
            }
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            density = outMetrics.density;
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }
        }

        // Available width in DP (Density-independent Pixels)
        adWidth = (int) (adWidthPixels / density);
        // Example: an unlaid-out overlay on a 1080-pixel-wide window at density 2.625 gives
        // adWidth 411 dp, truncated by the int cast.
        AdSize newAdSize;
        int currentOrientation = getResources().getConfiguration().orientation;
        // The adaptive height depends on orientation, so the size is requested for the current
        // one. ORIENTATION_UNDEFINED and any other value fall to the current-orientation variant.
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                newAdSize = com.google.android.gms.ads.AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                newAdSize = com.google.android.gms.ads.AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, adWidth);
                break;
            default:
                newAdSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                break;
        }
        adMobView.setAdSize(newAdSize);
        // The container is sized from the adaptive size the view now reports, so its height
        // matches the AdMob banner before the ad arrives.
        AdSize asd = adMobView.getAdSize();
        applyAdHeight(adMobContainer, asd);
        AdRequest adMobRequest = new AdRequest.Builder().build();
        if (adMobRequest != null) {
            adMobView.loadAd(adMobRequest);
            adMobView.setAdListener(adMobListener);
        }
    }

    /**
     * Registered under the name "js" in onCreate, so the guide page calls these methods as
     * js.onShortClickEvent and js.debugMsg.
     */
    public class JsObject {
        @JavascriptInterface
        public void onShortClickEvent(String tapedLatteNo) {
            if (StationDataAgent.getInstance().hasCachedStationData(presenter.currentGenre.getSiType()) && EpgEventAgent.getInstance().hasEpgEventData()) {
                EpgActivity.this.runOnUiThread(new EventDetailLauncher(presenter, EpgActivity.this, tapedLatteNo));
            }
        }

        @JavascriptInterface
        public void debugMsg(String str) {
        }
    }

    /**
     * The positive button opens CustomLatteSettingActivity; the negative one only hides the
     * progress bar.
     */
    public class CustomLatteZeroDialogListener implements SimpleDialogFragment.DialogListener {
        @Override
        public void positiveClick() {
            Intent intent = new Intent(EpgActivity.this, CustomLatteSettingActivity.class);
            startActivity(intent);
        }

        @Override
        public void negativeClick() {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is wired up in onCreate. Its view field holds viewCallback, which onResume and
     * onPause cast back to EpgActivityCallback to reach this activity.
     */
    public EpgPresenterImpl presenter = new EpgPresenterImpl();
    public EpgViewCallback viewCallback = new EpgActivityCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_epg);
        ButterKnife.bind(this);
        // correctedTime must be set before handleIntent, which compares it with the stored scroll
        // time.
        correctedTime = VersionInfoAgent.getInstance().getCorrectedTime();
        handleIntent(getIntent());
        screenDensity = getResources().getDisplayMetrics().density;

        // Presenter setup comes after handleIntent, so a restored favorite genre and date
        // parameters take priority over the startup genre.
        this.presenter.view = this.viewCallback;
        this.presenter.handler = new Handler();
        if (this.favoriteGenreCore != null) {
            this.presenter.currentGenre = this.favoriteGenreCore;
        } else {
            this.presenter.currentGenre = UserSettingAgent.getInstance().getStartupEpgGenreCore();
        }
        if (this.favoriteDateParams != null) {
            this.presenter.requestInfo = this.favoriteDateParams;
        }
        this.presenter.favoriteChanged = this.favoriteChanged;

        mEpgHeader.setOnHeaderActionListener(new EpgHeaderListener(this));

        // The base layout's normal header is hidden, and headerView is pointed at the guide header
        // instead.
        headerView = findViewById(R.id.normal_header);
        headerView.setVisibility(View.GONE);
        headerView = mEpgHeader;

        mChannelScrollView.setOnTouchListener(new EpgTouchBlockListener(this));
        mTimeBarScroll.setOnTouchListener(new ConsumeTouchListener(this));

        mEpgWebView.setLatteViewListner(new EpgActivityHolder(this));
        mEpgWebView.setWebViewClient(new WebViewClient());
        mEpgWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for the page to call JsObject through the "js" object.
        mEpgWebView.addJavascriptInterface(new JsObject(), "js");
        mEpgWebView.getSettings().setBuiltInZoomControls(true);
        mEpgWebView.getSettings().setDisplayZoomControls(false);
        mEpgWebView.setOnLongClickListener(new EpgLongClickBlocker(this));
        // Fixing text zoom at 100 percent keeps page text from scaling with the system font size.
        mEpgWebView.getSettings().setTextZoom(100);
        // WebView上で、FlashPlayerなどのプラグインの使用を許可
        mEpgWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        mEpgWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        adMobOverlayAd.getViewTreeObserver().addOnGlobalLayoutListener(new EpgGlobalLayoutListener(this));
        adManagerOverlayAd.getViewTreeObserver().addOnGlobalLayoutListener(new EpgLayoutFlagListener(this));

        // The window is hardware accelerated, while the block below switches the web view itself
        // to a software layer through setLayerType found by reflection. If the lookup or call
        // throws, the exception is ignored and the view keeps its default layer type.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );

        try {
            // Use the method name string
            Method method = mEpgWebView.getClass()
                    .getMethod("setLayerType",
                            int.class, Paint.class);
            // invoke the method on the object instance
            method.invoke(mEpgWebView, View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {

        }

        // Each of the three observers sets the presenter's loadStatus to SHOULD_RELOAD, and the
        // settings observer also resets genre and dates after an area reset. The reload itself
        // happens at the next onStart.
        UserSettingAgent.getInstance().setObserver(this.userSettingObserver);
        StationVisibilityManager stationVisibilityManager = StationVisibilityManager.INSTANCE;
        StationVisibilityManager.HiddenStationListener hiddenStationListener = this.reloadObserver;
        // The hidden-station manager keeps only a WeakReference, so it does not hold the listener,
        // and through it this activity, reachable.
        if (hiddenStationListener != null) {
            stationVisibilityManager.hiddenStationListener = new WeakReference<>(hiddenStationListener);
        }
        StationListManager.instance.addListener(this.dataChangeObserver);
    }


    /**
     * Reads favorite-scroll state when the INTENT_FAVORITE_SCROLL_POSITION extra is true, and
     * marks a favorite change when the action is favorite_broadcast_change. Both can apply to one
     * intent.
     */
    public final void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("INTENT_FAVORITE_SCROLL_POSITION", false)) {
            GGMApplication ggmApplication = GGMApplication.instance;
            this.favoriteScrollTime = ggmApplication.lastTimestamp;
            this.favoriteDateParams = ggmApplication.behaviorLogger;
            this.favoriteGenreCore = ggmApplication.epgGenreCore;
            boolean hidePinkBand = false;
            // Only the hour of day is compared, and negative differences clamp to 0. Now 14:30
            // against 14:05 gives 0, and now 01:00 against 23:00 gives -22; both set
            // shouldHidePinkBand. Now 14:30 against 12:00 gives 2 and leaves the flag unchanged.
            if (this.favoriteScrollTime != 0) {
                Date currentDate = new Date(this.correctedTime);
                Date scrollDate = new Date(this.favoriteScrollTime);
                this.presenter.timeRange = new HourlyTimeList(null);
                Calendar currentCalendar = Calendar.getInstance();
                Calendar scrollCalendar = Calendar.getInstance();
                currentCalendar.setTime(currentDate);
                scrollCalendar.setTime(scrollDate);
                int hourDiff = currentCalendar.get(Calendar.HOUR_OF_DAY) - scrollCalendar.get(Calendar.HOUR_OF_DAY);
                if (Math.max(0, hourDiff) == 0) {
                    this.presenter.shouldHidePinkBand = true;
                }
                hidePinkBand = this.presenter.shouldHidePinkBand;
            }
            // The web view stored by onStop is reused only when shouldHidePinkBand ends up set.
            if (hidePinkBand) {
                //Get the instance of the LatteView from the Application singleton
                this.favoriteLatteView = GGMApplication.instance.latteView;
            }
        }
        if ("favorite_broadcast_change".equals(intent.getAction())) {
            this.favoriteChanged = true;
        }
    }

    /**
     * Banners are destroyed first. The remaining teardown runs inside one try block whose
     * exceptions are discarded, so a failing step skips every step after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(this.adMobView!=null){
            this.adMobView.destroy();
        }
        if(this.adManagerView!=null){
            this.adManagerView.destroy();
        }

        try {
            // ① Remover o listener de toque
            if (mChannelScrollView != null) {
                mChannelScrollView.setOnTouchListener(null);
            }

            // ② Limpar o container principal
            cleanupView(mTopContainer);

            // ③ Destruir o WebView
            if (mEpgWebView != null) {
                ((LinearLayout) findViewById(R.id.latte_container)).removeView(mEpgWebView);
                // After removal from latte_container the view is stopped, and if some other parent
                // still holds it, it is removed from that parent too.
                mEpgWebView.stopLoading();
                try {
                    ViewGroup parent = (ViewGroup) mEpgWebView.getParent();
                    if (parent != null) {
                        parent.removeView(mEpgWebView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mEpgWebView.clearCache(true);
                mEpgWebView.setWebChromeClient(null);
                mEpgWebView.setWebViewClient(null);
                unregisterForContextMenu(mEpgWebView);
                mEpgWebView.removeAllViews();
                mEpgWebView.destroy();
                // Clearing the field makes the null checks in resizeEpgLayout and
                // onLatteViewScrolled skip the grid from now on.
                mEpgWebView = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent. handleIntent then updates only the
        // favorite fields, since onCreate does not run again.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // shouldPersist stays true from here until onStop; onResume sends the navigation log only
        // while it is set.
        this.presenter.shouldPersist = true;
        // loadStatus picks the action. FIRST_LOAD builds current date parameters if none were
        // restored and loads with false. SHOULD_RELOAD and COMEBACK_LOAD call showEpg with true.
        // Any other status becomes FINISHED.
        if (this.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FIRST_LOAD) {
            int areaCode = UserSettingAgent.getInstance().getAreaCode();
            if (this.presenter.requestInfo == null) {
                this.presenter.requestInfo = VersionInfoAgent.getInstance().getCurrentDateParams(this.presenter.currentGenre.getSiType(), areaCode, null);
            }
            this.presenter.showEpg(this, false);
        } else if (this.presenter.loadStatus == EpgPresenterImpl.LoadStatus.SHOULD_RELOAD) {
            this.presenter.showEpg(this, true);
        } else {
            if (this.presenter.loadStatus == EpgPresenterImpl.LoadStatus.COMEBACK_LOAD) {
                this.presenter.showEpg(this, true);
            } else {
                this.presenter.loadStatus = EpgPresenterImpl.LoadStatus.FINISHED;
            }
            // The show-guide log is sent here only for COMEBACK_LOAD and the non-loading statuses,
            // not after FIRST_LOAD or SHOULD_RELOAD, and it needs requestInfo to be non-null.
            AdIntegrationUtils.logShowEpg(this, this.presenter.currentGenre, this.presenter.requestInfo.getTodayDate(), this.presenter.requestInfo.getDayOffset());
        }
        // dialogListener's callbacks decide when epgLoaded is set and the coach mark is shown.
        showPremiumJackIfNeeded(this, this.dialogListener);

        //Behavior log
        String screenName = AdIntegrationUtils.getNewLogScreenName(this);
        // LinkedHashMap keeps the insertion order of the event fields.
        Map<String, String> timeSingleEvent = new LinkedHashMap<>();
        timeSingleEvent.put("category", "sv");

        CalraLin eventDataLog = new CalraLin(
                screenName,
                timeSingleEvent);

        ActionLogUploader.instance.upload(eventDataLog);
        // The returned id is kept for the matching finishScreen call in onStop.
        this.logSessionId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // executeShade is the page-side counterpart of the stopShadeTimer call in onPause; both
        // run only once the guide has finished loading.
        if (this.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FINISHED) {
            ((EpgActivityCallback) this.presenter.view).activity.mEpgWebView.loadUrl("javascript:latte.executeShade()");
        }

        if(this.presenter.shouldPersist) {
            AdIntegrationUtils.sendEpgNavigationLog(this,this.presenter.currentGenre,this.presenter.requestInfo);
        }

        if (this.adMobView != null) {
            this.adMobView.resume();
        }
        if (this.adManagerView != null) {
            this.adManagerView.resume();
        }
    }

    /**
     * Keeps the channel header row and hour bar matched to the grid's zoom. Each channel column is
     * 90 × scale pixels wide, but whole-pixel widths must add up to childCount × 90 × scale.
     */
    public static void resizeEpgLayout(EpgActivity epg) {
        if (epg.mEpgWebView != null) {
            float scale = epg.mEpgWebView.getScale();
            float width;
            int mode;
            int childCount = epg.mChListLayout.getChildCount();
            float zoomAdjusted = 90.0f * scale;
            float zoomFloor = zoomAdjusted * ((float) childCount);
            float floor = (float) Math.floor((double) zoomAdjusted);
            float ceil = (float) Math.ceil((double) zoomAdjusted);
            int half = childCount / 2;
            // Rounding error of each way to split the total width into whole pixels
            float floorDiff = Math.abs(zoomFloor - (floor * ((float) childCount)));
            float mixedDiff = Math.abs(zoomFloor - ((floor * ((float) half)) + (ceil * ((float) (childCount - half)))));
            float ceilDiff = Math.abs(zoomFloor - (((float) childCount) * ceil));
            // The smallest error wins, and ties go to the later option: mode 1 is all floor, 2
            // alternates floor and ceil, and 3 is all ceil. Example: scale 1.33 with 10 columns
            // gives 119.7 per column and 1197 in total. The errors are 7, 2 and 3, so mode 2 is
            // chosen.
            if (floorDiff < mixedDiff) {
                if (floorDiff < ceilDiff) {
                    mode = 1;
                } else {
                    mode = 3;
                }
            } else if (mixedDiff < ceilDiff) {
                mode = 2;
            } else {
                mode = 3;
            }
            int usedWidth = 0;

            for (int index = 0; index < childCount; index++) {
                ViewGroup.LayoutParams layoutParams = epg.mChListLayout.getChildAt(index).getLayoutParams();
                // The last column takes whatever is left of the exact total, absorbing the
                // rounding. In the example, nine columns use 1075 pixels, so the tenth gets 122.
                if (index == childCount - 1) {
                    width = zoomFloor - ((float) usedWidth);
                } else if (mode != 1) {
                    if (mode != 2) {
                        if (mode != 3) {
                            width = (float) Math.round(zoomAdjusted);
                        } else {
                            width = ceil;
                        }
                    } else if (index % 2 == 0) {
                        width = floor;
                    } else {
                        width = ceil;
                    }
                } else {
                    width = floor;
                }
                layoutParams.width = (int) width;
                usedWidth += layoutParams.width;
            }

            // EpgChListRelayoutTaskAlt is handed to runOnUiThread after the widths are set;
            // runOnUiThread runs it at once when already on that thread.
            epg.runOnUiThread(new EpgChListRelayoutTaskAlt(epg));

            // Only EpgHourView children with layout data are resized, each to round(length ×
            // scale); other children keep their height.
            int hourCount = epg.mTimeBarLayout.getChildCount();
            for (int index = 0; index < hourCount; index++) {
                View childAt = epg.mTimeBarLayout.getChildAt(index);
                ViewGroup.LayoutParams layoutParams2 = childAt.getLayoutParams();
                ChannelColumn layoutData = null;
                if (childAt instanceof EpgHourView) {
                    layoutData = ((EpgHourView) childAt).getEpgHourLayoutData();
                }
                if (layoutData != null) {
                    layoutParams2.height = Math.round(layoutData.length * scale);
                }
            }
            epg.runOnUiThread(new EpgTimeBarRelayoutTask(epg));

            // Finally, the header row and hour bar are moved to the grid's current offsets, as
            // onLatteViewScrolled does on each scroll.
            if (epg.mEpgWebView != null) {
                float scrollX = (float) epg.mEpgWebView.getScrollX();
                float scrollY = (float) epg.mEpgWebView.getScrollY();
                if (epg.mChListLayout != null) {
                    epg.mChListLayout.scrollTo((int) scrollX, 0);
                }
                if (epg.mTimeBarLayout != null) {
                    epg.mTimeBarLayout.scrollTo(0, (int) scrollY);
                }
            }
        }
    }

    /**
     * Called by LatteView on each scroll: the channel header follows the grid's horizontal scroll
     * and the time bar its vertical scroll.
     */
    public static void onLatteViewScrolled(EpgActivity epg) {
        if (epg.mEpgWebView != null) {
            if (epg.mChListLayout != null) {
                epg.mChListLayout.scrollTo(epg.mEpgWebView.getScrollX(), 0);
            }
            if (epg.mTimeBarLayout != null) {
                epg.mTimeBarLayout.scrollTo(0, epg.mEpgWebView.getScrollY());
            }
        }
    }

    /**
     * Every trackball event is consumed here, so none reach the grid or other views.
     */
    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The left and right D-pad keys and space are consumed without action; all other keys
        // follow the default dispatch.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return true;
            case KeyEvent.KEYCODE_SPACE:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void handleBackPress() {
        // Back first closes an open genre or date selector; only when neither was open does the
        // base class handle it.
        if (this.closeSelectorsIfOpen()) {
            return;
        }
        super.handleBackPress();
    }

    /**
     * Hides each selector that is showing, passing false, and returns true if it hid either one.
     * The header's day buttons are refreshed whenever all three views exist, even when nothing was
     * closed.
     */
    public final boolean closeSelectorsIfOpen() {
        boolean handled = false;
        if (this.mGenreSelectView != null && this.mGenreSelectView.isShowing()) {
            this.mGenreSelectView.hide(false);
            handled = true;
        }
        if (this.mDateSelectView != null && this.mDateSelectView.isShowing()) {
            this.mDateSelectView.hide(false);
            handled = true;
        }
        if (this.mGenreSelectView != null && this.mDateSelectView != null && this.mEpgHeader != null) {
            this.mEpgHeader.updateDayButtons();
        }
        return handled;
    }

    @Override
    public void onPause() {
        ((EpgActivityCallback) this.presenter.view).activity.closeSelectorsIfOpen();
        if (this.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FINISHED) {
            ((EpgActivityCallback) this.presenter.view).activity.mEpgWebView.loadUrl("javascript:latte.stopShadeTimer()");
        }
        EpgActivityCallback callback = (EpgActivityCallback) this.presenter.view;
        // While the dialog background is visible, the banners are destroyed and hidden instead of
        // paused. New banners then appear only after a later loadAds call creates fresh views.
        if (callback.activity.mDialogBackground.getVisibility() == View.VISIBLE) {
            if (callback.activity.adMobView != null) {
                callback.activity.adMobView.destroyDrawingCache();
                callback.activity.adMobView.destroy();
                callback.activity.adMobView.setVisibility(View.INVISIBLE);
            }
            if (callback.activity.adManagerView != null) {
                callback.activity.adManagerView.destroyDrawingCache();
                callback.activity.adManagerView.destroy();
                callback.activity.adManagerView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (callback.activity.adMobView != null) {
                callback.activity.adMobView.pause();
            }
            if (callback.activity.adManagerView != null) {
                callback.activity.adManagerView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // finishScreen runs before super.onStop and uses the id from onStart's startScreen.
        BehaviorLogger.instance.finishScreen(this.logSessionId, AdIntegrationUtils.getScreenName(this));
        super.onStop();

        this.presenter.shouldPersist = false;
        // Drops the pending load timeout so its error dialog does not show while the screen is stopped.
        Handler handler = this.presenter.handler;
        if (handler != null) {
            handler.removeCallbacks(this.presenter.timeoutRunnable);
        }
        // Only set values overwrite what the application holds, so earlier saved state survives a
        // stop without new values. handleIntent reads these back on a favorite-scroll intent.
        if (this.favoriteScrollTime != 0) {
            //Storing the scroll position time
            GGMApplication.instance.lastTimestamp = this.favoriteScrollTime;
        }
        if (this.pendingGenreCore != null) {
            GGMApplication.instance.epgGenreCore = this.pendingGenreCore;
        }
        if (this.pendingDateParams != null) {
            GGMApplication.instance.behaviorLogger = this.pendingDateParams;
        }
        if (this.mEpgWebView != null) {
            GGMApplication.instance.latteView = this.mEpgWebView;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs before onStart, so a COMEBACK_LOAD set below makes the following onStart
        // reload the guide.
        this.showPremiumJackIfNeeded(this, this.dialogListener);
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
        this.presenter.updateReminders();
        // Runs only once the guide has finished and the startup-state flag is set; clearing the
        // flag first makes this a one-time check.
        if (this.presenter.loadStatus == EpgPresenterImpl.LoadStatus.FINISHED && UserSettingAgent.getInstance().shouldEpgStartUpState()) {
            UserSettingAgent.getInstance().setEpgStartUpState(false);
            int areaCode = UserSettingAgent.getInstance().getAreaCode();
            boolean needsReload = false;
            if (this.presenter.requestInfo == null) {
                this.presenter.requestInfo = VersionInfoAgent.getInstance().getCurrentDateParams(this.presenter.currentGenre.getSiType(), areaCode, null);
                needsReload = true;
            } else {
                // The stored date string is compared with today's yyyyMMdd. Parameters are rebuilt
                // only when it differs and the current time is after that date's midnight, so a
                // stored future date is kept, and an unparsable one leaves isExpired false.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
                Date date = VersionInfoAgent.getInstance().getCurrentDate();
                String format1 = simpleDateFormat1.format(date);
                String format2 = this.presenter.requestInfo.getTodayDate();
                boolean isExpired = false;
                try {
                    isExpired = date.after(simpleDateFormat1.parse(format2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (!format2.equals(format1) && isExpired) {
                    this.presenter.requestInfo = VersionInfoAgent.getInstance().getCurrentDateParams(this.presenter.currentGenre.getSiType(), areaCode, null);
                    needsReload = true;
                }
            }
            if (needsReload) {
                this.presenter.loadStatus = EpgPresenterImpl.LoadStatus.COMEBACK_LOAD;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts only to a real orientation change. When AdMob is the active banner (an AdMob view
        // exists and Ad Manager has not loaded), EpgRefreshRunnable is queued on the AdMob overlay
        // to run on a later UI-thread pass.
        if (newConfig.orientation != lastOrientation){
            lastOrientation = getResources().getConfiguration().orientation;
            if (!adManagerLoaded && adMobView != null) {
                adMobOverlayAd.post(new EpgRefreshRunnable(this));
            }
        }
    }

    /**
     * Marks the guide for reload on any setting change. An area reset also switches to the startup
     * genre with current date parameters for the new area, and clears the application's saved
     * genre and date parameters so a favorite-scroll intent cannot restore them.
     */
    public UserSettingAgent.IUserSettingAgentObserver userSettingObserver = new UserSettingAgent.IUserSettingAgentObserver() {
        @Override
        public void onUserSettingUpdated(boolean isResetArea) {
            EpgPresenterImpl epgPresenter = EpgActivity.this.presenter;
            epgPresenter.loadStatus = EpgPresenterImpl.LoadStatus.SHOULD_RELOAD;
            if (isResetArea) {
                epgPresenter.currentGenre = UserSettingAgent.getInstance().getStartupEpgGenreCore();
                int areaCode = UserSettingAgent.getInstance().getAreaCode();
                epgPresenter.requestInfo = VersionInfoAgent.getInstance().getCurrentDateParams(epgPresenter.currentGenre.getSiType(), areaCode, null);
                GGMApplication ggmApplication = GGMApplication.instance;
                ggmApplication.behaviorLogger = null;
                ggmApplication.epgGenreCore = null;
            }
        }
    };
    /**
     * Hidden-station changes and station-count changes only flag a reload; the count itself is not
     * used.
     */
    public StationVisibilityManager.HiddenStationListener reloadObserver = new StationVisibilityManager.HiddenStationListener() {
        @Override
        public void onHiddenStationsChanged() {
            EpgActivity.this.presenter.loadStatus = EpgPresenterImpl.LoadStatus.SHOULD_RELOAD;
        }
    };
    public StationListManager.CountListener dataChangeObserver = new StationListManager.CountListener() {
        @Override
        public void onCountChanged(int stationCount) {
            EpgActivity.this.presenter.loadStatus = EpgPresenterImpl.LoadStatus.SHOULD_RELOAD;
        }
    };
    /**
     * onShown sets reloadAdsPending, so updateAdVisibility reloads the banners instead of showing
     * them. The other three callbacks mark the guide as loaded, which opens the ad gate, and show
     * the coach mark.
     */
    public ActivityBase.PremiumJackCallback dialogListener = new ActivityBase.PremiumJackCallback() {
        @Override
        public void onShown() {
            EpgActivity.this.reloadAdsPending = true;
        }

        @Override
        public void onSkipped() {
            EpgActivity.this.epgLoaded = true;
            EpgActivity.this.presenter.showCoachMark(EpgActivity.this);
        }

        @Override
        public void onAlreadyDisplayed() {
            EpgActivity.this.epgLoaded = true;
            EpgActivity.this.presenter.showCoachMark(EpgActivity.this);
        }

        // onReturned also hides the dialog background, so a later onPause pauses the banners
        // instead of destroying them.
        @Override
        public void onReturned() {
            EpgActivity.this.epgLoaded = true;
            EpgActivity.this.presenter.showCoachMark(EpgActivity.this);
            EpgActivity.this.mDialogBackground.setVisibility(View.GONE);
        }
    };

    /**
     * Either outcome sets adLoadAttempted, so a failed Ad Manager load still lets
     * updateAdVisibility fall back to AdMob.
     */
    public AdListener adManagerListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            adManagerLoaded = false;
            adLoadAttempted = true;
            updateAdVisibility(EpgActivity.this);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adManagerLoaded = true;
            adLoadAttempted = true;
            updateAdVisibility(EpgActivity.this);
        }
    };

    public AdListener adMobListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            // A failed AdMob load also counts as finished, so a loaded Ad Manager banner shows.
            adMobFailed = true;
            updateAdVisibility(EpgActivity.this);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            adMobLoaded = true;
            ResponseInfo responseInfo = adMobView.getResponseInfo();
            // Answers served through these mediation adapters get the container reset to the fixed
            // 50 dp banner height instead of the adaptive height set in loadAds.
            if (responseInfo.getMediationAdapterClassName().contains("DfpBannerAdapter") || responseInfo.getMediationAdapterClassName().contains("PangleMediationAdapter")) {
                AdSize adMobSize = AdSize.BANNER;
                applyAdHeight(adMobContainer, adMobSize);
            }
            updateAdVisibility(EpgActivity.this);
        }
    };

}
