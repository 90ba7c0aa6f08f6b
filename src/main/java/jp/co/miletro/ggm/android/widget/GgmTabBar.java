/*
 * A compound bottom tab bar that inflates its own layout, fills a fixed-mode TabLayout with five
 * icon-and-label tabs, and tags each tab with a TabItemType. tabSelectedListener and
 * onTabReselected read that tag back and turn a tap into navigation. They work through
 * actionListener, which the code casts to TabActionHandler to reach the hosting ActivityBase (its
 * outer field). Before most jumps a CalraLin event is uploaded through ActionLogUploader, and the
 * target activity is then started. currentTabType is set by the owning screen and suppresses taps
 * on the tab that screen already represents.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.ActivityBase.TabActionHandler;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

import app.util.text.TextHelpers;

import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteBroadCastSettingsActivity;
import jp.co.miletro.ggm.android.activity.FavoriteCsSettingsActivity;
import jp.co.miletro.ggm.android.activity.SettingsActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class GgmTabBar extends LinearLayout{

    //Field
    public Context context;
    //widget
    public TabLayout tabLayout;
    /**
     * Null until the host assigns it; the tab callbacks cast it to TabActionHandler, so any other
     * implementation fails with ClassCastException on the first tap.
     */
    public TabActionListener actionListener;
    /**
     * Marks which tab the current screen stands for, so tapping that tab again does nothing; NONE,
     * which has no tab, lets every tab navigate.
     */
    public TabItemType currentTabType;

    //Constructor
    public GgmTabBar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;

        //초기 레이아웃 표시
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_ggm_tab_bar, this);

        //widget 가져오기
        tabLayout = view.findViewById(R.id.tabLayout);
        // GRAVITY_FILL together with MODE_FIXED makes the five tabs share the bar's full width
        // equally instead of scrolling.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        TabItemType tabItemType = TabItemType.TODAY;
        // setTag returns the Tab, so creation and tagging chain; every tab needs a TabItemType tag
        // because the listener switches on it, and a switch on a null enum throws
        // NullPointerException.
        TabLayout.Tab todayTab = createTabItem(ctx, "ホーム", R.drawable.tab_item_today).setTag(tabItemType);
        ((ImageView) todayTab.getCustomView().findViewById(R.id.tabItemIcon)).setImageResource(R.drawable.tab_item_today);


        // Tabs are added in the order TODAY, EPG, FAVORITE, SEARCH, OTHER, which fixes their
        // left-to-right positions.
        tabLayout.addTab(todayTab);
        tabLayout.addTab(createTabItem(ctx, "番組表", R.drawable.tab_item_tv).setTag(TabItemType.EPG));
        tabLayout.addTab(createTabItem(ctx, "お気に入り", R.drawable.tab_item_favorite).setTag(TabItemType.FAVORITE));
        tabLayout.addTab(createTabItem(ctx, "検索", R.drawable.tab_item_search).setTag(TabItemType.SEARCH));
        tabLayout.addTab(createTabItem(ctx, "その他", R.drawable.tab_item_other).setTag(TabItemType.OTHER));

    }

    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Without a listener a tap still changes the visible selection but triggers no
            // navigation or logging.
            if (actionListener == null) {
                return;
            }

            TabItemType tabDataType = (TabItemType) tab.getTag();
            switch (tabDataType) {
                case EPG: {
                    // Guards against reopening the screen the user is already on.
                    if (currentTabType == TabItemType.EPG) {
                        break;
                    }
                    TabActionHandler handler = (TabActionHandler) actionListener;
                    String screenName = ActivityBase.getScreenName(handler.outer);
                    // The event is logged against the current activity's screen name with category
                    // "event" and an action naming the tapped footer tab.
                    LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "footer_epg_tap");
                    CalraLin log = new CalraLin(screenName, map);
                    ActionLogUploader.instance.upload(log);
                    ActivityBase activity = handler.outer;
                    Intent intent = new Intent(activity, EpgActivity.class);
                    // The boolean extra is added only when the current activity reports itself as
                    // top level.
                    if (activity.isTopLevel()) {
                        intent.putExtra("INTENT_FAVORITE_SCROLL_POSITION", true);
                    }
                    // Every screen except TodayListActivity is finished first, so the today list
                    // stays on the back stack while other screens are replaced.
                    if (!(activity instanceof TodayListActivity)) {
                        activity.finish();
                    }
                    // Leaving either favorite settings screen tags the intent with an action
                    // string so the receiving activity can tell where it came from.
                    if (activity instanceof FavoriteBroadCastSettingsActivity
                            || activity instanceof FavoriteCsSettingsActivity) {
                        intent.setAction("favorite_broadcast_change");
                    }
                    // CLEAR_TOP reuses an existing instance in the task by dropping the activities
                    // above it, and NO_ANIMATION suppresses the default transition so the override
                    // below decides the animation.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                    // overridePendingTransition must follow startActivity. A task-root screen that
                    // is not top level gets the scale-fade-in and left-to-right animations; every
                    // other case switches between screens with no animation.
                    if (activity.isTaskRoot() && !activity.isTopLevel()) {
                        activity.overridePendingTransition(R.anim.activity_scale_fade_in, R.anim.activity_left_to_right);
                    } else {
                        activity.overridePendingTransition(0, 0);
                    }
                    break;
                }
                case TODAY: {
                    if (currentTabType == TabItemType.TODAY) {
                        break;
                    }
                    TabActionHandler handler = (TabActionHandler) actionListener;
                    String screenName = ActivityBase.getScreenName(handler.outer);
                    LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "footer_home_tap");
                    CalraLin log = new CalraLin(screenName, map);
                    ActionLogUploader.instance.upload(log);
                    // Home does not finish or start anything here; the hosting activity's
                    // openTodayList decides how to show the list.
                    handler.outer.openTodayList();
                    break;
                }
                case FAVORITE: {
                    if (currentTabType == TabItemType.FAVORITE) {
                        break;
                    }
                    TabActionHandler handler = (TabActionHandler) actionListener;
                    String screenName = ActivityBase.getScreenName(handler.outer);
                    LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "footer_favorite_tap");
                    CalraLin log = new CalraLin(screenName, map);
                    ActionLogUploader.instance.upload(log);
                    ActivityBase activity = handler.outer;
                    // Same flow as EPG, except there is no scroll-position extra and the action
                    // string for the settings screens differs.
                    Intent intent = new Intent(activity, FavoriteActivity.class);
                    if (!(activity instanceof TodayListActivity)) {
                        activity.finish();
                    }
                    if (activity instanceof FavoriteBroadCastSettingsActivity
                            || activity instanceof FavoriteCsSettingsActivity) {
                        intent.setAction("favorite_modification_broadcast");
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                    if (activity.isTaskRoot() && !activity.isTopLevel()) {
                        activity.overridePendingTransition(R.anim.activity_scale_fade_in, R.anim.activity_left_to_right);
                    } else {
                        activity.overridePendingTransition(0, 0);
                    }
                    break;
                }
                // Search logs nothing and leaves opening the search UI entirely to the handler.
                case SEARCH:
                    if (currentTabType == TabItemType.SEARCH) {
                        break;
                    }
                    ((TabActionHandler) actionListener).openSearch();
                    break;
                case OTHER: {
                    if (currentTabType == TabItemType.OTHER) {
                        break;
                    }
                    TabActionHandler handler = (TabActionHandler) actionListener;
                    String screenName = ActivityBase.getScreenName(handler.outer);
                    LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "footer_others_tap");
                    CalraLin log = new CalraLin(screenName, map);
                    ActionLogUploader.instance.upload(log);
                    ActivityBase activity = handler.outer;
                    if (!(activity instanceof TodayListActivity)) {
                        activity.finish();
                    }
                    // The settings screen gets no extras or action, only the same flags and
                    // transition rules as the other tabs.
                    activity.startActivity(new Intent(activity, SettingsActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION));
                    if (activity.isTaskRoot() && !activity.isTopLevel()) {
                        activity.overridePendingTransition(R.anim.activity_scale_fade_in, R.anim.activity_left_to_right);
                    } else {
                        activity.overridePendingTransition(0, 0);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            //Nothing to do yet
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (actionListener == null) {
                return;
            }

            TabItemType tabDataType = (TabItemType) tab.getTag();
            switch (tabDataType) {
                case SEARCH:
                    if (currentTabType == TabItemType.SEARCH) {
                        break;
                    }
                    ((TabActionHandler) actionListener).openSearch();
                    break;
            }
        }
    };

    /**
     * The item is inflated with tabLayout as parent so it gets proper layout params, but not
     * attached; TabLayout attaches it when the tab is added. Returns null if called before
     * tabLayout is assigned.
     */
    public final TabLayout.Tab createTabItem(Context ctx, String str, int iconResId) {
        if (tabLayout == null) {
            return null;
        }
        RelativeLayout tabForBar = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_ggm_tab_item, tabLayout, false);

        TextView tabItemText = tabForBar.findViewById(R.id.tabItemText);
        tabItemText.setText(str);

        ImageView tabItemIcon = tabForBar.findViewById(R.id.tabItemIcon);
        tabItemIcon.setImageResource(iconResId);
        return tabLayout.newTab().setCustomView(tabForBar);
    }


    public enum TabItemType { EPG, TODAY, FAVORITE, SEARCH, OTHER, NONE }

    /**
     * Empty marker type; the callbacks above cast it to TabActionHandler to reach the activity.
     */
    public interface TabActionListener { }
}
