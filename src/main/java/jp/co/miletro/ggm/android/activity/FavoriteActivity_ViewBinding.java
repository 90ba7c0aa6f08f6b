/*
 * Looks up every view the favorites screen needs inside an inflated view tree and stores each one
 * in a field of the given FavoriteActivity. All the work happens in the constructor, in one pass:
 * each call finds a view by id, checks its class and assigns it, so the activity can use these
 * fields only after this object has been built. Most views come as one set per day, for today and
 * each of the seven days after it: a list, an expandable section, a header bar, an expand icon and
 * a title text. Two ad overlays with their containers, two progress bars and two header widgets
 * follow, and unbind does nothing.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

import jp.co.miletro.ggm.android.widget.FavoriteHeader;
import jp.co.miletro.ggm.android.widget.FavoriteUrgeNoticeHeader;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Holds no state of its own; its whole effect is the field assignments made once, in the
 * constructor, for each binding it is created for.
 */
public class FavoriteActivity_ViewBinding implements Unbinder {
    /**
     * The view passed in must be the root that contains every id below. findRequiredViewAsType
     * throws when an id is missing or its view is not of the requested class, and because the
     * lookups run top to bottom, a failure leaves every later field unassigned by this call.
     */
    @UiThread
    public FavoriteActivity_ViewBinding(FavoriteActivity favoriteActivity, View view) {
        // This id comes from the Material library's R class, which is the R imported here, while
        // every other id below is written with the app's fully qualified R; the view found there
        // must be a NestedScrollView.
        favoriteActivity.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", NestedScrollView.class);
        // The header widgets are checked against their own classes, so a layout that puts a plain
        // view at favorite_header fails here instead of at first use.
        favoriteActivity.favoriteHeader = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.favorite_header, "field 'favoriteHeader'", FavoriteHeader.class);
        favoriteActivity.rootContainer = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.root_container, "field 'rootContainer'", LinearLayout.class);
        // The field scrollInner is filled from the view whose id is background, so field and id do
        // not share a name; renaming either side means this line must follow.
        favoriteActivity.scrollInner = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.background, "field 'scrollInner'", LinearLayout.class);
        // Eight lists follow, one per day from today to seven days ahead; the plusN list here
        // belongs with the expandable layout, bar, mark and text of the same N further down.
        favoriteActivity.todayRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayRecyclerView, "field 'todayRecyclerView'", RecyclerView.class);
        favoriteActivity.plusOneRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusOneRecyclerView, "field 'plusOneRecyclerView'", RecyclerView.class);
        favoriteActivity.plusTwoRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusTwoRecyclerView, "field 'plusTwoRecyclerView'", RecyclerView.class);
        favoriteActivity.plusThreeRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusThreeRecyclerView, "field 'plusThreeRecyclerView'", RecyclerView.class);
        favoriteActivity.plusFourRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusFourRecyclerView, "field 'plusFourRecyclerView'", RecyclerView.class);
        favoriteActivity.plusFiveRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusFiveRecyclerView, "field 'plusFiveRecyclerView'", RecyclerView.class);
        favoriteActivity.plusSixRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusSixRecyclerView, "field 'plusSixRecyclerView'", RecyclerView.class);
        favoriteActivity.plusSevenRecyclerView = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plusSevenRecyclerView, "field 'plusSevenRecyclerView'", RecyclerView.class);
        // Expandable section ids are snake_case without the today prefix that their fields carry,
        // e.g. plus_one_expandable_layout is stored in todayPlusOneExpandableLayout.
        favoriteActivity.todayExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.today_expandable_layout, "field 'todayExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusOneExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_one_expandable_layout, "field 'todayPlusOneExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusTwoExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_two_expandable_layout, "field 'todayPlusTwoExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusThreeExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_three_expandable_layout, "field 'todayPlusThreeExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusFourExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_four_expandable_layout, "field 'todayPlusFourExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusFiveExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_five_expandable_layout, "field 'todayPlusFiveExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusSixExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_six_expandable_layout, "field 'todayPlusSixExpandableLayout'", ExpandableLayout.class);
        favoriteActivity.todayPlusSevenExpandableLayout = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.plus_seven_expandable_layout, "field 'todayPlusSevenExpandableLayout'", ExpandableLayout.class);
        // Bars and expand marks are bound in pairs per day; each mark's id ends in ExpandView
        // while its field ends in ExpandMark, e.g. todayExpandView goes to todayExpandMark.
        favoriteActivity.todayListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayListBar, "field 'todayListBar'", LinearLayout.class);
        favoriteActivity.todayExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayExpandView, "field 'todayExpandMark'", ImageView.class);
        favoriteActivity.todayPlusOneListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusOneListBar, "field 'todayPlusOneListBar'", LinearLayout.class);
        favoriteActivity.todayPlusOneExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusOneExpandView, "field 'todayPlusOneExpandMark'", ImageView.class);
        favoriteActivity.todayPlusTwoListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusTwoListBar, "field 'todayPlusTwoListBar'", LinearLayout.class);
        favoriteActivity.todayPlusTwoExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusTwoExpandView, "field 'todayPlusTwoExpandMark'", ImageView.class);
        favoriteActivity.todayPlusThreeListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusThreeListBar, "field 'todayPlusThreeListBar'", LinearLayout.class);
        favoriteActivity.todayPlusThreeExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusThreeExpandView, "field 'todayPlusThreeExpandMark'", ImageView.class);
        favoriteActivity.todayPlusFourListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusFourListBar, "field 'todayPlusFourListBar'", LinearLayout.class);
        favoriteActivity.todayPlusFourExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusFourExpandView, "field 'todayPlusFourExpandMark'", ImageView.class);
        favoriteActivity.todayPlusFiveListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusFiveListBar, "field 'todayPlusFiveListBar'", LinearLayout.class);
        favoriteActivity.todayPlusFiveExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusFiveExpandView, "field 'todayPlusFiveExpandMark'", ImageView.class);
        favoriteActivity.todayPlusSixListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusSixListBar, "field 'todayPlusSixListBar'", LinearLayout.class);
        favoriteActivity.todayPlusSixExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusSixExpandView, "field 'todayPlusSixExpandMark'", ImageView.class);
        favoriteActivity.todayPlusSevenListBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusSevenListBar, "field 'todayPlusSevenListBar'", LinearLayout.class);
        favoriteActivity.todayPlusSevenExpandMark = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusSevenExpandView, "field 'todayPlusSevenExpandMark'", ImageView.class);
        // Eight title texts follow, in the same day order as the lists and sections above.
        favoriteActivity.todayText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayText, "field 'todayText'", TextView.class);
        favoriteActivity.todayPlusOneText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusOneText, "field 'todayPlusOneText'", TextView.class);
        favoriteActivity.todayPlusTwoText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusTwoText, "field 'todayPlusTwoText'", TextView.class);
        // The title for three days ahead is stored in a field named todayPlusThreeTwoText although
        // its id is todayPlusThreeText, so the activity must read that day's title through this
        // field name.
        favoriteActivity.todayPlusThreeTwoText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusThreeText, "field 'todayPlusThreeTwoText'", TextView.class);
        favoriteActivity.todayPlusFourText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusFourText, "field 'todayPlusFourText'", TextView.class);
        favoriteActivity.todayPlusFiveText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusFiveText, "field 'todayPlusFiveText'", TextView.class);
        favoriteActivity.todayPlusSixText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusSixText, "field 'todayPlusSixText'", TextView.class);
        favoriteActivity.todayPlusSevenText = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.todayPlusSevenText, "field 'todayPlusSevenText'", TextView.class);
        // Both overlay fields are FrameLayouts found through the view_container ids, while the two
        // container fields below are LinearLayouts found through the plain container ids; these
        // are four separate views.
        favoriteActivity.adMobOverlayAd = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.ad_mob_view_container, "field 'adMobOverlayAd'", FrameLayout.class);
        favoriteActivity.adManagerOverlayAd = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.ad_manager_view_container, "field 'adManagerOverlayAd'", FrameLayout.class);
        favoriteActivity.adMobContainer = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.ad_mob_container, "field 'adMobContainer'", LinearLayout.class);
        favoriteActivity.adManagerContainer = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.ad_manager_container, "field 'adManagerContainer'", LinearLayout.class);
        // The two progress bars are separate views bound by separate ids, so each can be shown or
        // hidden without affecting the other.
        favoriteActivity.intentProgressBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.intent_progressbar, "field 'intentProgressBar'", ProgressBar.class);
        favoriteActivity.itemLoadProgressBar = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.item_load_progressbar, "field 'itemLoadProgressBar'", ProgressBar.class);
        favoriteActivity.favoriteUrgeNoticeHeader = Utils.findRequiredViewAsType(view, com.ipg.gguide.dcm_app.android.R.id.favorite_urge_notice_header, "field 'favoriteUrgeNoticeHeader'", FavoriteUrgeNoticeHeader.class);
    }

    /**
     * Leaves every field set above untouched, so after unbind the activity's fields still refer to
     * the views bound by the constructor.
     */
    @Override
    public void unbind() {
    }
}
