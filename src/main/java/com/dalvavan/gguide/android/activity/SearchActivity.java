/*
 * Runs the program search screen. It binds the search header, the genre and date selectors, three
 * broadcast-type toggles, a three-page keyword pager and two ad banners, then turns the chosen
 * options into a launch of SearchResultActivity. A search starts from the search button, a tapped
 * keyword or an incoming intent URI. Each path reaches searchWith, which updates the stored
 * keyword history and passes on either the original URI or a parameter string. That string is
 * built from the shared fields mProgramDate, mDttbChecked, mBsChecked and mCsChecked, the genre
 * selector and the header text. The Ad Manager and AdMob banners load side by side, and
 * updateAdLayout shows one of them only after both requests have reported back.
 */
package com.dalvavan.gguide.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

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
import com.dalvavan.gguide.android.fragment.SimpleDialogFragment;
import com.dalvavan.gguide.android.listener.SearchKeywordListener;
import com.dalvavan.gguide.android.widget.SearchDateSelector;
import com.dalvavan.gguide.android.widget.SearchGenreSelector;

import ads.integration.AdIntegrationUtils;
import app.ui.handler.NoOpClickListener;
import app.ui.handler.SearchFirstLayoutListener;
import app.ui.handler.SearchFirstTabListener;
import app.ui.handler.SearchHeaderListener;
import app.ui.handler.SearchPageChangeListener;
import app.ui.handler.SearchRefreshRunnable;
import app.ui.handler.SearchSecondLayoutListener;
import app.ui.handler.SearchSecondTabListener;
import app.ui.handler.SearchThirdTabListener;
import app.search.model.SearchKeywordHolder;
import app.ui.pager.SearchKeywordPagerAdapter;
import app.ui.fragment.SearchKeywordListFragment;
import app.search.util.SearchUtil;
import app.search.ui.DateChangeListener;
import app.guide.tv.mobile.widget.DateFadeListener;
import app.guide.tv.mobile.widget.GenreFadeListener;
import app.calralin.BehaviorLogger;

import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.miletro.ggm.android.activity.webview.SearchResultActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.SiTypeList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.SearchHeader;

import lib.shared.model.genre.spinner.pair.GenrePair;

/**
 * Most fields are public. The handler classes from app.ui.handler take this activity in their
 * constructors, and the static helpers runSearch, showSiTypeEmptyDialog and updateAdLayout also
 * take it as a parameter.
 */
public class SearchActivity extends ActivityBase {

    /**
     * This is the pager index shown at creation. updateTabColors maps indices 0, 1 and 2 to the
     * popular, recommend and history buttons, so 0 opens on the popular page.
     */
    public static final int INITIAL_TAB = 0;


    /////////////////////////////////////////////////////////////////
    // Properties
    @BindView(R.id.search_container)
    @SuppressLint("NonConstantResourceId")
    public FrameLayout searchContainer;
    /*
     * View
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_header)
    public SearchHeader mSearchHeader;
    /**
     * These are the broadcast-type toggle buttons. Their checked state is not kept in the buttons:
     * it lives in mDttbChecked, mBsChecked and mCsChecked, and updateCheckboxes paints the buttons
     * from those flags.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.dttb_check)
    public Button mDttbCheckButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.bs_check)
    public Button mBsCheckButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cs_check)
    public Button mCsCheckButton;
    /**
     * These overlay frames hold the ad views that loadAds creates. Each frame is emptied with
     * removeAllViews before its new ad view is added, so repeated loads do not stack views.
     */
    @BindView(R.id.ad_manager_overlay_ad)
    public FrameLayout adManagerOverlayAd;

    @BindView(R.id.ad_mob_overlay_ad)
    public FrameLayout adMobOverlayAd;
    /**
     * This container's height comes from setAdHeight for the Ad Manager banner, and updateAdLayout
     * switches its visibility.
     */
    @SuppressLint("NonConstantResourceId")

    @BindView(R.id.ad_view_container)
    public LinearLayout adManagerContainer;
    /**
     * This view is created in loadAds and is null until then. That is why onPause, onResume and
     * onDestroy check it before calling pause, resume and destroy.
     */
    public AdManagerAdView adManagerView;
    /**
     * adManagerListener sets this true after a successful Ad Manager load and false after a
     * failure. When it is true, updateAdLayout shows Ad Manager instead of AdMob.
     */
    public boolean adManagerLoaded = false;

    /**
     * loadAds does nothing unless both of these flags are true.
     */
    public boolean adManagerAllowed = false;
    public boolean adMobAllowed = false;
    public AdView adMobView;
    /**
     * These are the AdMob outcome flags. Either one being true marks the AdMob request as finished
     * for updateAdLayout.
     */
    public boolean adMobLoaded = false;
    public boolean adMobFailed = false;
    /**
     * setAdHeight sizes this container for the AdMob banner, and adMobListener may shrink it back
     * to the standard BANNER height for some mediation adapters.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ad_view_container_mob)
    public LinearLayout adMobContainer;
    /**
     * These buttons open the genre and date selector overlays. updateGenreButton and
     * DateSelectListener rewrite their text to show the current choice.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_genre_select)
    public Button mGenreSelectButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_date_select)
    public Button mDateSelectButton;
    /**
     * These are the overlay selectors. dismissOverlays hides whichever one is visible, checking
     * the genre selector before the date selector.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_genre_selector)
    public SearchGenreSelector mGenreSelector;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_date_selector)
    public SearchDateSelector mDateSelector;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_button)
    public Button mSearchButton;
    /**
     * This background consumes every touch through backgroundTouchListener, which only closes the
     * keyboard.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_background)
    public LinearLayout mSearchBackground;
    /**
     * The pager pages come from mKeywordPagerAdapter. SearchPageChangeListener and the three tab
     * listeners receive this activity to keep the tabs and the page in step.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_pager)
    public ViewPager mViewPager;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.popular_button)
    public Button mPopularTabButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.recommend_button)
    public Button mRecommendTabButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.history_button)
    public Button mHistoryTabButton;

    /*
        * Adapter
        */
    public SearchKeywordPagerAdapter mKeywordPagerAdapter;

    /*
     * TV options
     */
    public boolean mDttbChecked;
    /**
     * These are the broadcast-type selections set by loadCheckboxState and the toggle listeners.
     * The search button and keyword taps refuse to search when all three are false, and searchWith
     * turns the true ones into the siType parameter.
     */
    public boolean mBsChecked;
    public boolean mCsChecked;
    /**
     * adManagerListener sets this true on either a load or a failure. Together with the AdMob
     * flags, it gates updateAdLayout.
     */
    public boolean adsResolved = false;
    /**
     * This is the chosen broadcast date, or null for the leading すべて entry of the date picker.
     * When it is set, searchWith sends it as programDate in yyyyMMdd form.
     */
    public Calendar mProgramDate;

    /*
     * Behavior log
     */
    public int mBehaviorSessionId;
    /**
     * This field starts at the int default 0, which is Configuration.ORIENTATION_UNDEFINED.
     * Because of that, the first onConfigurationChanged always treats the orientation as new.
     */
    public int mLastOrientation;

    /////////////////////////////////////////////////////////////////
    // External Methods

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be added before ButterKnife.bind, because bind looks up the annotated
        // views in the decor view. Every field access below depends on that binding.
        addContentLayout(R.layout.activity_search);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Pan mode shifts the window instead of resizing it when the keyboard opens, so the layout
        // and the ad containers keep their sizes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Header
        mSearchHeader.setOnHeaderActionListener(new SearchHeaderListener(this));
        // The base header is hidden, and the inherited headerView field is pointed at the search
        // header. Later uses of headerView then act on mSearchHeader.
        headerView = findViewById(R.id.normal_header);
        headerView.setVisibility(View.GONE);
        headerView = mSearchHeader;
        updateNewMark();

        // Buttons
        mGenreSelectButton.setOnClickListener(genreClickListener);
        // genreClickListener and the other listener fields are instance field initializers. They
        // already exist when onCreate runs, so these assignments never install null.
        mDateSelectButton.setOnClickListener(dateClickListener);
        mSearchButton.setOnClickListener(searchClickListener);
        mSearchBackground.setOnTouchListener(backgroundTouchListener);

        // The adapter receives a MySearchKeywordListener, which routes keyword taps and the
        // history delete action back into this activity.
        mKeywordPagerAdapter = new SearchKeywordPagerAdapter(getFragmentManager(), this, new MySearchKeywordListener());
        mViewPager.setAdapter(mKeywordPagerAdapter);
        // The current item is set before updateTabColors reads it, so the first highlight matches
        // the page that is shown.
        mViewPager.setCurrentItem(INITIAL_TAB);
        mViewPager.setOnClickListener(new NoOpClickListener(this));
        mViewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
        mPopularTabButton.setOnClickListener(new SearchFirstTabListener(this));
        mRecommendTabButton.setOnClickListener(new SearchSecondTabListener(this));
        mHistoryTabButton.setOnClickListener(new SearchThirdTabListener(this));
        updateTabColors();

        // Handle data from intent
        handleIntent(getIntent());
        // The global-layout listeners on both ad overlays are registered last, after handleIntent.
        // Each listener receives this activity.
        adMobOverlayAd.getViewTreeObserver().addOnGlobalLayoutListener(new SearchFirstLayoutListener(this));
        adManagerOverlayAd.getViewTreeObserver().addOnGlobalLayoutListener(new SearchSecondLayoutListener(this));
    }

    /**
     * This refuses to search only when the header text is empty and neither a main nor a sub genre
     * is chosen, and shows a one-button dialog in that case. Otherwise it passes a null URL, so
     * searchWith builds the parameters itself. For example, an empty keyword with a main genre
     * chosen still searches. The broadcast-type check is done earlier, by searchClickListener.
     */
    public static void runSearch(SearchActivity activity) {
        String keyword = activity.mSearchHeader.getQueryString();
        SearchGenreSelector.SearchGenre genre = activity.mGenreSelector.getSearchGenre();

        if (!genre.hasMainGenre() && !genre.hasSubGenre() && keyword.equals("")) {
            SimpleDialogFragment d = SimpleDialogFragment.newInstance(
                    null, activity.getResources().getString(R.string.dialog_search_keyword_empty), "閉じる", null);
            d.show(activity.getFragmentManager(), "dialog");
        } else {
            activity.searchWith(keyword, null);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so that later getIntent calls see it.
        // handleIntent then rebuilds the date list and may start a search from the intent's URI.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // A restart means the screen is coming back from being stopped, so a comeback event is
        // logged under this screen's name.
        BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // This opens a behavior-log session, and onStop passes its id to finishScreen. Because
        // onStart and onStop pair up, each visible period gets its own session id.
        mBehaviorSessionId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
    }

    @Override
    public void onStop() {
        // 今表示しているページの滞在時間計測終了
        BehaviorLogger.instance.finishScreen(mBehaviorSessionId, AdIntegrationUtils.getScreenName(this));
        // The session is finished before super.onStop runs.
        super.onStop();
    }

    @Override
    public void onPause() {
        // The ad views are paused before the superclass call here and resumed before it in
        // onResume. The null checks cover the case where loadAds never created the views.
        if (adMobView != null) {
            adMobView.pause();
        }
        if (adManagerView != null) {
            adManagerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adMobView != null) {
            adMobView.resume();
        }
        if (adManagerView != null) {
            adManagerView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The ad views are destroyed before the activity itself is torn down. A view that was
        // never created is skipped.
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (adManagerView != null) {
            adManagerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Configuration config = newConfig;

        // 画面回転による幅計算のため,onConfigurationChangedで対処する.
        if (config.orientation != mLastOrientation) {
            // The stored orientation is read back from the current resources rather than from
            // newConfig. A refresh is posted only when Ad Manager has not loaded and an AdMob view
            // exists. Ad Manager uses the fixed BANNER size, while the AdMob size depends on the
            // measured width.
            mLastOrientation = getResources().getConfiguration().orientation;
            if (!adManagerLoaded && adMobView != null) {
                // Posting to the overlay defers the refresh to a later turn of the UI thread's
                // message queue, instead of running it inside the configuration callback.
                adMobOverlayAd.post(new SearchRefreshRunnable(this));
            }
        }
    }

    @Override
    public void closeActivity() {
        // The first close request only dismisses the keyboard or an open selector. The activity
        // actually closes only when nothing was open.
        if (!dismissOverlays()) {
            super.closeActivity();
        }
    }

    @Override
    public void handleBackPress() {
        // The empty branch means the back press was consumed by dismissing something. The base
        // behavior runs only when nothing was open.
        if (dismissOverlays()) ; else {
            super.handleBackPress();
        }
    }

    public void loadAds() {
        // This returns unless both adManagerAllowed and adMobAllowed are true, so neither banner
        // loads when only one network is allowed.
        if (!adManagerAllowed || !adMobAllowed) {
            return;
        }
        // A new Ad Manager view is built on each call, using the unit id from preferences and the
        // fixed BANNER size.
        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(CalraLinPreferences.getAdManagerUnitId(this));
        adManagerView.setAdSizes(AdSize.BANNER);
        adManagerOverlayAd.removeAllViews();
        adManagerOverlayAd.addView(adManagerView);

        // The container height is set from the size the view reports after setAdSizes.
        AdSize size = adManagerView.getAdSize();
        setAdHeight(adManagerContainer, size);

        // The request carries the user's area code as the custom targeting value named area.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addCustomTargeting("area", String.valueOf(UserSettingAgent.getInstance().getAreaCode()))
                .build();
        adManagerView.loadAd(adRequest);
        // The listener is attached right after loadAd. Whatever the outcome, the listener sets the
        // flags and calls updateAdLayout.
        adManagerView.setAdListener(adManagerListener);

        adMobView = new AdView(this);
        adMobView.setAdUnitId(getString(R.string.ad_mob_banner_unit_id_search));
        adMobOverlayAd.removeAllViews();
        adMobOverlayAd.addView(adMobView);

        // Determine the screen width (less decorations) to use for the ad width.
        float adWidthPixels = adMobOverlayAd.getWidth();
        // A measured width of 0 means the overlay has not been laid out yet. In that case the full
        // display width (up to API 29) or the window bounds width (later versions) is used
        // instead.
        float density;
        int windowWidthMetrics;
        // Up to API 29, the width and density come from the default Display's metrics. Later
        // versions read the current window bounds and take the density from the resources.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            density = outMetrics.density;
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }
        } else {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();

            density = getResources().getDisplayMetrics().density;

            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        }
        // Pixels are converted to density-independent units for the adaptive size request. For
        // example, 1080 px at density 3.0 gives 360.
        windowWidthMetrics = (int) (adWidthPixels / density);
        int _orientation = this.getResources().getConfiguration().orientation;
        AdSize adSize;
        // Landscape and portrait each ask for the matching anchored adaptive size. Any other
        // orientation value, such as undefined, asks for the size for the current orientation.
        switch (_orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                adSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, windowWidthMetrics);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, windowWidthMetrics);
                break;
            default:
                // Adaptive ad size for the current orientation
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, windowWidthMetrics);
                break;
        }
        adMobView.setAdSize(adSize);
        // The size actually applied is read back from the view and used to size the AdMob
        // container.
        AdSize adSizeMob = adMobView.getAdSize();
        setAdHeight(adMobContainer, adSizeMob);

        // The AdMob request has no custom targeting. Its listener is attached after loadAd, in the
        // same way as the Ad Manager one.
        AdRequest adRequestMob = new AdRequest.Builder().build();
        if (adRequestMob != null) {
            adMobView.loadAd(adRequestMob);
            adMobView.setAdListener(adMobListener);
        }

    }

    /**
     * The ad height is converted from dp to pixels with the current display metrics and written
     * into the container's existing layout params. For example, a 50 dp height at density 3.0
     * gives 150 px.
     */
    public final void setAdHeight(LinearLayout container, AdSize size) {
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.getHeight(), getResources().getDisplayMetrics());
    }



    /////////////////////////////////////////////////////////////////
    // Inner Classes
    public class MySearchKeywordListener implements SearchKeywordListener {

        /**
         * Keyword taps check the broadcast types first, like the search button, but skip the
         * empty-input check. A null keyword is searched as an empty string.
         */
        @Override
        public void onClickKeyword(SearchKeywordHolder item) {
            if (!mDttbChecked && !mBsChecked && !mCsChecked) {
                showSiTypeEmptyDialog(SearchActivity.this);
                return;
            }
            String keyword = item.keyword;
            if (keyword == null) {
                keyword = "";
            }
            // The header text must be set before searchWith. searchWith builds the q parameter
            // from the header, not from its keyword argument.
            mSearchHeader.setQueryString(keyword);
            searchWith(keyword, null);
        }

        @Override
        public void onClickDelete() {
            // This confirmation dialog has a delete button and a cancel button. Only the delete
            // button changes anything.
            SimpleDialogFragment d = SimpleDialogFragment.newInstance(
                    null, "履歴を削除しますか？", "削除", "キャンセル");
            d.show(getFragmentManager(), "dialog");
            // The listener is assigned right after show. positiveClick clears the stored history,
            // then empties and reloads the history page if the adapter has already created it.
            d.listener = new SimpleDialogFragment.DialogListener() {

                @Override
                public void positiveClick() {
                    SearchUtil.clearHistory(SearchActivity.this);
                    // Refresh the history list
                    SearchKeywordListFragment historyFragment = mKeywordPagerAdapter.historyFragment;
                    if (historyFragment != null) {
                        historyFragment.clearKeywords();
                        mKeywordPagerAdapter.loadHistory(mKeywordPagerAdapter.historyFragment);
                    }
                }

                @Override
                public void negativeClick() {
                }
            };
        }
    }


    /////////////////////////////////////////////////////////////////
    // Internal Methods
    public final void handleIntent(Intent intent) {
        // Set up date selector
        mDateSelector.listener = dateListener;
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // date can only be chosen by scrolling.
        mDateSelector.mNumPickerDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        String[] displayedDates;
        {
            ArrayList<String> dates = new ArrayList<String>();
            // Label index 0 is the すべて choice, and dates follow from index 1. So picker value n
            // maps to dateList entry n-1 in DateSelectListener.
            dates.add("すべて");

            Calendar first = Calendar.getInstance();
            Calendar last = Calendar.getInstance();
            // last is truncated to the start of its day before days are added, so the loop below
            // stops at a midnight boundary.
            last.set(Calendar.HOUR, 0);
            last.set(Calendar.MINUTE, 0);
            last.set(Calendar.SECOND, 0);
            last.set(Calendar.MILLISECOND, 0);
            // At 10:00, first stays at now and last becomes today 00:00 plus 8 days, which gives
            // eight dates, today through seven days ahead. At 02:00, first moves back a day and
            // last becomes today 00:00 plus 7 days, which gives yesterday through six days ahead,
            // again eight dates.
            if (first.get(Calendar.HOUR_OF_DAY) >= 0 && first.get(Calendar.HOUR_OF_DAY) < 5) {
                first.add(Calendar.DATE, -1);
                last.add(Calendar.DATE, 7);
            } else {
                last.add(Calendar.DATE, 8);
            }
            // dateList is rebuilt on every call, so a later onNewIntent reflects the current day.
            mDateSelector.dateList = new ArrayList<Calendar>();
            while (first.getTimeInMillis() < last.getTimeInMillis()) {
                // Each entry is a clone because first keeps advancing in the loop.
                mDateSelector.dateList.add((Calendar) first.clone());
                dates.add((String) DateFormat.format("M月d日(E)", first.getTime()));
                first.add(Calendar.DATE, 1);
            }
            displayedDates = new String[dates.size()];
            for (int i = 0; i < dates.size(); i++) {
                displayedDates[i] = dates.get(i);
            }

            NumberPicker picker = mDateSelector.mNumPickerDate;
            // The range is collapsed to 0..0 before the labels are replaced, so it never exceeds
            // the label array while a list of a different length swaps in. The maximum is then set
            // to the last label index.
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setDisplayedValues(displayedDates);
            picker.setMaxValue(displayedDates.length - 1);
            picker.setMinValue(0);
            // DateChangeListener receives the selector. Selection changes reach this activity
            // through dateListener once scrolling stops.
            picker.setOnValueChangedListener(new DateChangeListener(mDateSelector));
        }

        Uri data = intent.getData();
        if (data != null) {

            String majorName = data.getQueryParameter("majorGenre");
            String minorName = data.getQueryParameter("minorGenre");
            // The value -1 stands for no genre when the URI omits that parameter. A name that is
            // present but has no match leaves the tag null instead.
            String majorTag = "-1";
            String minorTag = "-1";

            if (majorName != null) {
                // Get major tag string
                majorTag = null;
                Resources res = getResources();
                // Each first-level entry points to a string array with the tag at index 0 and the
                // display name at index 1. The name from the URI is matched against index 1.
                TypedArray genreNames = res.obtainTypedArray(R.array.spinner_1st_category_data);
                for (int i = 0; i < genreNames.length(); i++) {
                    int genreTagId1 = genreNames.getResourceId(i, -1);
                    if (genreTagId1 > -1) {
                        String[] genres1 = res.getStringArray(genreTagId1);
                        if (genres1[1].equals(majorName)) {
                            majorTag = genres1[0];
                            break;
                        }
                    }
                }
            }
            if (minorName != null) {
                // Get minor tag string
                minorTag = null;
                Resources res = getResources();
                // The first- and second-level arrays are parallel: the second-level entry at the
                // same index lists that major's minor genres. The loop finds the major by the tag
                // resolved above, then searches only that major's list by name.
                TypedArray genreNames = res.obtainTypedArray(R.array.spinner_1st_category_data);
                TypedArray genreTags = res.obtainTypedArray(R.array.spinner_2nd_category_data);
                for (int i = 0; i < genreNames.length(); i++) {
                    int genreTagId1 = genreNames.getResourceId(i, -1);
                    int genreTagId2 = genreTags.getResourceId(i, -1);
                    if (genreTagId1 > -1) {
                        String[] genres1 = res.getStringArray(genreTagId1);
                        if (genres1[0].equals(majorTag)) {
                            TypedArray items2 = res.obtainTypedArray(genreTagId2);
                            search_minor:
                            for (int j = 0; j < items2.length(); j++) {
                                int itemId2 = items2.getResourceId(j, -1);
                                if (itemId2 > -1) {
                                    String[] genres2 = res.getStringArray(itemId2);
                                    if (genres2[1].equals(minorName)) {
                                        minorTag = genres2[0];
                                        // The labeled break leaves only the inner minor loop. The
                                        // plain break below then ends the outer loop.
                                        break search_minor;
                                    }
                                }
                            }
                            // The outer loop stops after the matching major whether or not the
                            // minor name was found. In that case minorTag stays null.
                            break;
                        }
                    }
                }
            }

            // Check SiType
            String from = data.getQueryParameter("from");
            boolean reset = true;
            // reset stays true unless the URI's from parameter is reminder. A reset turns on all
            // three types in memory without saving them, while reminder links keep the saved
            // choices.
            if (from != null && from.equals("reminder")) {
                reset = false;
            }
            loadCheckboxState(reset);

            // Both the selector and the button receive the same tags. The selector also gets
            // genreListener so that later user changes update the button.
            mGenreSelector.setSelectedGenres(majorTag, minorTag, genreListener);
            updateGenreButton(majorTag, minorTag);

            String query = data.getQueryParameter("q");

            // A search starts only when the URI carries a major genre name or a q parameter. A
            // minor genre alone sets the selector but does not search. The full URI string is
            // forwarded, so SearchResultActivity gets SEARCH_URL instead of rebuilt parameters.
            if (majorName != null || query != null) {
                String url = data.toString();
                if (query == null) {
                    query = "";
                }
                mSearchHeader.setQueryString(query);
                searchWith(query, url);
            }
        } else {
            // Check SiType
            loadCheckboxState(false);
            // Without a URI, the saved types are loaded from preferences and the genre is cleared.
            mGenreSelector.setSelectedGenres(null, null, genreListener);
            updateGenreButton(null, null);
        }
    }

    /**
     * This shows a one-button dialog telling the user that no broadcast type is selected. Callers
     * return right after it without searching.
     */
    public static void showSiTypeEmptyDialog(SearchActivity activity) {
        SimpleDialogFragment d = SimpleDialogFragment.newInstance(
                null, activity.getResources().getString(R.string.dialog_search_sitype_empty), "閉じる", null);
        d.show(activity.getFragmentManager(), "dialog");
    }

    /**
     * Closes at most one thing per call, in the order keyboard, genre selector, date selector, and
     * reports whether it closed anything. Callers treat true as having consumed the close or back
     * request.
     */
    public final boolean dismissOverlays() {
        if (hideKeyboard()) {
            return true;
        } else if ((mGenreSelector.getVisibility() == View.VISIBLE)) {
            mGenreSelector.hide();
            return true;
        } else if (mDateSelector.getVisibility() == View.VISIBLE) {
            mDateSelector.hide();
            return true;
        } else {
            return false;
        }
    }

    public final boolean hideKeyboard() {
        // The result comes straight from the input method manager for the header's window. With
        // HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED is left open.
        final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final boolean result = manager.hideSoftInputFromWindow(mSearchHeader.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        return result;
    }


    /**
     * With reset, all three types are turned on in memory only. Otherwise they are read from the
     * EPG_APP_UIEJ preferences, where DTTB defaults to on and BS and CS default to off.
     */
    public final void loadCheckboxState(boolean reset) {
        if (reset) {
            mDttbChecked = true;
            mBsChecked = true;
            mCsChecked = true;
        } else {
            mDttbChecked = getSharedPreferences("EPG_APP_UIEJ", 0).getBoolean("SERCH_DTTB_CHECKED", true);
            mBsChecked = getSharedPreferences("EPG_APP_UIEJ", 0).getBoolean("SERCH_BS_CHECKED", false);
            mCsChecked = getSharedPreferences("EPG_APP_UIEJ", 0).getBoolean("SERCH_CS_CHECKED", false);
        }
        // Each toggle flips its flag, saves it with commit (a synchronous write) and repaints all
        // three buttons. Every call sets these listeners again, replacing the previous ones.
        mDttbCheckButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDttbChecked = !mDttbChecked;
                getSharedPreferences("EPG_APP_UIEJ", 0).edit().putBoolean("SERCH_DTTB_CHECKED", mDttbChecked).commit();
                updateCheckboxes();
            }

        });
        mBsCheckButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBsChecked = !mBsChecked;
                getSharedPreferences("EPG_APP_UIEJ", 0).edit().putBoolean("SERCH_BS_CHECKED", mBsChecked).commit();
                updateCheckboxes();
            }

        });
        mCsCheckButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCsChecked = !mCsChecked;
                getSharedPreferences("EPG_APP_UIEJ", 0).edit().putBoolean("SERCH_CS_CHECKED", mCsChecked).commit();
                updateCheckboxes();
            }

        });

        // Check if we need to display "有料CS" or "無料CS" in checkbox
        if (UserSettingAgent.getInstance().isCsSiTypePremium()) {
            mCsCheckButton.setText(getString(R.string.category_cspd_text));
        } else {
            mCsCheckButton.setText(getString(R.string.category_csd_text));
        }

        // The buttons are repainted once the flags and the CS label are set, so they match the
        // loaded state.
        updateCheckboxes();
    }

    /**
     * Each button's background is set from its flag alone. Call this after any flag change,
     * because the buttons keep no state of their own.
     */
    public final void updateCheckboxes() {
        if (mDttbChecked) {
            mDttbCheckButton.setBackgroundResource(R.drawable.search_checkbox_on);
        } else {
            mDttbCheckButton.setBackgroundResource(R.drawable.search_checkbox);
        }
        if (mBsChecked) {
            mBsCheckButton.setBackgroundResource(R.drawable.search_checkbox_on);
        } else {
            mBsCheckButton.setBackgroundResource(R.drawable.search_checkbox);
        }
        if (mCsChecked) {
            mCsCheckButton.setBackgroundResource(R.drawable.search_checkbox_on);
        } else {
            mCsCheckButton.setBackgroundResource(R.drawable.search_checkbox);
        }
    }

    /**
     * This shows the genre on mGenreSelectButton. With no major tag, it shows the not-selected
     * text. Otherwise it shows the major's name, and replaces it with the minor's name when a
     * minor is found and is not a catch-all keyword.
     */
    public final void updateGenreButton(String majorTag, String minorTag) {
        if (majorTag != null) {
            Pair majorName = null;
            // Get major tag string
            TypedArray items1 = getResources().obtainTypedArray(R.array.spinner_1st_category_data);
            for (int i = 0; i < items1.length(); i++) {
                int itemId1 = items1.getResourceId(i, -1);
                if (itemId1 > -1) {
                    String[] genres1 = getResources().getStringArray(itemId1);
                    // The major is matched by the tag's first character followed by 0, so a tag of
                    // 35 looks up 30.
                    if (genres1[0].equals(majorTag.substring(0, 1) + "0")) {
                        majorName = new GenrePair(genres1[0], genres1[1]);
                        break;
                    }
                }
            }
            // When no major matches, the fallback pair is -1 and すべて.
            if (majorName == null) {
                items1.recycle();
                majorName = new GenrePair("-1", "すべて");
            }

            String majorText = (String) majorName.second;
            // A catch-all major name is shown as the not-selected text instead.
            if (AdIntegrationUtils.isAllKeyword(majorText)) {
                majorText = getString(R.string.genre_not_selected);
            }
            mGenreSelectButton.setText(majorText);

            // This default is kept when minorTag is null or is found in none of the lists below.
            Pair minorName = new GenrePair("-1", "すべて");
            if (minorTag != null) {

                Resources r = getResources();
                // Get minor tag string; stop at the first category that contains it
                search_minor:
                {
                    {
                        // The second-level arrays are searched in a fixed order, from drama
                        // through welfare. The labeled break leaves all the blocks at the first
                        // tag match, so a tag present in two lists takes the name from the earlier
                        // list.
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_drama_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_movie_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_sports_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_music_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_variety_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_info_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_news_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_anime_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_documentary_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_show_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_hobby_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }

                    {
                        TypedArray items2 = r.obtainTypedArray(R.array.spinner_2nd_category_welfare_data);
                        for (int i = 0; i < items2.length(); i++) {
                            int itemId2 = items2.getResourceId(i, -1);
                            if (itemId2 > -1) {
                                String[] genres2 = r.getStringArray(itemId2);
                                if (genres2[0].equals(minorTag)) {
                                    minorName = new GenrePair(genres2[0], genres2[1]);
                                    break search_minor;
                                }
                            }
                        }
                        items2.recycle();
                    }
                }
            }
            String minorText = (String) minorName.second;
            // The minor text replaces the major text only when AdIntegrationUtils.isAllKeyword
            // rejects it. Otherwise the major text set above stays on the button.
            if (!AdIntegrationUtils.isAllKeyword(minorText)) {
                mGenreSelectButton.setText(minorText);
            }
        } else {
            // A null major tag ignores minorTag and always shows the not-selected text.
            mGenreSelectButton.setText(getString(R.string.genre_not_selected));
        }
    }

    /**
     * Records the keyword, refreshes the history page and opens SearchResultActivity with no
     * transition animation. A null or empty keyword skips the history step but still launches the
     * search.
     */
    public final void searchWith(String keyword, String url) {
        if (keyword == null || keyword.equals("")) {
            ;
        } else {
            try {
                ArrayList<String> list = SearchUtil.loadSearchHistory(this);
                if (list == null) {
                    list = new ArrayList<String>();
                }
                // A keyword already in the list stays where it is rather than moving to the front.
                // A new keyword goes to index 0, and the last entry is dropped once the list
                // passes ten; for example, an eleventh keyword removes the entry at index 10.
                boolean isExists = false;
                for (String pastKeyword : list) {
                    if (pastKeyword.equals(keyword)) {
                        isExists = true;
                    }
                }

                if (!isExists) {
                    list.add(0, keyword);

                    if (list.size() > 10) {
                        list.remove(list.size() - 1);
                    }

                    // The whole list is written as one serialized object to the app-private file
                    // SearchHistoryList.dat, replacing its previous contents. Nothing is written
                    // when the keyword already exists.
                    ObjectOutputStream oos = new ObjectOutputStream(openFileOutput("SearchHistoryList.dat", MODE_PRIVATE));
                    oos.writeObject(list);
                    oos.close();
                }
            } catch (Exception e) {
                // Any failure while reading or writing history is ignored, so the search itself
                // still starts.
                ; // do nothing
            }
        }

        // Refresh the history list
        SearchKeywordListFragment historyFragment = mKeywordPagerAdapter.historyFragment;
        // historyFragment is null until the pager has created that page. In that case nothing is
        // refreshed here.
        if (historyFragment != null) {
            historyFragment.clearKeywords();
            mKeywordPagerAdapter.loadHistory(mKeywordPagerAdapter.historyFragment);
        }

        Intent intent = new Intent(this, SearchResultActivity.class);
        // SEARCH_QUERY carries the keyword argument as given, before any encoding.
        intent.putExtra("SEARCH_QUERY", keyword);
        // A URL from an incoming URI is forwarded unchanged. Otherwise a parameter string is built
        // from the current fields.
        if (url != null) {
            intent.putExtra("SEARCH_URL", url);
        } else {

            StringBuilder buf = new StringBuilder();
            // The string starts with &, and every part except the final q ends with &. For
            // example, with no date or genre and header text tv, it becomes &siType= followed by
            // the type list, then &q=tv.
            buf.append("&");
            if (mProgramDate != null) {
                buf.append("programDate=").append((String) DateFormat.format("yyyyMMdd", mProgramDate)).append("&");
            }
            String siTypeStr = null;
            {
                SiTypeList siTypeList = new SiTypeList();
                if (mDttbChecked) {
                    siTypeList.add(SiType.DTTB);
                }
                if (mBsChecked) {
                    siTypeList.add(SiType.BS);
                }
                if (mCsChecked) {
                    // The CS entry comes from the user's setting rather than from a fixed type.
                    siTypeList.add(UserSettingAgent.getInstance().getCsSiType());
                }
                siTypeStr = siTypeList.toCommaSeparatedString();
            }
            buf.append("siType=").append(siTypeStr).append("&");
            SearchGenreSelector.SearchGenre genre = mGenreSelector.getSearchGenre();
            String genreName = null;
            if (genre.hasMainGenre()) {
                try {
                    // Genre names are URL-encoded as UTF-8. If encoding throws, the catch only
                    // drops that one parameter.
                    genreName = URLEncoder.encode(genre.mainName, "UTF-8");
                    buf.append("majorGenre=").append(genreName).append("&");
                } catch (UnsupportedEncodingException e) {
                }
            }
            if (genre.hasSubGenre()) {
                try {
                    genreName = URLEncoder.encode(genre.subName, "UTF-8");
                    buf.append("minorGenre=").append(genreName).append("&");
                } catch (UnsupportedEncodingException e) {
                }
            }
            try {
                // q is taken from the header text, not from the keyword argument. Its encoded
                // value reuses the keyword variable after SEARCH_QUERY has already been set.
                keyword = URLEncoder.encode(mSearchHeader.getQueryString(), "UTF-8");
                buf.append("q=").append(keyword);
            } catch (UnsupportedEncodingException e) {
            }
            String paramUrl = buf.toString();
            intent.putExtra("SEARCH_PARAM", paramUrl);
        }
        startActivity(intent);
        // Passing 0 for both the enter and exit animations removes the transition effects.
        overridePendingTransition(0, 0);
    }

    /**
     * Resets all three tabs to the off look, then highlights the tab at the pager's current index.
     * An index outside 0 to 2 leaves all three tabs off.
     */
    public final void updateTabColors() {
        mPopularTabButton.setTextColor(getResources().getColor(R.color.search_text));
        mRecommendTabButton.setTextColor(getResources().getColor(R.color.search_text));
        mHistoryTabButton.setTextColor(getResources().getColor(R.color.search_text));

        mPopularTabButton.setBackgroundResource(R.drawable.search_tab_gray_off);
        mRecommendTabButton.setBackgroundResource(R.drawable.search_tab_gray_off);
        mHistoryTabButton.setBackgroundResource(R.drawable.search_tab_gray_off);

        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            mPopularTabButton.setBackgroundResource(R.drawable.search_tab_gray_on);
            mPopularTabButton.setTextColor(getResources().getColor(R.color.search_tab));
        } else if (currentItem == 1) {
            mRecommendTabButton.setBackgroundResource(R.drawable.search_tab_gray_on);
            mRecommendTabButton.setTextColor(getResources().getColor(R.color.search_tab));
        } else if (currentItem == 2) {
            mHistoryTabButton.setBackgroundResource(R.drawable.search_tab_gray_on);
            mHistoryTabButton.setTextColor(getResources().getColor(R.color.search_tab));
        }
    }

    /////////////////////////////////////////////////////////////////
    // Listeners
    public SearchGenreSelector.GenreListener genreListener = new GenreSelectListener();

    /**
     * Receives genre changes from the selector and mirrors them on the genre button. Hiding the
     * selector needs no action.
     */
    public class GenreSelectListener implements SearchGenreSelector.GenreListener {
        public final SearchActivity outer = SearchActivity.this;

        @Override
        public void onGenreChange(final String mainTag, String subTag) {
            updateGenreButton(mainTag, subTag);
        }

        @Override
        public void onGenreHide() {
        }
    }

    /**
     * This listener is passed to the date selector in handleIntent. It exists as soon as the
     * instance is built, before onCreate runs.
     */
    public SearchDateSelector.DateListener dateListener = new DateSelectListener();

    public class DateSelectListener implements SearchDateSelector.DateListener {
        public final SearchActivity outer = SearchActivity.this;

        @Override
        public void onDateChange(int scrollState) {
            // The choice is read only once the picker stops scrolling, so values passed while it
            // spins are ignored.
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                NumberPicker p = mDateSelector.mNumPickerDate;
                int selected = p.getValue();
                // Value 0 is the すべて label and clears the date. Any other value n maps to dateList
                // entry n-1; for example, value 1 is the first date, and the button shows it as
                // M/d(E).
                if (selected == 0) {
                    mProgramDate = null;
                    mDateSelectButton.setText(getString(R.string.date_select_button_text));
                } else {
                    Calendar selectDate = mDateSelector.dateList.get(selected - 1);
                    mProgramDate = selectDate;
                    mDateSelectButton.setText((String) DateFormat.format("M/d(E)", selectDate));
                }
            }
        }
    }

    /**
     * Closes the keyboard, makes the selector visible and fades its background in over 300 ms.
     * GenreFadeListener receives the selector for the animation callbacks.
     */
    public View.OnClickListener genreClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideKeyboard();
            // Show the genre selector with a fade-in
            mGenreSelector.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300L);
            animation.setAnimationListener(new GenreFadeListener(mGenreSelector));
            mGenreSelector.mBackgroundView.startAnimation(animation);
        }
    };

    /**
     * This works the same way as genreClickListener, but for the date selector, with
     * DateFadeListener receiving the selector.
     */
    public View.OnClickListener dateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideKeyboard();
            // Show the date selector with a fade-in
            mDateSelector.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300L);
            animation.setAnimationListener(new DateFadeListener(mDateSelector));
            mDateSelector.mBackgroundView.startAnimation(animation);
        }
    };

    public View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The broadcast-type check runs before runSearch, which then checks for empty input.
            // The keyboard is closed only when the search goes ahead.
            if (!mDttbChecked && !mBsChecked && !mCsChecked) {
                showSiTypeEmptyDialog(SearchActivity.this);
                return;
            }
            hideKeyboard();
            runSearch(SearchActivity.this);
        }
    };

    public View.OnTouchListener backgroundTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            // Returning true consumes the touch after closing the keyboard, so taps on the
            // background reach nothing else.
            return true;
        }
    };

    /**
     * Either outcome marks Ad Manager as resolved. A failure also clears adManagerLoaded, so
     * updateAdLayout falls back to AdMob.
     */
    public AdListener adManagerListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {

            super.onAdFailedToLoad(adError);
            adManagerLoaded = false;
            adsResolved = true;
            updateAdLayout(SearchActivity.this);
        }

        @Override
        public void onAdLoaded() {

            super.onAdLoaded();
            adManagerLoaded = true;
            adsResolved = true;
            updateAdLayout(SearchActivity.this);
        }
    };

    public AdListener adMobListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            // A failed AdMob load also counts as finished, so a loaded Ad Manager banner shows.
            adMobFailed = true;
            updateAdLayout(SearchActivity.this);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // updateAdLayout runs before the size check. For the two named mediation adapters, the
            // container is then resized to the standard BANNER height instead of the adaptive one.
            adMobLoaded = true;
            updateAdLayout(SearchActivity.this);
            ResponseInfo responseInfo = adMobView.getResponseInfo();
            if (responseInfo.getMediationAdapterClassName().contains("DfpBannerAdapter") ||
                    responseInfo.getMediationAdapterClassName().contains("PangleMediationAdapter")) {
                AdSize size = AdSize.BANNER;
                setAdHeight(adMobContainer, size);
            }
        }
    };

    /**
     * Called when either banner request finishes, loaded or failed, so whichever finishes last
     * triggers the layout.
     */
    public static void updateAdLayout(SearchActivity activity) {

        // The new params use WRAP_CONTENT in both directions and replace the search container's
        // previous params entirely, keeping only the ABOVE rule added below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The layout changes only once the AdMob and Ad Manager requests have both finished,
        // whether they succeeded or not. Ad Manager wins when it loaded; otherwise the AdMob banner
        // is shown. The search container is then anchored above whichever ad is visible.
        if ((activity.adMobLoaded || activity.adMobFailed) && activity.adsResolved) {

            // Only one ad container is visible after this branch, and the search container is
            // anchored directly above it.
            if (activity.adManagerLoaded) {
                activity.adManagerContainer.setVisibility(View.VISIBLE);
                activity.adMobContainer.setVisibility(View.GONE);
                params.addRule(RelativeLayout.ABOVE, activity.adManagerContainer.getId());
                activity.searchContainer.setLayoutParams(params);

            } else {
                activity.adManagerContainer.setVisibility(View.GONE);
                activity.adMobContainer.setVisibility(View.VISIBLE);
                params.addRule(RelativeLayout.ABOVE, activity.adMobContainer.getId());
                activity.searchContainer.setLayoutParams(params);

            }
        }

    }


}
