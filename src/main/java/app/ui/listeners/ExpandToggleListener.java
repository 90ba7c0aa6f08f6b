/*
 * Click handler for the favorites screen's eight collapsible sections: the clicked view's tag, 0
 * to 7, picks the today section or one of the plusOne to plusSeven sections, and each click flips
 * that section between open and closed. Every branch swaps the marker icon, calls setExpanded on
 * the section's layout, stores the new flag on the activity and recomputes that section's resume
 * scroll offset. All state sits in activity fields, so each flag must match its layout's real
 * state or the icon and layout fall out of step.
 */
package app.ui.listeners;

import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class ExpandToggleListener implements View.OnClickListener {
    public final FavoriteActivity activity;

    public ExpandToggleListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tags are compared with equals against Integer values, so a tag stored as another type, a
        // String "0" for instance, never matches and the click does nothing; a view with no tag
        // throws a NullPointerException.
        if (v.getTag().equals(0)) {
            // A true flag means the section is open, so this branch closes it.
            if (activity.todayExpanded) {
                /* 拡張状態なら元に戻す */
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayExpandMark);
                activity.todayExpandableLayout.setExpanded(false, true);
                // The flag changes only after the icon and layout calls, and the next click reads
                // it to choose the opposite branch.
                activity.todayExpanded = false;
                // Closed offset is bar height plus 21: a 40 px bar gives 61.
                activity.resumeTodayScrollY = activity.todayListBar.getHeight() + 21;
            } else {
                /* 今日の拡張 */
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayExpandMark);
                activity.todayExpandableLayout.setExpanded(true, true);
                activity.todayExpanded = true;
                // The list height is read at click time, right after setExpanded is called; a 600
                // px list under a 40 px bar gives 600 + 40 + 21 = 661.
                int mainListMax = activity.todayRecyclerView.getHeight();
                activity.resumeTodayScrollY = mainListMax
                        + activity.todayListBar.getHeight() + 21;
            }
        }

        // The tag tests are separate ifs, not else-if, so all eight run on each click, yet an
        // Integer tag equals at most one value, so at most one branch acts.
        if (v.getTag().equals(1)) {
            if (activity.plusOneExpanded) {
                // The plusOne section repeats the tag 0 steps with its own mark, layout, flag and
                // offset field.
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusOneExpandMark);
                activity.todayPlusOneExpandableLayout.setExpanded(false, true);
                activity.plusOneExpanded = false;
                activity.resumeTodayPlusOneScrollY = activity.todayPlusOneListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusOneExpandMark);
                activity.todayPlusOneExpandableLayout.setExpanded(true, true);
                activity.plusOneExpanded = true;
                int mainListMax = activity.plusOneRecyclerView.getHeight();
                activity.resumeTodayPlusOneScrollY = mainListMax
                        + activity.todayPlusOneListBar.getHeight() + 21;
            }
        }

        // Tag 2 selects the plusTwo section; its closed and open offsets follow the same formulas
        // as tag 0.
        if (v.getTag().equals(2)) {
            if (activity.plusTwoExpanded) {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusTwoExpandMark);
                activity.todayPlusTwoExpandableLayout.setExpanded(false, true);
                activity.plusTwoExpanded = false;
                activity.resumeTodayPlusTwoScrollY = activity.todayPlusTwoListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusTwoExpandMark);
                activity.todayPlusTwoExpandableLayout.setExpanded(true, true);
                activity.plusTwoExpanded = true;
                int mainListMax = activity.plusTwoRecyclerView.getHeight();
                activity.resumeTodayPlusTwoScrollY = mainListMax
                        + activity.todayPlusTwoListBar.getHeight() + 21;
            }
        }

        // Tag 3 selects the plusThree section, whose fields are distinct from every other branch,
        // so one click never changes another section.
        if (v.getTag().equals(3)) {
            if (activity.plusThreeExpanded) {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusThreeExpandMark);
                activity.todayPlusThreeExpandableLayout.setExpanded(false, true);
                activity.plusThreeExpanded = false;
                activity.resumeTodayPlusThreeScrollY = activity.todayPlusThreeListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusThreeExpandMark);
                activity.todayPlusThreeExpandableLayout.setExpanded(true, true);
                activity.plusThreeExpanded = true;
                // Open offset for plusThree: its recycler height plus its bar height plus 21.
                int mainListMax = activity.plusThreeRecyclerView.getHeight();
                activity.resumeTodayPlusThreeScrollY = mainListMax
                        + activity.todayPlusThreeListBar.getHeight() + 21;
            }
        }

        // Tag 4 selects the plusFour section, with the same flag-first check deciding whether to
        // close or open.
        if (v.getTag().equals(4)) {
            if (activity.plusFourExpanded) {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusFourExpandMark);
                activity.todayPlusFourExpandableLayout.setExpanded(false, true);
                activity.plusFourExpanded = false;
                activity.resumeTodayPlusFourScrollY = activity.todayPlusFourListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusFourExpandMark);
                activity.todayPlusFourExpandableLayout.setExpanded(true, true);
                activity.plusFourExpanded = true;
                int mainListMax = activity.plusFourRecyclerView.getHeight();
                activity.resumeTodayPlusFourScrollY = mainListMax
                        + activity.todayPlusFourListBar.getHeight() + 21;
            }
        }

        // Tag 5 selects the plusFive section; two clicks run the open and close branches once
        // each, leaving its flag and layout as they began.
        if (v.getTag().equals(5)) {
            if (activity.plusFiveExpanded) {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusFiveExpandMark);
                activity.todayPlusFiveExpandableLayout.setExpanded(false, true);
                activity.plusFiveExpanded = false;
                activity.resumeTodayPlusFiveScrollY = activity.todayPlusFiveListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusFiveExpandMark);
                activity.todayPlusFiveExpandableLayout.setExpanded(true, true);
                activity.plusFiveExpanded = true;
                int mainListMax = activity.plusFiveRecyclerView.getHeight();
                activity.resumeTodayPlusFiveScrollY = mainListMax
                        + activity.todayPlusFiveListBar.getHeight() + 21;
            }
        }

        // Tag 6 selects the plusSix section; its offset is the plusSix bar height plus 21 when
        // closed, plus the plusSix list height as well when open.
        if (v.getTag().equals(6)) {
            if (activity.plusSixExpanded) {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusSixExpandMark);
                activity.todayPlusSixExpandableLayout.setExpanded(false, true);
                activity.plusSixExpanded = false;
                activity.resumeTodayPlusSixScrollY = activity.todayPlusSixListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusSixExpandMark);
                activity.todayPlusSixExpandableLayout.setExpanded(true, true);
                activity.plusSixExpanded = true;
                int mainListMax = activity.plusSixRecyclerView.getHeight();
                activity.resumeTodayPlusSixScrollY = mainListMax
                        + activity.todayPlusSixListBar.getHeight() + 21;
            }
        }

        // Tag 7 selects the plusSeven section; any tag outside 0 to 7 matches none of the eight
        // tests and leaves every section as it is.
        if (v.getTag().equals(7)) {
            if (activity.plusSevenExpanded) {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_shrink, activity.todayPlusSevenExpandMark);
                activity.todayPlusSevenExpandableLayout.setExpanded(false, true);
                activity.plusSevenExpanded = false;
                activity.resumeTodayPlusSevenScrollY = activity.todayPlusSevenListBar.getHeight() + 21;
            } else {
                TextHelpers.setIconFromActivity(activity, R.drawable.favorite_extend, activity.todayPlusSevenExpandMark);
                activity.todayPlusSevenExpandableLayout.setExpanded(true, true);
                activity.plusSevenExpanded = true;
                int mainListMax = activity.plusSevenRecyclerView.getHeight();
                activity.resumeTodayPlusSevenScrollY = mainListMax
                        + activity.todayPlusSevenListBar.getHeight() + 21;
            }
        }
    }
}
