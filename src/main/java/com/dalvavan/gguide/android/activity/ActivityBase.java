/*
 * Base screen for the app's activities that builds the shared frame and handles navigation.
 * onCreate picks a layout by subclass type, wires the header and the tab bar, and listens for the
 * new-notification preference. It also unpacks the offline HTML and loads mapping.json into
 * StationIdMapper. onStart marks the activity as started, selects the tab that matches the
 * subclass, refreshes the new-mark badge and may download fresh HTML. showPremiumJackIfNeeded
 * loads delivery data and can launch PremiumJackDialog with request code 1000, which
 * onActivityResult reports back through PremiumJackCallback. The startActivity and back-press
 * overrides give every subclass the same extras, transitions and return-to-today-list rules.
 */
package com.dalvavan.gguide.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.AbstractWebViewActivity;
import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;
import com.dalvavan.gguide.android.data.PjDeliveryData;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.preferences.EpgPreferences;
import app.search.util.StationIdMapper;
import app.ui.handler.NormalHeaderCallback;
import app.util.CrashLogger;
import app.util.text.TextHelpers;

import java.io.File;
import java.util.Date;
import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteBroadCastSettingsActivity;
import jp.co.miletro.ggm.android.activity.FavoriteCsSettingsActivity;
import jp.co.miletro.ggm.android.activity.SettingsActivity;
import jp.co.miletro.ggm.android.activity.webview.SearchResultActivity;
import jp.co.miletro.ggm.android.agent.OfflineFileAgent;
import jp.co.miletro.ggm.android.agent.PremiumJackAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.GgmTabBar;
import jp.co.miletro.ggm.android.widget.NormalHeader;

public abstract class ActivityBase extends AppCompatActivity {

    /**
     * Events from showPremiumJackIfNeeded. When the delivery id was already displayed,
     * onAlreadyDisplayed fires and is then followed by onSkipped. onReturned also fires for any
     * result of request code 1000.
     */
    public interface PremiumJackCallback {
        void onReturned();
        void onShown();
        void onSkipped();
        void onAlreadyDisplayed();
    }

    /**
     * Set to this only at the end of onCreate, so it is null for code that runs earlier in
     * onCreate. getScreenName and handleBackPress read it.
     */
    public Activity activity;

    public static final int DEFAULT_FLAGS = 0;

    public View headerView;
    public GgmTabBar tabBar;
    /**
     * True while a slide animation of the tab bar runs, so that slideInTabBar and slideOutTabBar
     * cannot overlap. hideTabBar resets it.
     */
    public boolean animating;

    /**
     * Appended after "_" by getScreenName, only when the base screen name is "home".
     */
    public String screenSuffix;

    public NormalHeader normalHeader;

    /**
     * True between onStart and onStop. The premium jack dialog is launched only while this holds.
     */
    public boolean started = false;

    /**
     * 新しいお知らせの変更監視用
     */
    public SharedPreferences prefs;
    /**
     * Reacts only to the "uiej.android.epg.new_notification" key. It is registered in onCreate and
     * removed in onDestroy, so the badge stays in step while the activity exists.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    if (key.equals("uiej.android.epg.new_notification")) {
                        updateNewMark();
                    }
                }
            };

    public PremiumJackCallback premiumJackCallback;

    /**
     * Stores the callback before any check, so even the early return leaves it in place for
     * onActivityResult.
     */
    public void showPremiumJackIfNeeded(final Activity activity, PremiumJackCallback callBack) {

        this.premiumJackCallback = callBack;

        // Once the application is ready, no data is loaded and the caller is told onReturned at
        // once.
        if (GGMApplication.instance.ready) {
            if (callBack != null)
                callBack.onReturned();
            return;
        }

        // PJ情報を取得する。
        VersionInfoAgent versionInfoAgent = VersionInfoAgent.getInstance();
        final String pjInfoUrl = versionInfoAgent.getPjInfoUrl();
        // A null or empty URL returns without calling any callback method.
        if (pjInfoUrl == null || pjInfoUrl.equals(""))
            return;

        PremiumJackAgent premiumJackAgent = PremiumJackAgent.getInstance();
        // The listener below reads the premiumJackCallback field, not the callBack parameter, so a
        // later call to this method changes who is notified.
        premiumJackAgent.loadDeliveryData(this, pjInfoUrl, new PremiumJackAgent.IPremiumJackLogicCallbacks() {
            @Override
            public void onLoaded(PjDeliveryData data) {
                boolean showing;

                // PJ表示条件を満たすかどうか判定する。
                if (data != null) {
                    // The viewPoint decides which screens may show the dialog. 0 allows
                    // EpgActivity, TodayListActivity and AbstractWebViewActivity, 1 allows only
                    // EpgActivity, 2 allows only AbstractWebViewActivity, and any other value
                    // allows none. For example, viewPoint 2 on an EpgActivity gives false and
                    // leads to onSkipped.
                    int viewPoint = data.getViewPoint();
                    if (viewPoint == 0) {
                        showing = ActivityBase.this instanceof EpgActivity
                                || ActivityBase.this instanceof TodayListActivity
                                || ActivityBase.this instanceof AbstractWebViewActivity;
                    } else if (viewPoint == 1) {
                        showing = ActivityBase.this instanceof EpgActivity;
                    } else if (viewPoint == 2) {
                        showing = ActivityBase.this instanceof AbstractWebViewActivity;
                    } else {
                        showing = false;
                    }
                    SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
                    // -1 is the default when no id is stored. A delivery whose id equals the
                    // stored value is treated as already shown.
                    int sessionId = pref.getInt("PJ_SESSION_DISPLAYED_ID", -1);
                    if (data.getId() == sessionId) {
                        if (premiumJackCallback != null) {
                            premiumJackCallback.onAlreadyDisplayed();
                        }
                        showing = false;
                    }
                } else {
                    showing = false;
                }

                // PJを表示する。
                if (showing) {
                    // When the activity is not started, nothing is launched and no callback fires,
                    // neither onShown nor onSkipped.
                    if (started) {
                        if (premiumJackCallback != null)
                            premiumJackCallback.onShown();
                        Intent intent = new Intent(activity, PremiumJackDialog.class);
                        intent.putExtra("data", data);
                        intent.putExtra("PJ_SCREEN", AdIntegrationUtils.getScreenName(activity));
                        // The dim background is shown behind the dialog before it starts.
                        findViewById(R.id.dialog_background).setVisibility(View.VISIBLE);
                        // The request code 1000 is the one onActivityResult matches to call
                        // onReturned.
                        startActivityForResult(intent, 1000);
                    }
                } else {
                    if (premiumJackCallback != null)
                        premiumJackCallback.onSkipped();
                }
            }

            // A load failure is ignored, so no callback method is called.
            @Override
            public void onFailed(DEPRECATED_GgmError error) {
            }
        });
    }

    /**
     * Only NotificationHistoryActivity gets the non-fixed layout. In the fixed layout
     * slideInTabBar and slideOutTabBar return at once.
     */
    public boolean allowsFixedLayout() {
        if (this instanceof NotificationHistoryActivity) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to this activity's lifecycle, so back presses reach handleBackPress while the
        // callback is enabled.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // OtherWebViewActivity always gets its own layout. Other screens get the fixed or the
        // plain base layout according to allowsFixedLayout.
        if (allowsFixedLayout()) {
            if (this instanceof OtherWebViewActivity) {
                setContentView(R.layout.activity_base_otherweb);
            } else {
                setContentView(R.layout.activity_base_fixed);
            }
        } else {
            if (this instanceof OtherWebViewActivity) {
                setContentView(R.layout.activity_base_otherweb);
            } else {
                setContentView(R.layout.activity_base);
            }
        }
        tabBar = findViewById(R.id.tab_bar);

        //新しいお知らせがあるか
        prefs = getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);

        normalHeader = findViewById(R.id.normal_header);
        // Decided once here, so a later change in web view history does not update the button.
        // INVISIBLE keeps the button's space in the header.
        if (showsBackButton()) {
            normalHeader.mBackButton.setVisibility(View.VISIBLE);
        } else {
            normalHeader.mBackButton.setVisibility(View.INVISIBLE);
        }
        normalHeader.setOnHeaderActionListener(new NormalHeaderCallback(this));
        headerView = normalHeader;

        // オフライン用のhtmlファイルを展開
        if (!OfflineFileAgent.getInstance().hasHtml()) {
            OfflineFileAgent.getInstance().extractHtmlFromAsset();
        }
        // mapping.jsonの読み込み
        File mappingFile = new File(OfflineFileAgent.getInstance().getHtmlDirPath(), "mapping.json");
        StationIdMapper.instance.loadFromFile(mappingFile);

        activity = this;
    }

    @Override
    public void onDestroy() {
        // prefs may still be null if onCreate did not reach its assignment.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;

        // Matched in order. Both SearchActivity and SearchResultActivity map to SEARCH, and any
        // other subclass stays NONE.
        GgmTabBar.TabItemType currentType = GgmTabBar.TabItemType.NONE;
        if (this instanceof EpgActivity) {
            currentType = GgmTabBar.TabItemType.EPG;
        } else if (this instanceof TodayListActivity) {
            currentType = GgmTabBar.TabItemType.TODAY;
        } else if (this instanceof FavoriteActivity) {
            currentType = GgmTabBar.TabItemType.FAVORITE;
        } else if (this instanceof SearchActivity) {
            currentType = GgmTabBar.TabItemType.SEARCH;
        } else if (this instanceof SearchResultActivity) {
            currentType = GgmTabBar.TabItemType.SEARCH;
        } else if (this instanceof SettingsActivity) {
            currentType = GgmTabBar.TabItemType.OTHER;
        }

        // タブバーの選択状態とリスナーを設定
        GgmTabBar.TabActionListener listener = this.tabBarListener;
        if (currentType != null) {
            // The listener is removed while a tab is selected from code, so that selection is not
            // reported to tabSelectedListener as a user tap.
            tabBar.tabLayout.removeOnTabSelectedListener(tabBar.tabSelectedListener);
            // Ordinals map to tab indices as 0→1, 1→0, 2→2, 3→3 and 4→4. Any other ordinal falls
            // to the default branch.
            switch (currentType.ordinal()) {
                case 0:
                    tabBar.tabLayout.getTabAt(1).select();
                    break;
                case 1:
                    tabBar.tabLayout.getTabAt(0).select();
                    break;
                case 2:
                    tabBar.tabLayout.getTabAt(2).select();
                    break;
                case 3:
                    tabBar.tabLayout.getTabAt(3).select();
                    break;
                case 4:
                    tabBar.tabLayout.getTabAt(4).select();
                    break;
                default:
                    // 該当タブがない場合はダミーのタブ表示で選択状態にする
                    TabLayout.Tab tab = tabBar.tabLayout.getTabAt(3);
                    // Replaces the custom view of tab 3 with a dummy item labelled 検索 and selects
                    // it. The old custom view is cleared first.
                    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(tabBar.context)
                            .inflate(R.layout.layout_ggm_tab_item_dummy, tabBar.tabLayout, false);
                    ((TextView) layout.findViewById(R.id.tabItemText)).setText("検索");
                    tab.setCustomView(null);
                    tab.setCustomView(layout);
                    tab.select();
                    break;
            }
            // The listener is added back only after currentTabType and actionListener are set, so
            // later taps see this screen's state.
            tabBar.currentTabType = currentType;
            tabBar.actionListener = listener;
            tabBar.tabLayout.addOnTabSelectedListener(tabBar.tabSelectedListener);
        }
        updateNewMark();

        // 新しいお知らせを確認
        updateNewMark();

        // After a successful download, the mapping is read again from the new directory. A failed
        // download is ignored.
        if (OfflineFileAgent.getInstance().shouldDownload()) {
            OfflineFileAgent.getInstance().downloadHtml(new OfflineFileAgent.IOfflineFileManagerCallbacks() {
                @Override
                public void onDownloaded(String dirPath) {
                    // mapping.jsonの読み込み
                    File mappingFile = new File(TextHelpers.concatPair(dirPath, "/mapping.json"));
                    StationIdMapper.instance.loadFromFile(mappingFile);
                }

                @Override
                public void onFailed(DEPRECATED_GgmError error) {
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops showPremiumJackIfNeeded from launching the dialog while the activity is not
        // visible.
        started = false;
    }

    public void addContentLayout(int id) {
        // Inflated with a null parent, so the layout root's XML layout params are not applied. The
        // view is appended after any existing children of content_layout.
        View v = LayoutInflater.from(this).inflate(id, null);
        FrameLayout content = findViewById(R.id.content_layout);
        content.addView(v);
    }

    /** Replaces what the content area shows with the given layout (the empty favourites screens). */
    public void setContentLayout(int id) {
        ((FrameLayout) findViewById(R.id.content_layout)).removeAllViews();
        // The children are removed first, so only the new layout stays in the content area.
        addContentLayout(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code of the premium jack dialog counts as a return.
        if (requestCode == 1000) {
            if (this.premiumJackCallback != null)
                this.premiumJackCallback.onReturned();
        }
    }

    /**
     * Finishes the current screen unless it is already the today list. CLEAR_TOP brings back an
     * existing TodayListActivity.
     */
    public final void openTodayList() {
        if (!(this instanceof TodayListActivity)) {
            finish();
        }
        Intent intent = new Intent(this, TodayListActivity.class);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.setFlags(flags);
        startActivity(intent);
        // This replaces the transition chosen by the startActivity override. A task-root screen
        // that is not a tab screen gets the scale-fade animation, and every other screen gets
        // none.
        if (isTaskRoot() && !isTopLevel()) {
            overridePendingTransition(R.anim.activity_scale_fade_in, R.anim.activity_left_to_right);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    public void hideHeader() {
        headerView.setVisibility(View.GONE);
    }

    /**
     * Resets animating so that an animation interrupted by hiding does not block later slides.
     */
    public void hideTabBar() {
        tabBar.setVisibility(View.GONE);
        animating = false;
    }

    /**
     * At the task root there is nothing below to return to, so the today list is opened. The two
     * favourite settings screens report RESULT_OK with action "favorite_modification_broadcast"
     * before finishing.
     */
    public void closeActivity() {
        if (isTaskRoot()) {
            openTodayList();
        } else if (this instanceof FavoriteBroadCastSettingsActivity || this instanceof FavoriteCsSettingsActivity) {
            // お気に入り変更を結果として通知
            Intent i = new Intent();
            i.setAction("favorite_modification_broadcast");
            setResult(RESULT_OK,i);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Does nothing for fixed layouts, while an animation runs, or unless the tab bar is GONE.
     */
    public void slideInTabBar() {
        if (allowsFixedLayout()) {
            return;
        }
        if (animating) return;
        if (tabBar.getVisibility() != View.GONE) return;

        animating = true;
        headerView.setVisibility(View.VISIBLE);
        tabBar.setVisibility(View.VISIBLE);

        // Starts offset by the header's height and slides up to rest. For example, a 56 px header
        // makes the bar start 56 px below its final place.
        final TranslateAnimation animation = new TranslateAnimation(0, 0, headerView.getHeight(), 0);
        animation.setDuration(200);
        // fillAfter holds the end position until the listener clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation _animation) {
                tabBar.setAnimation(null);
                animating = false;
            }
        });
        tabBar.startAnimation(animation);
    }

    /**
     * Acts only when the tab bar is VISIBLE. The bar slides down by its own height and becomes
     * GONE only when the animation ends, so it keeps its space until then.
     */
    public void slideOutTabBar() {
        if (allowsFixedLayout()) {
            return;
        }
        if (animating) return;
        if (tabBar.getVisibility() != View.VISIBLE) return;

        animating = true;

        final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, tabBar.getHeight());
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation _animation) {
                tabBar.setVisibility(View.GONE);
                tabBar.setAnimation(null);
                animating = false;
            }
        });
        tabBar.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the tab bar and is consumed. The search key opens SearchActivity
        // but still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (tabBar.getVisibility() == View.VISIBLE) {
                slideOutTabBar();
            } else {
                slideInTabBar();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * バックボタンを表示するかどうかをActivityで制御したい場合にこのメソッドをoverrideする
     * @return バックボタンを表示するかどうかの決定。
     */
    public boolean showsBackButton() {
        // Screens that are not tabs always show the back button. Tab screens show it only when
        // they are web view activities with page history to go back to.
        if (isTopLevel()) {
            if (this instanceof AbstractWebViewActivity && canGoBackInPage(((AbstractWebViewActivity)this).mWebView)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null view, for a view with no history, or when the current page is the
     * offline asset page.
     */
    public boolean canGoBackInPage(WebView webView) {
        if (webView == null) {
            return false;
        }
        if (webView.canGoBack() == false) {
            return false;
        }
        String url = webView.getUrl();
        if ("file:///android_asset/offline.html".equals(url)) {
            return false;
        }
        return true;
    }

    /**
     * Without an area code the app cannot be used, so the activity finishes.
     */
    public void handleBackPress() {
        if (EpgPreferences.getAreaCode(this) == -1) {
            // 利用地域が未設定の場合はアプリを終了させる。
            backPressedCallback.setEnabled("false".equals(true));
            activity.finish();
            return;
        }

        // A task root that shows a back button goes to the today list instead of leaving the app.
        if (showsBackButton() && this.isTaskRoot() == true) {
            openTodayList();
        } else {
            // The callback is disabled while the press is dispatched again, so the dispatcher does
            // not call it back recursively. The system default or another callback handles the
            // press, and the callback is then enabled again.
            backPressedCallback.setEnabled("false".equals(true));
            getOnBackPressedDispatcher().onBackPressed();
            backPressedCallback.setEnabled(true);
        }
    }

    public OnBackPressedCallback backPressedCallback=new OnBackPressedCallback(true) {

        @Override public void handleOnBackPressed() {
            handleBackPress();
        }
    };

    /**
     * Every start carries the current screen name as "OLD_LOG_FROM_SCREEN".
     */
    @Override
    public void startActivity(Intent intent) {
        intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(this));
        super.startActivity(intent);

        boolean justSwitchTab = false;
        // Switching to a tab screen is not animated, while any other target, including an intent
        // with no component, gets the slide animation.
        if (intent.getComponent() != null) {
            if (isTopLevelClassName(intent.getComponent().getClassName())) {
                justSwitchTab = true;
            }
        }
        if (justSwitchTab) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_scale_fade_out);
        }
    }

    /**
     * A missing target activity is recorded with Crashlytics and not thrown. A successful start
     * gets no transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(0, 0);
        } catch (ActivityNotFoundException e) {
            CrashLogger.crashlytics.recordException(e);
        }
    }

    public boolean isTopLevel() {
        return this.isTopLevelClassName(this.getClass().getName());
    }

    /**
     * Five classes count as top level: EpgActivity, SettingsActivity, FavoriteActivity,
     * SearchActivity and TodayListActivity. A null name is false.
     */
    public final boolean isTopLevelClassName(String className) {
        if (className == null) {
            return false;
        }
        boolean result = false;
        if (EpgActivity.class.getName().equals(className)) {
            result = true;
        } else if (SettingsActivity.class.getName().equals(className)) {
            result = true;
        } else if (FavoriteActivity.class.getName().equals(className)) {
            result = true;
        } else if (SearchActivity.class.getName().equals(className)) {
            result = true;
        } else if (TodayListActivity.class.getName().equals(className)) {
            result = true;
        }
        return result;
    }

    /**
     * タブバーに新しいお知らせの表示処理
     */
    public void updateNewMark() {
        //タブバーがない画面の場合は処理しない
        if (tabBar.getVisibility() == View.GONE) {
            return;
        }
        //お知らせの状態取得
        CustomOtherMenuList customOtherMenu = CalraLinPreferences.getCustomOtherMenuList(this);
        boolean hasNew = false;
        if (customOtherMenu != null) {
            Date now = new Date();
            long nowTime = now.getTime();
            // hasNewMenu is evaluated against the current time in milliseconds. With no stored
            // menu list, the mark is hidden.
            hasNew = customOtherMenu.hasNewMenu(nowTime);
        }

        // The badge is the newMark view inside the custom view of tab index 4.
        TabLayout.Tab tab = tabBar.tabLayout.getTabAt(4);
        View tabView = tab.getCustomView();
        View badgeNumView = tabView.findViewById(R.id.newMark);
        if (hasNew) {
            // 新着マークを表示
            badgeNumView.setVisibility(View.VISIBLE);
        } else {
            // 新着マークを非表示
            badgeNumView.setVisibility(View.GONE);
        }
    }

    /**
     * Given to the tab bar in onStart as its actionListener.
     */
    public GgmTabBar.TabActionListener tabBarListener = new TabActionHandler();

    public class TabActionHandler implements GgmTabBar.TabActionListener {
        public final ActivityBase outer = ActivityBase.this;

        public void openSearch() {
            // behavior log：検索ボタン
            String screenName = ActivityBase.getScreenName(ActivityBase.this);
            // Logs a footer_search_tap event for the current screen before navigating.
            LinkedHashMap<String, String> params = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "footer_search_tap");
            CalraLin calraLin = new CalraLin(screenName, params);
            ActionLogUploader.instance.upload(calraLin);

            // The same pattern as openTodayList: the current screen finishes unless it is the
            // today list, and CLEAR_TOP brings back an existing SearchActivity.
            if (!(ActivityBase.this instanceof TodayListActivity))
                finish();
            Intent intent = new Intent(ActivityBase.this, SearchActivity.class);
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
            intent.setFlags(flags);
            startActivity(intent);
            // This replaces the transition set by the startActivity override, using the same rule
            // as openTodayList.
            if (isTaskRoot() && !isTopLevel()) {
                overridePendingTransition(R.anim.activity_scale_fade_in, R.anim.activity_left_to_right);
            } else {
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Uses sender.activity, so it needs onCreate to have finished. Only the "home" name gets "_"
     * and screenSuffix appended.
     */
    public static String getScreenName(ActivityBase sender) {
        String screenName = AdIntegrationUtils.getNewLogScreenName(sender.activity);
        if (screenName.equals("home")) {
            screenName = TextHelpers.newBuilderPair(screenName, "_")
                    .append(sender.screenSuffix)
                    .toString();
        }
        return screenName;
    }

    /**
     * Clears the image drawable and the background of the view and of all its descendants, depth
     * first, so the drawables are no longer referenced by the views.
     */
    public static final void cleanupView(View view) {
        if (view instanceof ImageView)
            ((ImageView) view).setImageDrawable(null);
        view.setBackgroundDrawable(null);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childNum = vg.getChildCount();
            for (int i = 0; i < childNum; i++)
                cleanupView(vg.getChildAt(i));
        }
    }

    public interface ActivityMarker {
    }
}
