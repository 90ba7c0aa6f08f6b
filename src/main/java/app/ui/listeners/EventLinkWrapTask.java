/*
 * Runnable that reflows the children of the event detail link layout into centered rows. It pulls
 * each child out in order, packs it into horizontal LinearLayouts by its measured width, then adds
 * the rows back as a vertical stack of RelativeLayout children. It must run after the layout has
 * been measured, since a zero width skips all work.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.ExternalUrl;
import jp.co.miletro.ggm.android.widget.event.EventLinkAroundLayout;
import jp.co.miletro.ggm.android.widget.event.EventLinkUrlView;

/**
 * Moves the link views of the layout into horizontal rows that fit its width,
 * stacking the rows below each other.
 */
public class EventLinkWrapTask implements Runnable {
    public final EventDetailActivity activity;

    public EventLinkWrapTask(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventLinkAroundLayout mLinkLayout = activity.mLinkLayout;
        ArrayList<ExternalUrl> externalUrls = mLinkLayout.externalUrls;
        // No URLs means nothing is done, and a width of 0, before measurement, leaves the children
        // untouched as well.
        if (externalUrls != null && externalUrls.size() != 0) {
            int parentWidth = mLinkLayout.getWidth();
            if (parentWidth != 0) {
                ArrayList<LinearLayout> lineViews = new ArrayList<>();
                LinearLayout lineView = new LinearLayout(mLinkLayout.context);
                lineView.setOrientation(LinearLayout.HORIZONTAL);
                // Only a first child of type EventLinkUrlView starts the reflow; later children
                // are cast directly, so all of them must be of that type.
                View firstView = mLinkLayout.getChildCount() > 0 ? mLinkLayout.getChildAt(0) : null;
                if (firstView != null && firstView instanceof EventLinkUrlView) {
                    EventLinkUrlView targetView = (EventLinkUrlView) firstView;
                    int sumWidth = 0;
                    while (targetView != null) {
                        int childWidth = targetView.getWidth();
                        // The view must leave its parent before a row can take it, since a view
                        // has one parent; removing it also moves the next child to index 0.
                        mLinkLayout.removeView(targetView);
                        sumWidth += childWidth;
                        // Example with parent width 300 and children 120, 120, 100: sums 120 and
                        // 240 fit, 340 overflows, so row one holds two views and row two starts
                        // with sumWidth 100.
                        if (sumWidth > parentWidth) {
                            lineViews.add(lineView);
                            lineView = new LinearLayout(mLinkLayout.context);
                            lineView.setOrientation(LinearLayout.HORIZONTAL);
                            lineView.addView(targetView);
                            sumWidth = childWidth;
                        } else {
                            lineView.addView(targetView);
                        }
                        targetView = mLinkLayout.getChildCount() > 0 ? (EventLinkUrlView) mLinkLayout.getChildAt(0) : null;
                    }
                    // The last row is added after the loop, so lineViews always has an entry and
                    // get(0) is valid.
                    lineViews.add(lineView);
                    int id = 1;
                    LinearLayout currentTop = lineViews.get(0);
                    // Ids start at 1 and rise by one per row; three rows get ids 1, 2 and 3, with
                    // row 2 placed below 1 and row 3 below 2.
                    currentTop.setId(id);
                    RelativeLayout.LayoutParams topParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    mLinkLayout.addView(currentTop, topParams);
                    while (id < lineViews.size()) {
                        LinearLayout view = lineViews.get(id);
                        // prevId keeps the previous row's id before the increment gives this row
                        // the next one.
                        int prevId = id++;
                        view.setId(id);
                        RelativeLayout.LayoutParams lp =
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.BELOW, prevId);
                        mLinkLayout.addView(view, lp);
                    }
                }
            }
        }
    }
}
