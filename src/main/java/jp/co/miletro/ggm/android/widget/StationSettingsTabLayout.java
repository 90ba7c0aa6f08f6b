/*
 * A TabLayout that builds custom tab views from the tabs created by setupWithViewPager and adjusts
 * their minimum widths. updateTabWidths compares the tabs' total width with the layout width. It
 * is fed from onMeasure and from one-shot global-layout callbacks that record each tab's width in
 * a shared array guarded by lock.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ipg.gguide.dcm_app.android.R;

public class StationSettingsTabLayout extends TabLayout {

    public StationSettingsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Color 0 is fully transparent, which hides the selection indicator.
        setSelectedTabIndicatorColor(0);
    }

    public final Object lock = new Object();
    public Context context;

    /**
     * tabWidth is the summed tab width and minWidth the layout width. If the tabs overflow, each
     * gets the fixed minimum dimension; otherwise the width is split evenly, e.g. 1080 px across 4
     * tabs gives 270 px each. Any zero input, such as before the first layout, skips the update.
     */
    public final void updateTabWidths(int tabWidth, int minWidth) {
        int tabLayoutAmount = getTabCount();
        if (tabLayoutAmount == 0) {
            return;
        }
        if (tabWidth == 0) {
            return;
        }
        if (minWidth == 0) {
            return;
        }

        int mTabWidth;
        if (minWidth < tabWidth) {
            mTabWidth = context.getResources().getDimensionPixelSize(R.dimen.station_settings_tab_min_width);
        } else {
            mTabWidth = minWidth / tabLayoutAmount;
        }

        for (int i = 0; i < tabLayoutAmount; i++) {
            View child = getTabAt(i).getCustomView();
            if (child != null) {
                child.setMinimumWidth(mTabWidth);
                child.invalidate();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child widths come from the previous layout pass, so on the first measure they are 0 and
        // updateTabWidths returns early.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalTabWidth = 0;
        int tabLayoutAmount = getTabCount();
        for (int i = 0; i < tabLayoutAmount; i++) {
            View child = getTabAt(i).getCustomView();
            if (child != null) {
                totalTabWidth += child.getWidth();
            }
        }
        updateTabWidths(totalTabWidth, getMeasuredWidth());
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        final int tabLayoutAmount = getTabCount();
        int[] tabWidthsAll = new int[tabLayoutAmount];

        for (int i = 0; i < tabLayoutAmount; i++) {
            TabLayout.Tab tabItem = getTabAt(i);
            // Inflating with a null parent ignores the root's XML layout params, so match-parent
            // params are set explicitly on the next line.
            final View tabMenuItem = LayoutInflater.from(context).inflate(R.layout.layout_station_tab_item,null);
            tabMenuItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            tabItem.setCustomView(tabMenuItem);
            TextView tabTitleText = tabMenuItem.findViewById(R.id.tab_item_text);
            tabTitleText.setText(tabItem.getText());
            final int tabIdx = i;
            tabMenuItem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on the first layout, so each tab reports its
                    // width only once.
                    tabMenuItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    synchronized (lock) {
                        tabWidthsAll[tabIdx] = tabMenuItem.getWidth();
                        int calculatedWidth = 0;
                        // The sum includes zeros for tabs not yet laid out, so early calls use a
                        // partial total and later callbacks refine it.
                        for (int i = 0; i < tabLayoutAmount; i++) {
                            calculatedWidth += tabWidthsAll[i];
                        }
                        updateTabWidths(calculatedWidth, getWidth());
                    }
                }
            });
        }
    }
}
