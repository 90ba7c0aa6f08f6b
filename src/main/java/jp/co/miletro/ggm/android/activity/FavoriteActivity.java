/*
 * Shows favorite programs in eight day sections, today through seven days ahead, each a
 * collapsible RecyclerView under a title giving its date and item count. FavoriteListPresenter
 * loads the data and reports through FavoriteViewImpl. Each day callback builds an adapter and
 * queues either the whole list (10 items or fewer) or its first 10, then onAllListsReceived
 * attaches the adapters, arms a 60-second timeout and adds pre-draw listeners. Downward scrolling
 * runs shouldAutoAdd against the midpoint of each section, and refreshItems then appends that
 * day's full list once. onStop saves scroll offsets and expand states in an application-wide
 * ResumeFavoriteItem that restoreResumeState reads back, and loadAds requests an Ad Manager banner
 * and an AdMob banner whose results meet in showAdContainer.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;
import app.search.util.SearchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.exception.NotificationChannelNotFoundException;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.favorite.Bangumi;
import jp.co.miletro.ggm.android.model.favorite.ResumeFavoriteItem;
import jp.co.miletro.ggm.android.model.favorite.ResumeFavoriteScrollState;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.FavoriteHeader;
import jp.co.miletro.ggm.android.widget.FavoriteUrgeNoticeHeader;

import app.ui.listeners.FavoriteTodayPreDrawListener;
import app.ui.listeners.FavoriteTodayListBarPreDrawListener;
import app.ui.listeners.FavoritePlusOnePreDrawListener;
import app.ui.listeners.FavoritePlusTwoPreDrawListener;
import app.ui.listeners.FavoritePlusThreePreDrawListener;
import app.ui.listeners.FavoritePlusFourPreDrawListener;
import app.ui.listeners.FavoritePlusFivePreDrawListener;
import app.ui.listeners.FavoritePlusSixPreDrawListener;
import app.ui.listeners.FavoritePreDrawListener;
import app.ui.listeners.FavoriteScrollRestoreListener2;
import app.ui.listeners.FavoriteInitialLayoutListener;
import app.ui.listeners.FavoriteLayoutListener;
import app.ui.listeners.FavoriteRefreshRunnable;
import app.ui.listeners.ExpandToggleListener;
import app.ui.listeners.FavoriteFinishCallback;
import app.ui.listeners.FavoriteListAddTask;
import app.ui.listeners.FavoriteTodayPreDrawListener2;
import app.ui.listeners.FavoritePlusOnePreDrawListener2;
import app.ui.listeners.FavoritePlusTwoPreDrawListener2;
import app.ui.listeners.FavoritePlusThreePreDrawListener2;
import app.ui.listeners.FavoritePlusFourPreDrawListener2;
import app.ui.listeners.FavoritePlusFivePreDrawListener2;
import app.ui.listeners.FavoriteLayoutListener2;
import app.ui.adapter2.FavoriteBangumiAdapter;
import app.callbacks.Writer;
import app.dialogs.ErrorDialogFragment;
import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import app.epg.callback.FavoriteResetTask;
import app.epg.callback.FavoriteListPresenter;
import app.view.FavoriteView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FavoriteActivity
  extends ActivityBase
{

  //ADD_ACTION Strings
  private static final String ADD_ACTION_TODAY = "ADD_ACTION_TODAY";
  /**
   * These keys and ADD_ACTION_TODAY name the eight day lists, from today through seven days ahead.
   * shouldAutoAdd, refreshItems and addItemsToAdapter all switch on them, so every value must stay
   * distinct.
   */
  private static final String ADD_ACTION_PLUS_ONE_TODAY = "ADD_ACTION_PLUS_ONE_TODAY";
  private static final String ADD_ACTION_PLUS_TWO_TODAY = "ADD_ACTION_PLUS_TWO_TODAY";
  private static final String ADD_ACTION_PLUS_THREE_TODAY = "ADD_ACTION_PLUS_THREE_TODAY";
  private static final String ADD_ACTION_PLUS_FOUR_TODAY = "ADD_ACTION_PLUS_FOUR_TODAY";
  private static final String ADD_ACTION_PLUS_FIVE_TODAY = "ADD_ACTION_PLUS_FIVE_TODAY";
  private static final String ADD_ACTION_PLUS_SIX_TODAY = "ADD_ACTION_PLUS_SIX_TODAY";
  private static final String ADD_ACTION_PLUS_SEVEN_TODAY = "ADD_ACTION_PLUS_SEVEN_TODAY";
  //SHOW_ACTION Strings
  private static final String SHOW_ACTION_FIRST = "SHOW_ACTION_FIRST";
  /**
   * SHOW_ACTION_FIRST marks the fill made when a day's data arrives. Only SHOW_ACTION_SECOND, the
   * deferred fill after scrolling, makes addItemsToAdapter arm a new timeout and attach a
   * follow-up pre-draw listener.
   */
  private static final String SHOW_ACTION_SECOND = "SHOW_ACTION_SECOND";
  /**
   * Every day section repeats the same set of members: a RecyclerView, an adapter created when
   * that day's data arrives, a tappable bar, an arrow image, an ExpandableLayout, and an expanded
   * flag that shouldAutoAdd reads and onStop saves.
   */
  @BindView(R.id.todayRecyclerView)
  public RecyclerView todayRecyclerView;
  public FavoriteBangumiAdapter todayAdapter;
  @BindView(R.id.todayListBar)
  public LinearLayout todayListBar;
  @BindView(R.id.todayExpandView)
  public ImageView todayExpandMark;
  @BindView(R.id.today_expandable_layout)
  public ExpandableLayout todayExpandableLayout;
  /**
   * Starts true. applyExpandState clears it when the saved state says this list was collapsed, and
   * while it is false shouldAutoAdd never triggers this list's deferred fill.
   */
  public boolean todayExpanded = true;

  @BindView(R.id.plusOneRecyclerView)
  public RecyclerView plusOneRecyclerView;
  public FavoriteBangumiAdapter plusOneAdapter;
  @BindView(R.id.todayPlusOneListBar)
  public LinearLayout todayPlusOneListBar;
  @BindView(R.id.todayPlusOneExpandView)
  public ImageView todayPlusOneExpandMark;
  @BindView(R.id.plus_one_expandable_layout)
  public ExpandableLayout todayPlusOneExpandableLayout;
  public boolean plusOneExpanded = true;

  @BindView(R.id.plusTwoRecyclerView)
  public RecyclerView plusTwoRecyclerView;
  public FavoriteBangumiAdapter plusTwoAdapter;
  @BindView(R.id.todayPlusTwoListBar)
  public LinearLayout todayPlusTwoListBar;
  @BindView(R.id.todayPlusTwoExpandView)
  public ImageView todayPlusTwoExpandMark;
  @BindView(R.id.plus_two_expandable_layout)
  public ExpandableLayout todayPlusTwoExpandableLayout;
  public boolean plusTwoExpanded = true;

  @BindView(R.id.plusThreeRecyclerView)
  public RecyclerView plusThreeRecyclerView;
  public FavoriteBangumiAdapter plusThreeAdapter;
  @BindView(R.id.todayPlusThreeListBar)
  public LinearLayout todayPlusThreeListBar;
  @BindView(R.id.todayPlusThreeExpandView)
  public ImageView todayPlusThreeExpandMark;
  @BindView(R.id.plus_three_expandable_layout)
  public ExpandableLayout todayPlusThreeExpandableLayout;
  public boolean plusThreeExpanded = true;

  @BindView(R.id.plusFourRecyclerView)
  public RecyclerView plusFourRecyclerView;
  public FavoriteBangumiAdapter plusFourAdapter;
  @BindView(R.id.todayPlusFourListBar)
  public LinearLayout todayPlusFourListBar;
  @BindView(R.id.todayPlusFourExpandView)
  public ImageView todayPlusFourExpandMark;
  @BindView(R.id.plus_four_expandable_layout)
  public ExpandableLayout todayPlusFourExpandableLayout;
  public boolean plusFourExpanded = true;

  @BindView(R.id.plusFiveRecyclerView)
  public RecyclerView plusFiveRecyclerView;
  public FavoriteBangumiAdapter plusFiveAdapter;
  @BindView(R.id.todayPlusFiveListBar)
  public LinearLayout todayPlusFiveListBar;
  @BindView(R.id.todayPlusFiveExpandView)
  public ImageView todayPlusFiveExpandMark;
  @BindView(R.id.plus_five_expandable_layout)
  public ExpandableLayout todayPlusFiveExpandableLayout;
  public boolean plusFiveExpanded = true;

  @BindView(R.id.plusSixRecyclerView)
  public RecyclerView plusSixRecyclerView;
  public FavoriteBangumiAdapter plusSixAdapter;
  @BindView(R.id.todayPlusSixListBar)
  public LinearLayout todayPlusSixListBar;
  @BindView(R.id.todayPlusSixExpandView)
  public ImageView todayPlusSixExpandMark;
  @BindView(R.id.plus_six_expandable_layout)
  public ExpandableLayout todayPlusSixExpandableLayout;
  public boolean plusSixExpanded = true;

  @BindView(R.id.plusSevenRecyclerView)
  public RecyclerView plusSevenRecyclerView;
  public FavoriteBangumiAdapter plusSevenAdapter;
  @BindView(R.id.todayPlusSevenListBar)
  public LinearLayout todayPlusSevenListBar;
  @BindView(R.id.todayPlusSevenExpandView)
  public ImageView todayPlusSevenExpandMark;
  @BindView(R.id.plus_seven_expandable_layout)
  public ExpandableLayout todayPlusSevenExpandableLayout;
  public boolean plusSevenExpanded = true;

  /**
   * Day titles, rewritten by updateDateTexts with month, day, weekday and item count.
   */
  @BindView(R.id.todayText)
  public TextView todayText;
  @BindView(R.id.todayPlusOneText)
  public TextView todayPlusOneText;
  @BindView(R.id.todayPlusTwoText)
  public TextView todayPlusTwoText;
  @BindView(R.id.todayPlusThreeText)
  public TextView todayPlusThreeTwoText;
  @BindView(R.id.todayPlusFourText)
  public TextView todayPlusFourText;
  @BindView(R.id.todayPlusFiveText)
  public TextView todayPlusFiveText;
  @BindView(R.id.todayPlusSixText)
  public TextView todayPlusSixText;
  @BindView(R.id.todayPlusSevenText)
  public TextView todayPlusSevenText;

  //today list counts
  public int todayCount;
  /**
   * Sizes of each day's full list, set as the data arrives. They feed the more-than-10 test in
   * shouldAutoAdd and the count shown in each title.
   */
  public int plusOneCount;
  public int plusTwoCount;
  public int plusThreeCount;
  public int plusFourCount;
  public int plusFiveCount;
  public int plusSixCount;
  public int plusSevenCount;

  /**
   * checkAllLoaded acts only when all eight of these flags are true.
   */
  public boolean todayLoaded = false;
  public boolean plusOneLoaded = false;
  public boolean plusTwoLoaded = false;
  public boolean plusThreeLoaded = false;
  public boolean plusFourLoaded = false;
  public boolean plusFiveLoaded = false;
  public boolean plusSixLoaded = false;
  public boolean plusSevenLoaded = false;
  /**
   * The full list for each day as delivered by the presenter. refreshItems passes these whole
   * lists to addItemsToAdapter for the deferred fill, and skips a day whose list is still null.
   */
  public ArrayList<Bangumi> todayItems;
  public ArrayList<Bangumi> plusOneItems;
  public ArrayList<Bangumi> plusTwoItems;
  public ArrayList<Bangumi> plusThreeItems;
  public ArrayList<Bangumi> plusFourItems;
  public ArrayList<Bangumi> plusFiveItems;
  public ArrayList<Bangumi> plusSixItems;
  public ArrayList<Bangumi> plusSevenItems;
  /**
   * Set once a day's deferred fill has been requested, so the scroll listener requests it at most
   * once per list.
   */
  public boolean todayAdded = false;
  public boolean plusOneAdded = false;
  public boolean plusTwoAdded = false;
  public boolean plusThreeAdded = false;
  public boolean plusFourAdded = false;
  public boolean plusFiveAdded = false;
  public boolean plusSixAdded = false;
  public boolean plusSevenAdded = false;

  /**
   * Read from UserSettingAgent in onCreate. When it is false, that visit stores the registered
   * flag and may show the notification prompt.
   */
  public boolean favoriteRegistered = false;
  @BindView(R.id.favorite_header)
  public FavoriteHeader favoriteHeader;
  public FavoriteHeader header;
  @BindView(R.id.favorite_urge_notice_header)
  public FavoriteUrgeNoticeHeader favoriteUrgeNoticeHeader;
  @BindView(R.id.background)
  public LinearLayout scrollInner;
  @BindView(R.id.root_container)
  public LinearLayout rootContainer;
  /**
   * Latest vertical scroll offset of the container in pixels. It stays -1 until the first scroll
   * event, and onStop saves it as the overall scroll position.
   */
  public int scrollY =-1;
  /**
   * Saved overall scroll offset taken from the application-wide resume item. shouldAutoAdd uses it
   * in place of scrollY while hasResumeState is true.
   */
  public int resumeScrollY = -1;
  /**
   * True only while a saved scroll offset other than -1 is being restored. checkAllLoaded clears
   * it after attaching the restore listener, after which shouldAutoAdd uses live values.
   */
  public boolean hasResumeState  = false;
  public ResumeFavoriteItem resumeItem;
  public ResumeFavoriteScrollState resumeScrollState;
  /**
   * Each value is treated by shouldAutoAdd as the vertical extent of one day section, and the
   * values are summed in order to find where a section starts. onStop saves a null entry as -1.
   */
  public Integer resumeTodayScrollY;
  public Integer resumeTodayPlusOneScrollY;
  public Integer resumeTodayPlusTwoScrollY;
  public Integer resumeTodayPlusThreeScrollY;
  public Integer resumeTodayPlusFourScrollY;
  public Integer resumeTodayPlusFiveScrollY;
  public Integer resumeTodayPlusSixScrollY;
  public Integer resumeTodayPlusSevenScrollY;
  /**
   * Static, so it outlives this instance. It is set when a modification result or intent arrives,
   * and while it is true onCreate reloads through FavoriteResetTask after 2 seconds instead of
   * calling loadStations.
   */
  public static boolean favoriteModified = false;
    /**
     * Set when a resumed load has already queued a full list. The next downward scroll event is
     * then swallowed instead of running the deferred fill checks.
     */
    public boolean suppressAutoAdd = false;

  /**
   * Presenter that fetches the lists. onCreate fills its activity, container, view, handler and
   * channelId fields, and this class posts and removes its timeoutTask.
   */
  public FavoriteListPresenter favoriteLoader = new FavoriteListPresenter();
  /**
   * The FavoriteView the presenter reports to; onCreate assigns it to favoriteLoader.view.
   */
  public FavoriteView dataListener = new FavoriteViewImpl();

  /**
   * The one view object the presenter and its callbacks see: they reach it as FavoriteView,
   * FavoriteViewImpl and FavoriteViewCallback.
   */
  public class FavoriteViewImpl implements FavoriteViewCallback
  {
    public final FavoriteActivity outer = FavoriteActivity.this;

    /**
     * These two forward the presenter's dialog and urge calls to the same handlers as onError and
     * onShowUrgeNotice.
     */
    public void showErrorDialog(GgmError2 err) { onError(err); }

    public void showNotificationUrge() { onShowUrgeNotice(); }

    /**
     * Today's items are at index 0 of the outer list. Ten or fewer are queued whole. For more than
     * ten, only the first ten are shown, unless a resumed scroll offset is already past this
     * list's midpoint, in which case the whole list is queued and the added flags are set. The
     * adapter is attached later, in onAllListsReceived.
     */
    @Override
    public void onTodayListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      // The count is taken before the size check, because the title text and shouldAutoAdd's
      // more-than-10 test both read it.
      todayCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        todayItems = new ArrayList<Bangumi>();
        todayItems = statesBangumiList.get(0);
        // A new adapter is built on every delivery. Its talentRef gets itemListener so that row
        // taps reach FavoriteClickCallback.
        todayAdapter = new FavoriteBangumiAdapter(getApplicationContext(), todayRecyclerView);
        todayAdapter.talentRef = itemListener;
          // Example: 8 items are queued whole here, while 25 items without resume state show only
          // the first 10 and leave 15 for the deferred fill.
          if(todayItems.size() <= 10) {
              addItemsToAdapter(todayItems, todayAdapter, SHOW_ACTION_FIRST, ADD_ACTION_TODAY);
          }else if(hasResumeState) {
              if(shouldAutoAdd(ADD_ACTION_TODAY)) {
                  addItemsToAdapter(todayItems, todayAdapter, SHOW_ACTION_FIRST, ADD_ACTION_TODAY);
                  // The whole list is already queued, so the next scroll event's checks are
                  // skipped and this day is marked as filled.
                  suppressAutoAdd = true;
                  todayAdded = true;
              }else {
                  showFirstItems(FavoriteActivity.this, todayItems, todayAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, todayItems, todayAdapter);
          }
      }
    }

    /**
     * Same flow as onTodayListReceived for the list one day ahead. Its shouldAutoAdd threshold
     * also counts today's full section.
     */
    @Override
    public void onPlusOneListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusOneCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusOneItems = new ArrayList<Bangumi>();
        plusOneItems = statesBangumiList.get(0);
        plusOneAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusOneRecyclerView);
        plusOneAdapter.talentRef = itemListener;
          if(plusOneItems.size() <= 10) {
              addItemsToAdapter(plusOneItems, plusOneAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_ONE_TODAY);
          }else if(hasResumeState) {
              if(shouldAutoAdd(ADD_ACTION_PLUS_ONE_TODAY)) {
                  addItemsToAdapter(plusOneItems, plusOneAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_ONE_TODAY);
                  suppressAutoAdd = true;
                  plusOneAdded = true;
              }else {
                  showFirstItems(FavoriteActivity.this, plusOneItems, plusOneAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, plusOneItems, plusOneAdapter);
          }
      }
    }

    /**
     * Same flow for the list two days ahead.
     */
    @Override
    public void onPlusTwoListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusTwoCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusTwoItems = new ArrayList<Bangumi>();
        plusTwoItems = statesBangumiList.get(0);
        plusTwoAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusTwoRecyclerView);
        plusTwoAdapter.talentRef = itemListener;
          if(plusTwoItems.size() <= 10) {
              addItemsToAdapter(plusTwoItems, plusTwoAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_TWO_TODAY);
          }
          else if(hasResumeState) {
              if(shouldAutoAdd(ADD_ACTION_PLUS_TWO_TODAY)) {
                  addItemsToAdapter(plusTwoItems, plusTwoAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_TWO_TODAY);
                  suppressAutoAdd = true;
                  plusTwoAdded = true;
              }else {
                  showFirstItems(FavoriteActivity.this, plusTwoItems, plusTwoAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, plusTwoItems, plusTwoAdapter);
          }
      }
    }

    /**
     * Same flow for the list three days ahead.
     */
    @Override
    public void onPlusThreeListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusThreeCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusThreeItems = new ArrayList<Bangumi>();
        plusThreeItems = statesBangumiList.get(0);
        plusThreeAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusThreeRecyclerView);
        plusThreeAdapter.talentRef = itemListener;
        if(plusThreeItems.size() <= 10) {
          addItemsToAdapter(plusThreeItems, plusThreeAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_THREE_TODAY);
        }else if(hasResumeState){
          if(shouldAutoAdd(ADD_ACTION_PLUS_THREE_TODAY)) {
            addItemsToAdapter(plusThreeItems, plusThreeAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_THREE_TODAY);
              suppressAutoAdd = true;
            plusThreeAdded = true;
          }else {
            showFirstItems(FavoriteActivity.this, plusThreeItems, plusThreeAdapter);
          }
        }else {
          showFirstItems(FavoriteActivity.this, plusThreeItems, plusThreeAdapter);
        }

      }
    }

    /**
     * Same flow for the list four days ahead.
     */
    @Override
    public void onPlusFourListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusFourCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusFourItems = new ArrayList<Bangumi>();
        plusFourItems = statesBangumiList.get(0);
        plusFourAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusFourRecyclerView);
        plusFourAdapter.talentRef = itemListener;
          if(plusFourItems.size() <= 10) {
              addItemsToAdapter(plusFourItems, plusFourAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_FOUR_TODAY);
          }else if(hasResumeState) {
              if(shouldAutoAdd(ADD_ACTION_PLUS_FOUR_TODAY)) {
                  addItemsToAdapter(plusFourItems, plusFourAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_FOUR_TODAY);
                  suppressAutoAdd = true;
                  plusFourAdded = true;
              }else {
                  showFirstItems(FavoriteActivity.this, plusFourItems, plusFourAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, plusFourItems, plusFourAdapter);
          }
      }
    }

    /**
     * Same flow for the list five days ahead.
     */
    @Override
    public void onPlusFiveListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusFiveCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusFiveItems = new ArrayList<Bangumi>();
        plusFiveItems = statesBangumiList.get(0);
        plusFiveAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusFiveRecyclerView);
        plusFiveAdapter.talentRef = itemListener;
          if(plusFiveItems.size() <= 10) {
              addItemsToAdapter(plusFiveItems, plusFiveAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_FIVE_TODAY);
          }else if(hasResumeState) {
              if(shouldAutoAdd(ADD_ACTION_PLUS_FIVE_TODAY)) {
                  addItemsToAdapter(plusFiveItems, plusFiveAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_FIVE_TODAY);
                  suppressAutoAdd = true;
                  plusFiveAdded = true;
              }else {
                  showFirstItems(FavoriteActivity.this, plusFiveItems, plusFiveAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, plusFiveItems, plusFiveAdapter);
          }
      }
    }

    /**
     * Same flow for the list six days ahead.
     */
    @Override
    public void onPlusSixListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusSixCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusSixItems = new ArrayList<Bangumi>();
        plusSixItems = statesBangumiList.get(0);
        plusSixAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusSixRecyclerView);
        plusSixAdapter.talentRef = itemListener;
          if(plusSixItems.size() <= 10) {
              addItemsToAdapter(plusSixItems, plusSixAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_SIX_TODAY);
          }else if(hasResumeState) {
              if(shouldAutoAdd(ADD_ACTION_PLUS_SIX_TODAY)){
                  addItemsToAdapter(plusSixItems, plusSixAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_SIX_TODAY);
                  suppressAutoAdd = true;
                  plusSixAdded = true;
              }else {
                  showFirstItems(FavoriteActivity.this, plusSixItems, plusSixAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, plusSixItems, plusSixAdapter);
          }
      }
    }

    /**
     * Same flow for the list seven days ahead, the last section, whose threshold sums all seven
     * earlier sections.
     */
    @Override
    public void onPlusSevenListReceived(ArrayList<ArrayList<Bangumi>> statesBangumiList)
    {
      plusSevenCount = statesBangumiList.get(0).size();
      if (statesBangumiList.size() > 0)
      {
        plusSevenItems = new ArrayList<Bangumi>();
        plusSevenItems = statesBangumiList.get(0);
        plusSevenAdapter = new FavoriteBangumiAdapter(getApplicationContext(), plusSevenRecyclerView);
        plusSevenAdapter.talentRef = itemListener;
          if(plusSevenItems.size() <= 10) {
              addItemsToAdapter(plusSevenItems, plusSevenAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_SEVEN_TODAY);
          }else if(hasResumeState) {
              if (shouldAutoAdd(ADD_ACTION_PLUS_SEVEN_TODAY)) {
                  addItemsToAdapter(plusSevenItems, plusSevenAdapter, SHOW_ACTION_FIRST, ADD_ACTION_PLUS_SEVEN_TODAY);
                  suppressAutoAdd = true;
                  plusSevenAdded = true;
              } else {
                  showFirstItems(FavoriteActivity.this, plusSevenItems, plusSevenAdapter);
              }
          }else {
              showFirstItems(FavoriteActivity.this, plusSevenItems, plusSevenAdapter);
          }
      }
    }

    /**
     * Runs after the day callbacks have built their adapters, and attaches all eight adapters at
     * once. It then arms the load timeout and installs one pre-draw listener per list.
     */
    @Override
    public void onAllListsReceived()
    {
      todayRecyclerView.setAdapter(todayAdapter);
      plusOneRecyclerView.setAdapter(plusOneAdapter);
      plusTwoRecyclerView.setAdapter(plusTwoAdapter);
      plusThreeRecyclerView.setAdapter(plusThreeAdapter);
      plusFourRecyclerView.setAdapter(plusFourAdapter);
      plusFiveRecyclerView.setAdapter(plusFiveAdapter);
      plusSixRecyclerView.setAdapter(plusSixAdapter);
      plusSevenRecyclerView.setAdapter(plusSevenAdapter);

        // handler carries this first timeout, and secondHandler carries the timeouts re-armed by
        // deferred fills. onStop removes the task from both.
        handler = new Handler();
        secondHandler = new Handler();
        // If it is not removed within 60000 ms (60 s), favoriteLoader.timeoutTask runs.
        // checkAllLoaded removes it from handler once every loaded flag is true.
        handler.postDelayed(favoriteLoader.timeoutTask, 60000L);
        todayRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoriteTodayListBarPreDrawListener(FavoriteActivity.this));
        plusOneRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusOnePreDrawListener(FavoriteActivity.this));
        plusTwoRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusTwoPreDrawListener(FavoriteActivity.this));
        plusThreeRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusThreePreDrawListener(FavoriteActivity.this));
        plusFourRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusFourPreDrawListener(FavoriteActivity.this));
        plusFiveRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusFivePreDrawListener(FavoriteActivity.this));
        plusSixRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusSixPreDrawListener(FavoriteActivity.this));
        plusSevenRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePreDrawListener(FavoriteActivity.this));
    }

    /**
     * Reached through onLoadFinished. It looks up the startup genre and area code, asks
     * VersionInfoAgent for the current date parameters, then rewrites the eight titles.
     */
    @Override
    public void onDateReceived()
    {
      EpgGenreCore epgGenreCore = UserSettingAgent.getInstance().getStartupEpgGenreCore();
      int prefCode = UserSettingAgent.getInstance().getAreaCode();
      String[] dateParams = VersionInfoAgent.getInstance().getCurrentDateParams(epgGenreCore.getSiType(), prefCode, null).dates;
      updateDateTexts();
    }

    /**
     * Only NETWORK and TIMEOUT show a dialog, each with a FavoriteFinishCallback bound to this
     * activity. Any other error value is ignored here.
     */
    @Override
    public void onError(GgmError2 err)
    {
      if(err == GgmError2.NETWORK) {
          ErrorDialogFragment.show(FavoriteActivity.this,
                  getResources().getString(R.string.error_text_network),
                  getResources().getString(R.string.error_text_load_data_failed),
                  true, new FavoriteFinishCallback(FavoriteActivity.this));
      }else if(err == GgmError2.TIMEOUT){
          ErrorDialogFragment.show(FavoriteActivity.this
                  , getResources().getString(R.string.favorite_error_text_timeout_title),
                  getResources().getString(R.string.favorite_error_text_timeout_description),
                  true, new FavoriteFinishCallback(FavoriteActivity.this));
      }
    }

    /**
     * Returns early while the header field is null, which is its state before ButterKnife.bind
     * runs in onCreate. Otherwise it shows the header, sets its texts, and wires a body tap to the
     * settings listener and the cancel button to the dismiss listener.
     */
    @Override
    public void onShowUrgeNotice()
    {
      if (favoriteUrgeNoticeHeader == null)
      {
        return;
      }
      favoriteUrgeNoticeHeader.setVisibility(View.VISIBLE);
      favoriteUrgeNoticeHeader.titleView.setText(R.string.favorite_notification_urge_title);
      favoriteUrgeNoticeHeader.messageView.setText(R.string.favorite_notification_urge_description);
      favoriteUrgeNoticeHeader.backgroundView.setOnClickListener(favoriteUrgeNoticeHeader.settingsClickListener);
      favoriteUrgeNoticeHeader.cancelButton.setOnClickListener(favoriteUrgeNoticeHeader.dismissClickListener);
    }
  }

  /** What the presenter's bangumi callback calls, in the terms of FavoriteView. */
  public interface FavoriteViewCallback extends FavoriteView
  {
    /**
     * Group n forwards to the list for the day n days ahead, 0 being today. Reordering these would
     * put lists into the wrong sections.
     */
    default void setBangumiGroup0(ArrayList<ArrayList<Bangumi>> group) { onTodayListReceived(group); }
    default void setBangumiGroup1(ArrayList<ArrayList<Bangumi>> group) { onPlusOneListReceived(group); }
    default void setBangumiGroup2(ArrayList<ArrayList<Bangumi>> group) { onPlusTwoListReceived(group); }
    default void setBangumiGroup3(ArrayList<ArrayList<Bangumi>> group) { onPlusThreeListReceived(group); }
    default void setBangumiGroup4(ArrayList<ArrayList<Bangumi>> group) { onPlusFourListReceived(group); }
    default void setBangumiGroup5(ArrayList<ArrayList<Bangumi>> group) { onPlusFiveListReceived(group); }
    default void setBangumiGroup6(ArrayList<ArrayList<Bangumi>> group) { onPlusSixListReceived(group); }
    default void setBangumiGroup7(ArrayList<ArrayList<Bangumi>> group) { onPlusSevenListReceived(group); }
    /**
     * notifyListsUpdated means every day has been delivered. onLoadFinished maps to the date
     * refresh, not to any list handling.
     */
    default void notifyListsUpdated() { onAllListsReceived(); }
    default void onLoadFinished() { onDateReceived(); }
  }

  /** The urge header's listener: its buttons reach this screen through outer. */
  public class FavoriteActivityUrgeNoticeListener implements FavoriteUrgeNoticeHeader.FavoriteUrgeNoticeActionListener
  {
    public final FavoriteActivity outer = FavoriteActivity.this;
  }

  /** The row-tap target the day adapters hand to FavoriteEventClickListener. */
  public class FavoriteClickCallback implements Writer
  {
    /**
     * Exposes the activity to code that handles a row tap.
     */
    public final FavoriteActivity owner = FavoriteActivity.this;
  }


  //Callbacks
  public FavoriteUrgeNoticeHeader.FavoriteUrgeNoticeActionListener urgeNoticeListener = new FavoriteActivityUrgeNoticeListener();

  /**
   * Handed to every day adapter as talentRef when its list arrives.
   */
  public Writer itemListener = new FavoriteClickCallback();

    // Once every list has been laid out, stop the timeout and hide the progress bar
    public static void checkAllLoaded(FavoriteActivity activity) {
        // Example: with seven lists marked loaded but plusSevenLoaded still false, nothing happens
        // and the 60-second timeout on handler stays armed.
        if(activity.todayLoaded &&
                activity.plusOneLoaded &&
                activity.plusTwoLoaded&&
                activity.plusThreeLoaded&&
                activity.plusFourLoaded&&
                activity.plusFiveLoaded&&
                activity.plusSixLoaded&&
                activity.plusSevenLoaded){
            activity.handler.removeCallbacks(activity.favoriteLoader.timeoutTask);
            // With resume state, a pre-draw listener on the scroll container applies the saved
            // offset once the content is drawn. Clearing hasResumeState afterwards makes later
            // shouldAutoAdd calls use the live scrollY.
            if(activity.hasResumeState) {
                // Restore the saved scroll position once drawn
                activity.container.getViewTreeObserver().addOnPreDrawListener(new FavoriteScrollRestoreListener2(activity));
                activity.intentProgressBar.setVisibility(View.GONE);
                activity.itemsLoading = false;
                activity.hasResumeState = false;
            }else {
                activity.intentProgressBar.setVisibility(View.GONE);
                activity.itemsLoading = false;
            }
        }
    }

    /**
     * Copies the first 10 items into a new list and posts FavoriteListAddTask on a Handler for the
     * calling thread's looper, so the adapter is filled after the current callback returns.
     * Callers use it only for lists longer than 10, because subList(0, 10) throws
     * IndexOutOfBoundsException on fewer items.
     */
    public static void showFirstItems(FavoriteActivity activity, ArrayList<Bangumi> items, FavoriteBangumiAdapter adapter) {
        List<Bangumi> firstItems = items.subList(0, 10);
        ArrayList<Bangumi> firstArrayList = new ArrayList<Bangumi>(firstItems);
        if(firstArrayList.size() == 0){firstArrayList = null;}
        if(firstArrayList != null) {
            new Handler().post(new FavoriteListAddTask(activity, adapter, firstArrayList));
        }
    }

    /**
     * Posts the append so that it runs after the current work on the calling thread's looper, then
     * appends the whole given list to adapter.bangumiList. A SHOW_ACTION_SECOND fill made after
     * the initial load also arms a 60-second timeout on secondHandler and adds that day's
     * follow-up pre-draw listener.
     */
    public final void addItemsToAdapter(ArrayList<Bangumi> items, FavoriteBangumiAdapter adapter, String showAction, String addAction) {
        Handler addHandler = new Handler();
        addHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.bangumiList.addAll(items);
                // itemsLoading is true from onCreate until checkAllLoaded. A deferred fill
                // requested in that window still appends its items but arms no timeout and
                // attaches no listener.
                if(showAction.equals(SHOW_ACTION_SECOND) && !itemsLoading){
                    secondHandler.postDelayed(favoriteLoader.timeoutTask, 60000L);
                    // Each key attaches its listener to that day's own RecyclerView, so the
                    // listener watches the list that just grew.
                    switch (addAction) {
                        case ADD_ACTION_TODAY:
                            todayRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoriteTodayPreDrawListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_ONE_TODAY:
                            plusOneRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusOnePreDrawListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_TWO_TODAY:
                            plusTwoRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusTwoPreDrawListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_THREE_TODAY:
                            plusThreeRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusThreePreDrawListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_FOUR_TODAY:
                            plusFourRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusFourPreDrawListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_FIVE_TODAY:
                            plusFiveRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoritePlusFivePreDrawListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_SIX_TODAY:
                            plusSixRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoriteLayoutListener2(FavoriteActivity.this));
                            break;
                        case ADD_ACTION_PLUS_SEVEN_TODAY:
                            plusSevenRecyclerView.getViewTreeObserver().addOnPreDrawListener(new FavoriteTodayPreDrawListener(FavoriteActivity.this));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Records every scroll offset. On downward scrolls only, it checks each day in order and
     * requests the deferred fill of any list whose midpoint has been passed and that has not been
     * filled yet, so one fast fling can fill several lists.
     */
    public NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener()
    {
        @Override
        public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
        {
            FavoriteActivity.this.scrollY = scrollY;
            // Upward moves and events with no vertical change only update scrollY.
            if (scrollY > oldScrollY)
            {
                // One downward event is swallowed after a resumed load queued a full list, and the
                // checks run again from the next one.
                if(suppressAutoAdd){
                    suppressAutoAdd = false;
                } else {
                    // Example: todayScrollY 1200, todayCount 15 and today expanded. Scrolling to
                    // 601 passes 1200 / 2 = 600 and triggers today's fill, while 600 exactly does
                    // not.
                    if (shouldAutoAdd(ADD_ACTION_TODAY) && !todayAdded) {
                        refreshItems(todayAdapter, ADD_ACTION_TODAY);
                        todayAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_ONE_TODAY) && !plusOneAdded) {
                        refreshItems(plusOneAdapter, ADD_ACTION_PLUS_ONE_TODAY);
                        plusOneAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_TWO_TODAY) && !plusTwoAdded) {
                        refreshItems(plusTwoAdapter, ADD_ACTION_PLUS_TWO_TODAY);
                        plusTwoAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_THREE_TODAY) && !plusThreeAdded) {
                        refreshItems(plusThreeAdapter, ADD_ACTION_PLUS_THREE_TODAY);
                        plusThreeAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_FOUR_TODAY) && !plusFourAdded) {
                        refreshItems(plusFourAdapter, ADD_ACTION_PLUS_FOUR_TODAY);
                        plusFourAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_FIVE_TODAY) && !plusFiveAdded) {
                        refreshItems(plusFiveAdapter, ADD_ACTION_PLUS_FIVE_TODAY);
                        plusFiveAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_SIX_TODAY) && !plusSixAdded) {
                        refreshItems(plusSixAdapter, ADD_ACTION_PLUS_SIX_TODAY);
                        plusSixAdded = true;
                    }

                    if (shouldAutoAdd(ADD_ACTION_PLUS_SEVEN_TODAY) && !plusSevenAdded) {
                        refreshItems(plusSevenAdapter, ADD_ACTION_PLUS_SEVEN_TODAY);
                        plusSevenAdded = true;
                    }
                }

            }
        }
    };
  @BindView(R.id.container)
  public NestedScrollView container;
  public Handler handler;
  public Handler secondHandler;
  /**
   * Id of the reminder notification channel read from resources. onCreate checks it to decide on
   * the notification prompt and also gives it to the presenter.
   */
  public String notificationChannelId;
  /**
   * True from onCreate until checkAllLoaded. While it is set, refreshItems leaves the small
   * progress bar hidden and addItemsToAdapter arms no deferred timeout.
   */
  public boolean itemsLoading = false;
  /**
   * Made visible by refreshItems for deferred fills, while intentProgressBar covers the initial
   * load.
   */
  @BindView(R.id.item_load_progressbar)
  public ProgressBar itemLoadProgressBar;
  @BindView(R.id.intent_progressbar)
  public ProgressBar intentProgressBar;

  // True when the list is expanded, holds more than its first 10 items and has been scrolled past its middle
  public final boolean shouldAutoAdd(String addAction) {
      int currentScrollY;
      int todayScrollY;
      int plusOneScrollY;
      int plusTwoScrollY;
      int plusThreeScrollY;
      int plusFourScrollY;
      int plusFiveScrollY;
      int plusSixScrollY;
      int plusSevenScrollY;
      // With resume state, the saved offsets are used, a saved -1 meaning unknown and read as 0.
      // Otherwise the live scrollY and the current section extents are used.
      if(hasResumeState) {
          currentScrollY = resumeScrollY;
          todayScrollY = resumeScrollState.getResumeTodayScrollY() != -1 ? resumeScrollState.getResumeTodayScrollY() : 0;
          plusOneScrollY = resumeScrollState.getResumeTodayPlusOneScrollY() != -1 ? resumeScrollState.getResumeTodayPlusOneScrollY() : 0;
          plusTwoScrollY = resumeScrollState.getResumeTodayPlusTwoScrollY() != -1 ? resumeScrollState.getResumeTodayPlusTwoScrollY() : 0;
          plusThreeScrollY = resumeScrollState.getResumeTodayPlusThreeScrollY() != -1 ? resumeScrollState.getResumeTodayPlusThreeScrollY() : 0;
          plusFourScrollY = resumeScrollState.getResumeTodayPlusFourScrollY() != -1 ? resumeScrollState.getResumeTodayPlusFourScrollY() : 0;
          plusFiveScrollY = resumeScrollState.getResumeTodayPlusFiveScrollY() != -1 ? resumeScrollState.getResumeTodayPlusFiveScrollY() : 0;
          plusSixScrollY = resumeScrollState.getResumeTodayPlusSixScrollY() != -1 ? resumeScrollState.getResumeTodayPlusSixScrollY() : 0;
          plusSevenScrollY = resumeScrollState.getResumeTodayPlusSevenScrollY() != -1 ? resumeScrollState.getResumeTodayPlusSevenScrollY() : 0;
      }else {
          currentScrollY = scrollY;
          todayScrollY = resumeTodayScrollY;
          plusOneScrollY = resumeTodayPlusOneScrollY;
          plusTwoScrollY = resumeTodayPlusTwoScrollY;
          plusThreeScrollY = resumeTodayPlusThreeScrollY;
          plusFourScrollY = resumeTodayPlusFourScrollY;
          plusFiveScrollY = resumeTodayPlusFiveScrollY;
          plusSixScrollY = resumeTodayPlusSixScrollY;
          plusSevenScrollY = resumeTodayPlusSevenScrollY;
      }

    // Each threshold is the sum of all earlier sections plus half of this one, using integer
    // division. Example: sections of 1000, 800 and 600 give plus-two a threshold of 1000 + 800 +
    // 300 = 2100, so a scroll of 2101 returns true if that list has more than 10 items and is
    // expanded.
    switch (addAction) {
      case ADD_ACTION_TODAY:
        return (currentScrollY > todayScrollY /2 && todayCount > 10 && todayExpanded);
      case ADD_ACTION_PLUS_ONE_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY/2 && plusOneCount > 10 && plusOneExpanded);
      case ADD_ACTION_PLUS_TWO_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY + plusTwoScrollY/2 && plusTwoCount > 10 && plusTwoExpanded);
      case ADD_ACTION_PLUS_THREE_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY + plusTwoScrollY + plusThreeScrollY/2 && plusThreeCount > 10 && plusThreeExpanded);
      case ADD_ACTION_PLUS_FOUR_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY + plusTwoScrollY + plusThreeScrollY
            + plusFourScrollY/2 && plusFourCount > 10 && plusFourExpanded);
      case ADD_ACTION_PLUS_FIVE_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY + plusTwoScrollY + plusThreeScrollY + plusFourScrollY
            + plusFiveScrollY/2 && plusFiveCount > 10 && plusFiveExpanded);
      case ADD_ACTION_PLUS_SIX_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY + plusTwoScrollY + plusThreeScrollY + plusFourScrollY
            + plusFiveScrollY + plusSixScrollY/2 && plusSixCount > 10 && plusSixExpanded);
      case ADD_ACTION_PLUS_SEVEN_TODAY:
        return (currentScrollY > todayScrollY + plusOneScrollY + plusTwoScrollY + plusThreeScrollY + plusFourScrollY
            + plusFiveScrollY + plusSixScrollY + plusSevenScrollY/2 && plusSevenCount > 10 && plusSevenExpanded);
    }
    // A key that matches no case never triggers a fill.
    return false;
  }

  /**
   * Shows the item progress bar unless the initial load is still running, then hands the day's
   * full stored list to addItemsToAdapter as a second fill. The adapter comes from the caller,
   * while the items come from the day's field.
   */
  public final void refreshItems(FavoriteBangumiAdapter adapter, String addAction)
  {
    if(!itemsLoading)
      itemLoadProgressBar.setVisibility(View.VISIBLE);

    switch (addAction) {
      case ADD_ACTION_TODAY:
        if (todayItems != null)
          addItemsToAdapter(todayItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_TODAY);
        break;
      case ADD_ACTION_PLUS_ONE_TODAY:
        if (plusOneItems != null)
          addItemsToAdapter(plusOneItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_ONE_TODAY);
        break;
      case ADD_ACTION_PLUS_TWO_TODAY:
        if (plusTwoItems != null)
          addItemsToAdapter(plusTwoItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_TWO_TODAY);
        break;
      case ADD_ACTION_PLUS_THREE_TODAY:
        if (plusThreeItems != null)
          addItemsToAdapter(plusThreeItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_THREE_TODAY);
        break;
      case ADD_ACTION_PLUS_FOUR_TODAY:
        if (plusFourItems != null)
          addItemsToAdapter(plusFourItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_FOUR_TODAY);
        break;
      case ADD_ACTION_PLUS_FIVE_TODAY:
        if (plusFiveItems != null)
          addItemsToAdapter(plusFiveItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_FIVE_TODAY);
        break;
      case ADD_ACTION_PLUS_SIX_TODAY:
        if (plusSixItems != null)
          addItemsToAdapter(plusSixItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_SIX_TODAY);
        break;
      case ADD_ACTION_PLUS_SEVEN_TODAY:
        if (plusSevenItems != null)
          addItemsToAdapter(plusSevenItems, adapter, SHOW_ACTION_SECOND, ADD_ACTION_PLUS_SEVEN_TODAY);
        break;
    }
  }

  public final void updateDateTexts()
  {
    // Every title uses the agent's current date. The other seven are offset from it. Each title
    // ends with its list's item count.
    Date currentDate = VersionInfoAgent.getInstance().getCurrentDate();
    // Eight separate Calendar objects let every offset start from the same date. Calendar.add
    // rolls over month and year ends: adding 3 days to the 30th of a 31-day month gives the 2nd of
    // the next month.
    Calendar today = Calendar.getInstance();
    Calendar plusOne = Calendar.getInstance();
    Calendar plusTwo = Calendar.getInstance();
    Calendar plusThree = Calendar.getInstance();
    Calendar plusFour = Calendar.getInstance();
    Calendar plusFive = Calendar.getInstance();
    Calendar plusSix = Calendar.getInstance();
    Calendar plusSeven = Calendar.getInstance();
    today.setTime(currentDate);
    plusOne.setTime(currentDate);
    plusTwo.setTime(currentDate);
    plusThree.setTime(currentDate);
    plusFour.setTime(currentDate);
    plusFive.setTime(currentDate);
    plusSix.setTime(currentDate);
    plusSeven.setTime(currentDate);
    plusOne.add(Calendar.DATE, 1);
    plusTwo.add(Calendar.DATE, 2);
    plusThree.add(Calendar.DATE, 3);
    plusFour.add(Calendar.DATE, 4);
    plusFive.add(Calendar.DATE, 5);
    plusSix.add(Calendar.DATE, 6);
    plusSeven.add(Calendar.DATE, 7);
    // Today's title is a prefix, the month text for the zero-based Calendar.MONTH value, the day
    // of month, a fixed suffix, the weekday name from SearchUtil, another suffix, and then the
    // count with a count suffix.
    todayText.setText(TextHelpers.newBuilderString("\u672c\u65e5 ").append(CalraLinPreferences.getMonthText(today.get(Calendar.MONTH)))
        .append(today.get(Calendar.DAY_OF_MONTH)).append("\u65e5 ").append(SearchUtil.getDayOfWeekName(today.get(Calendar.DAY_OF_WEEK))).append("\u66dc\u65e5")
        .append(" ").append(todayCount).append("\u4ef6").toString());
    // The other seven titles follow the same pattern without today's prefix, built by plain string
    // concatenation.
    todayPlusOneText.setText(CalraLinPreferences.getMonthText(plusOne.get(Calendar.MONTH)) + plusOne.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusOne.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusOneCount + "\u4ef6");
    todayPlusTwoText.setText(CalraLinPreferences.getMonthText(plusTwo.get(Calendar.MONTH)) + plusTwo.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusTwo.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusTwoCount + "\u4ef6");
    todayPlusThreeTwoText.setText(CalraLinPreferences.getMonthText(plusThree.get(Calendar.MONTH)) + plusThree.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusThree.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusThreeCount + "\u4ef6");
    todayPlusFourText.setText(CalraLinPreferences.getMonthText(plusFour.get(Calendar.MONTH)) + plusFour.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusFour.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusFourCount + "\u4ef6");
    todayPlusFiveText.setText(CalraLinPreferences.getMonthText(plusFive.get(Calendar.MONTH)) + plusFive.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusFive.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusFiveCount + "\u4ef6");
    todayPlusSixText.setText(CalraLinPreferences.getMonthText(plusSix.get(Calendar.MONTH)) + plusSix.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusSix.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusSixCount + "\u4ef6");
    todayPlusSevenText.setText(CalraLinPreferences.getMonthText(plusSeven.get(Calendar.MONTH)) + plusSeven.get(Calendar.DAY_OF_MONTH) + "\u65e5 "
        + SearchUtil.getDayOfWeekName(plusSeven.get(Calendar.DAY_OF_WEEK)) + "\u66dc\u65e5 " + plusSevenCount + "\u4ef6");
  }

  /**
   * Stores the new intent so that later getIntent calls, including the restart in onRestart, see
   * it. It then re-reads the saved resume state and the modification actions.
   */
  @Override
  public void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
      this.setIntent(intent);
      restoreResumeState(intent);
  }


  /**
   * Returning to this screen rebuilds it. This instance finishes and the same intent starts a
   * fresh one, which runs onCreate again and restores the state saved in onStop.
   */
  @Override
  public void onRestart()
  {
    super.onRestart();
    finish();
    startActivity(getIntent());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 with RESULT_OK and the modification action marks favorites as changed, so the
    // next onCreate reloads through FavoriteResetTask.
    if (requestCode == 1 && resultCode == RESULT_OK && "favorite_modification_broadcast".equals(data.getAction()))
    {
      favoriteModified = true;
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // 縦横切替え時のみ実行処理
    if (newConfig.orientation != lastOrientation)
    {
      // Stores the orientation as the resources now report it, and the next change is compared
      // against this value.
      lastOrientation = getResources().getConfiguration().orientation;

      // AdManager未ロードかつAdMobViewがある場合のみ実行
      if (!adManagerLoaded && this.adMobView != null)
      {
        // Posts FavoriteRefreshRunnable to the AdMob container's message queue. This happens only
        // while no Ad Manager ad has loaded and an AdMob view exists.
        adMobOverlayAd.post(new FavoriteRefreshRunnable(this));
      }
    }
  }

  /**
   * Order matters here. Resume state is read first so the expand loop can use resumeItem, the
   * presenter's loading starts before the layout is added, and every bound view is touched only
   * after ButterKnife.bind.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    restoreResumeState(getIntent());


    // The channel id is kept in the field for the notification check below and is also given to
    // the presenter.
    String channelId = notificationChannelId = getString(R.string.notification_channel_reminder_id);

    FavoriteListPresenter presenter = favoriteLoader;
    // After a modification the reload waits 2000 ms in FavoriteResetTask; otherwise stations start
    // loading immediately.
    if (favoriteModified)
    {
      new Handler().postDelayed(new FavoriteResetTask(presenter), 2000L);
    } else
    {
      presenter.loadStations();
    }
    presenter.channelId = channelId;
    favoriteLoader.activity = this;
    favoriteLoader.container = (FrameLayout) findViewById(R.id.dialog_background);

    hideHeader();

    favoriteLoader.view = dataListener;
    favoriteLoader.handler = new Handler();

    // Adds the screen's content through the base class, and the bound views exist only after this
    // call.
    addContentLayout(R.layout.activity_favorite);

    // Fills every @BindView field from the window's decor view. Those fields are null before this
    // line.
    ButterKnife.bind(this, getWindow().getDecorView());

    List<ExpandableLayout> layouts = Arrays.asList(
        todayExpandableLayout,
        todayPlusOneExpandableLayout,
        todayPlusTwoExpandableLayout,
        todayPlusThreeExpandableLayout,
        todayPlusFourExpandableLayout,
        todayPlusFiveExpandableLayout,
        todayPlusSixExpandableLayout,
        todayPlusSevenExpandableLayout
    );

    // Without a saved item, every list opens expanded. With one, each index from 0 to 7 follows
    // its saved flag. The second argument to setExpanded turns off animation, so the state applies
    // immediately.
    for(int i = 0; i < layouts.size(); i++) {
      //If there is no resumeFavoriteItem, initial start, set all lists expand
      if(resumeItem != null) {
        ExpandableLayout layout = layouts.get(i);
        if(applyExpandState(i)){
          layouts.get(i).setExpanded(true, false);
        }else {
          layouts.get(i).setExpanded(false, false);
        }
      }else {
        layouts.get(i).setExpanded(true, false);
      }
    }

    List<RecyclerView> recyclerViews = Arrays.asList(
        todayRecyclerView,
        plusOneRecyclerView,
        plusTwoRecyclerView,
        plusThreeRecyclerView,
        plusFourRecyclerView,
        plusFiveRecyclerView,
        plusSixRecyclerView,
        plusSevenRecyclerView
    );
    // Each list gets its own vertical LinearLayoutManager. Change animations are turned off so
    // rebound rows are not cross-faded, and the cast expects the default item animator.
    for (RecyclerView recyclerView : recyclerViews)
    {
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
      // Disable item change animations
      ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    // One divider decoration instance is shared by all eight lists.
    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    todayRecyclerView.addItemDecoration(divider);
    plusOneRecyclerView.addItemDecoration(divider);
    plusTwoRecyclerView.addItemDecoration(divider);
    plusThreeRecyclerView.addItemDecoration(divider);
    plusFourRecyclerView.addItemDecoration(divider);
    plusFiveRecyclerView.addItemDecoration(divider);
    plusSixRecyclerView.addItemDecoration(divider);
    plusSevenRecyclerView.addItemDecoration(divider);

    // Each bar carries its list index from 0 to 7 as its tag, in the same order as the layouts, so
    // a single ExpandToggleListener can tell which list was tapped.
    ExpandToggleListener toggleListener = new ExpandToggleListener(this);

    int i = 0;
    List<View> listBars = Arrays.asList(todayListBar,
        todayPlusOneListBar,
        todayPlusTwoListBar, todayPlusThreeListBar, todayPlusFourListBar, todayPlusFiveListBar,
        todayPlusSixListBar, todayPlusSevenListBar
    );
    for (View listBar : listBars)
    {
      listBar.setTag(i);
      listBar.setOnClickListener(toggleListener);
      i++;
    }

    // The full-screen progress bar and itemsLoading stay on until checkAllLoaded sees every list
    // loaded.
    intentProgressBar.setVisibility(View.VISIBLE);
    itemsLoading = true;
    favoriteRegistered = UserSettingAgent.getInstance().isFavoriteRegistered();
    // On the first visit only, the registered flag is stored before the check, so the prompt is
    // considered at most once.
    if (!favoriteRegistered)
    {
      UserSettingAgent.getInstance().setFavoriteRegistered();
      try {
        // The dialog appears when notifications are off overall or the reminder channel is off. A
        // missing channel throws, the exception is printed, and no prompt is shown.
        if (!(PushHelper.areNotificationsEnabled2(this) && PushHelper.isChannelEnabled(this, notificationChannelId))) {
          // 通知のON/OFFチェック、OFFの場合にアラート表示
          favoriteLoader.showNotificationDialog();
        }
      }catch (NotificationChannelNotFoundException e){
        e.printStackTrace();
      }
    }

    // Scroll events are what drive the deferred fills.
    container.setOnScrollChangeListener(scrollListener);

    favoriteUrgeNoticeHeader.setOnFavoriteUrgeNoticeActionListener(urgeNoticeListener);

    // Global layout listeners on both ad containers, so ad work runs once those containers are
    // laid out.
    adMobOverlayAd.getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteInitialLayoutListener(FavoriteActivity.this));
    adManagerOverlayAd.getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteLayoutListener(FavoriteActivity.this));
  }

    /**
     * Reads the application-wide item saved by onStop. A saved overall scroll of -1, meaning the
     * user never scrolled, leaves resume state off; any other value sets hasResumeState and
     * resumeScrollY. Either of the two intent actions also marks favorites as modified.
     */
    public final void restoreResumeState(Intent intent) {
        ResumeFavoriteItem resumeFavoriteItem = GGMApplication.instance.resumeFavoriteItem;
        if (resumeFavoriteItem != null) {
            resumeItem = resumeFavoriteItem;
            // When the saved item has no scroll state, resumeScrollState keeps its previous value.
            // An item written by onStop always has one.
            if(resumeItem.getFavoriteScrollState() != null)
                resumeScrollState = resumeItem.getFavoriteScrollState();
            if(resumeScrollState.getResumeScrollY() != -1) {
                hasResumeState = true;
                resumeScrollY = resumeScrollState.getResumeScrollY();
            }
        }
        if ("favorite_modification_broadcast".equals(intent.getAction()) || "FAVORITE_PUSH_DETAIL".equals(intent.getAction())) {
            favoriteModified = true;
        }
    }

  /**
   * @return true if the saved state of the list at index is expanded, and false otherwise. */
  public final boolean applyExpandState(int index) {
    // A collapsed saved state clears the day's expanded flag and swaps its arrow to the shrink
    // drawable, then returns false. An expanded state returns true and leaves both untouched, and
    // an index outside 0 to 7 returns false. resumeItem must be non-null.
    switch (index) {
      case 0:
        if (!resumeItem.isTodayListExpand()) {
          todayExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayExpandMark);
        }else {
          return true;
        }
        break;
      case 1:
        if (!resumeItem.isTodayPlusOneExpand()){
          plusOneExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusOneExpandMark);
        }else {
          return true;
        }
        break;
      case 2:
        if (!resumeItem.isTodayPlusTwoExpand()){
          plusTwoExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusTwoExpandMark);
        }else {
          return true;
        }
        break;
      case 3:
        if (!resumeItem.isTodayPlusThreeExpand()){
          plusThreeExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusThreeExpandMark);
        }else {
          return true;
        }
        break;
      case 4:
        if (!resumeItem.isTodayPlusFourExpand()){
          plusFourExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusFourExpandMark);
        }else {
          return true;
        }
        break;
      case 5:
        if (!resumeItem.isTodayPlusFiveExpand()){
          plusFiveExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusFiveExpandMark);
        }else {
          return true;
        }
        break;
      case 6:
        if (!resumeItem.isTodayPlusSixExpand()){
          plusSixExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusSixExpandMark);
        }else {
          return true;
        }
        break;
      case 7:
        if (!resumeItem.isTodayPlusSevenExpand()){
          plusSevenExpanded = false;
          TextHelpers.setIconFromActivity(this, R.drawable.favorite_shrink, todayPlusSevenExpandMark);
        }else {
          return true;
        }
        break;
    }
    return false;
  }

  /**
   * Destroys whichever banner views loadAds created before the base class tears down.
   */
  @Override
  public void onDestroy()
  {
    if (adMobView != null)
    {
      adMobView.destroy();
    }
    if (adManagerView != null)
    {
      adManagerView.destroy();
    }
    super.onDestroy();
  }

  /**
   * Pauses both banners before the base class pauses.
   */
  @Override
  public void onPause()
  {
    if (adMobView != null)
    {
      adMobView.pause();
    }
    if (adManagerView != null)
    {
      adManagerView.pause();
    }
    super.onPause();
  }

  /**
   * Resumes both banners, then the base class.
   */
  @Override
  public void onResume()
  {
    if (adMobView != null)
    {
      adMobView.resume();
    }
    if (adManagerView != null)
    {
      adManagerView.resume();
    }
    super.onResume();
  }

  /**
   * Every start uploads one action log entry named favorite with category sv.
   */
  @Override
  public void onStart()
  {
    super.onStart();

    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("category", "sv");
    CalraLin bLog = new CalraLin("favorite", params);
    ActionLogUploader.instance.upload(bLog);
  }

  /**
   * Cancels the timeout on all three handlers that may hold it. It then saves a fresh resume item
   * to the application so restoreResumeState can rebuild this screen: the overall scroll offset,
   * each section extent and the eight expanded flags.
   */
  @Override
  public void onStop()
  {
    super.onStop();
      FavoriteListPresenter presenter = favoriteLoader;
      Handler timeoutHandler = presenter.handler;
      if(timeoutHandler != null)timeoutHandler.removeCallbacks(presenter.timeoutTask);
        if(handler != null)handler.removeCallbacks(favoriteLoader.timeoutTask);
        if(secondHandler != null)secondHandler.removeCallbacks(favoriteLoader.timeoutTask);
      resumeItem = new ResumeFavoriteItem();

      // The arguments run from the overall scroll offset to the sections for today through seven
      // days ahead. If the user never scrolled, scrollY is still -1, and the next restore leaves
      // resume state off.
      ResumeFavoriteScrollState resumeFavoriteScrollState2 = new ResumeFavoriteScrollState(
              scrollY,
              (resumeTodayScrollY != null)?resumeTodayScrollY:-1,
              (resumeTodayPlusOneScrollY != null)?resumeTodayPlusOneScrollY:-1,
              (resumeTodayPlusTwoScrollY != null)?resumeTodayPlusTwoScrollY:-1,
              (resumeTodayPlusThreeScrollY != null)?resumeTodayPlusThreeScrollY:-1,
              (resumeTodayPlusFourScrollY != null)?resumeTodayPlusFourScrollY:-1,
              (resumeTodayPlusFiveScrollY != null)?resumeTodayPlusFiveScrollY:-1,
              (resumeTodayPlusSixScrollY != null)?resumeTodayPlusSixScrollY:-1,
              (resumeTodayPlusSevenScrollY != null)?resumeTodayPlusSevenScrollY:-1);
      resumeItem.setFavoriteScrollState(resumeFavoriteScrollState2);
      resumeItem.setTodayListExpand(todayExpanded);
      resumeItem.setTodayPlusOneExpand(plusOneExpanded);
      resumeItem.setTodayPlusTwoExpand(plusTwoExpanded);
      resumeItem.setTodayPlusThreeExpand(plusThreeExpanded);
      resumeItem.setTodayPlusFourExpand(plusFourExpanded);
      resumeItem.setTodayPlusFiveExpand(plusFiveExpanded);
      resumeItem.setTodayPlusSixExpand(plusSixExpanded);
      resumeItem.setTodayPlusSevenExpand(plusSevenExpanded);
      GGMApplication.instance.resumeFavoriteItem = resumeItem;
  }

  /* AdMob Start */
  @BindView(R.id.ad_mob_container)
  public LinearLayout adMobContainer;
  @BindView(R.id.ad_mob_view_container)
  public FrameLayout adMobOverlayAd;
  /**
   * Created in loadAds. It is null until then, which the lifecycle methods check for.
   */
  public AdView adMobView;

  /* AdManager Start*/
  @BindView(R.id.ad_manager_container)
  public LinearLayout adManagerContainer;
  @BindView(R.id.ad_manager_view_container)
  public FrameLayout adManagerOverlayAd;
  public AdManagerAdView adManagerView;
  /* AdManager End*/

  public int lastOrientation;

  /**
   * adManagerLoaded records Ad Manager success, adLoadFinished means the Ad Manager request ended
   * either way, and adMobLoaded and adMobFailed record the AdMob outcome. The two ready flags gate
   * loadAds.
   */
  public boolean adManagerLoaded = false;
  public boolean adManagerReady = false;
  public boolean adMobReady = false;
  public boolean adMobLoaded = false;
  public boolean adMobFailed = false;
  public boolean adLoadFinished = false;

  /**
   * AdManager Listener
   */
  public AdListener adManagerListener = new AdListener()
  {
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError)
    {
      super.onAdFailedToLoad(adError);
      // Left false so that showAdContainer falls back to AdMob once AdMob has also answered.
      adManagerLoaded = false;
      // AdManager・AdMob共に画面に表示するか否かを判定できる状態(AdViewの読み込みを終了した状態）にする
      adLoadFinished = true;
      showAdContainer(FavoriteActivity.this);
    }

    @Override
    public void onAdLoaded()
    {
      super.onAdLoaded();
      // Once AdMob has also answered, this ad wins in showAdContainer.
      adManagerLoaded = true;
      // AdManager・AdMob共に画面に表示するか否かを判定できる状態(AdViewの読み込みを終了した状態）にする
      adLoadFinished = true;
      showAdContainer(FavoriteActivity.this);
    }
  };

  /**
   * AdMob Listener
   */
  public AdListener adMobListener = new AdListener()
  {
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError)
    {
      super.onAdFailedToLoad(adError);
      // A failed AdMob load also counts as finished, so a loaded Ad Manager banner shows.
      adMobFailed = true;
      showAdContainer(FavoriteActivity.this);
    }

    @Override
    public void onAdLoaded()
    {
      super.onAdLoaded();
      adMobLoaded = true;
      showAdContainer(FavoriteActivity.this);

      // After a successful AdMob load, checks the class name of the mediation adapter that served
      // it. For either listed name, the container is reset to the fixed BANNER height instead of
      // the adaptive height set in loadAds.
      ResponseInfo responseInfo = adMobView.getResponseInfo();
      String adapterClassName = responseInfo.getMediationAdapterClassName();
      boolean isPangle =
          adapterClassName.contains("DfpBannerAdapter") ||
              adapterClassName.contains("PangleMediationAdapter");

      if (isPangle)
      {
        // これらのアダプタの場合はBANNERの高さにする
        setAdContainerHeight(adMobContainer, AdSize.BANNER);
      }
    }
  };

  /**
   * Converts the ad size's height from dp to pixels with the display density, so a 50 dp BANNER at
   * density 2.0 gives 100 px. The container's existing params object is changed in place, and the
   * height applies when the container is next laid out.
   */
  public final void setAdContainerHeight(LinearLayout container, AdSize adSize)
  {
    ViewGroup.LayoutParams params = container.getLayoutParams();
    int heightPx = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        adSize.getHeight(),
        getResources().getDisplayMetrics()
    );
    // Container Height更新
    params.height = heightPx;
  }

  /**
   * Runs only after both ready flags are set. It builds an Ad Manager banner at the fixed BANNER
   * size with an area targeting value from the user's area code, then an AdMob anchored adaptive
   * banner sized to the container's width. Both listeners report to showAdContainer.
   */
  public void loadAds()
  {
    if (!adManagerReady || !adMobReady)
    {
      return;
    }

    adManagerView = new AdManagerAdView(this);
    adManagerView.setAdUnitId(CalraLinPreferences.getAdManagerUnitId(this));
    // AdSize設定
    adManagerView.setAdSizes(AdSize.BANNER);
    // Layout設定
    adManagerOverlayAd.removeAllViews();
    adManagerOverlayAd.addView(adManagerView);
    // AdSizeをContainerに設定する
    AdSize adSize = adManagerView.getAdSize();
    setAdContainerHeight(adManagerContainer, adSize);
    //AdManagerAdRequestの作成
    AdManagerAdRequest adManagerAdRequest = new AdManagerAdRequest.Builder()
        .addCustomTargeting("area", String.valueOf(UserSettingAgent.getInstance().getAreaCode()))
        .build();

    // AdRequest・読み込み
    adManagerView.loadAd(adManagerAdRequest);
    adManagerView.setAdListener(adManagerListener);

    adMobView = new AdView(this);
    adMobView.setAdUnitId(CalraLinPreferences.getAdMobUnitId(this));
    adMobOverlayAd.removeAllViews();
    adMobOverlayAd.addView(adMobView);

    // Ad width in pixels, falling back to the screen width
    float adWidthPixels = adMobOverlayAd.getWidth();
    float density;
    int adWidthInDp;
    // Up to Android 10 the width fallback comes from the default display's metrics, and later
    // versions use the current window bounds. Example: a 1080 px width at density 2.75 gives 392
    // dp after int truncation.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
    {
      Display display = getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);
      density = outMetrics.density;
      if (adWidthPixels == 0)
      {
        adWidthPixels = outMetrics.widthPixels;
      }
      adWidthInDp = (int) (adWidthPixels / density);
    } else
    {
      Rect bounds = getWindowManager().getCurrentWindowMetrics().getBounds();
      density = getResources().getDisplayMetrics().density;
      if (adWidthPixels == 0)
      {
        adWidthPixels = bounds.width();
      }
      adWidthInDp = (int) (adWidthPixels / density);
    }

    int orientation = this.getResources().getConfiguration().orientation;

    // AdSize周り
    AdSize adMobAdSize = null;
    // The adaptive size is requested for the current orientation, and an undefined orientation
    // uses the current-orientation variant.
    switch (orientation)
    {
      case Configuration.ORIENTATION_PORTRAIT:
        adMobAdSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidthInDp);
        break;
      case Configuration.ORIENTATION_LANDSCAPE:
        adMobAdSize = AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, adWidthInDp);
        break;
      default:
        adMobAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthInDp);
        break;
    }

    adMobView.setAdSize(adMobAdSize);

    // The container height follows the size the view reports back, so the slot matches the banner
    // actually requested.
    AdSize adMobSize = adMobView.getAdSize();
    // Contaienr Height設定
    setAdContainerHeight(adMobContainer, adMobSize);
    // AdMob・AdRequest
    AdRequest adRequest = new AdRequest.Builder().build();

    if (adRequest != null)
    {
      // AdMobの読み込み
      adMobView.loadAd(adRequest);
      adMobView.setAdListener(adMobListener);
    }
  }

  /**
   * Nothing changes until the AdMob and AdManager requests have both finished, loaded or failed.
   * After that, a loaded AdManager ad takes priority and AdMob is shown only as the fallback.
   */
  public static void showAdContainer(FavoriteActivity activity)
  {
    // Example: Ad Manager failed and AdMob loaded, so adLoadFinished is true and adManagerLoaded
    // is false, and only the AdMob container becomes visible. If AdMob has not answered yet,
    // nothing changes until its listener calls this again.
    if ((activity.adMobLoaded || activity.adMobFailed) && activity.adLoadFinished)
    {
      if (activity.adManagerLoaded)
      {
        activity.adManagerContainer.setVisibility(View.VISIBLE);
        activity.adMobContainer.setVisibility(View.GONE);
      } else
      {
        activity.adManagerContainer.setVisibility(View.GONE);
        activity.adMobContainer.setVisibility(View.VISIBLE);
      }
    }
  }

}
