/*
 * A talent's program list, with a TV tab and a radiko tab above a date range label. The
 * constructor builds both tabs from custom layouts, selects TV, and precomputes two date range
 * strings in Tokyo time. The tab listener picks the label, the adapter and the log action for the
 * selected tab. It updates the TalentEventView held by the activity, reached through the listener,
 * the presenter and the view holder, not this instance directly.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.EventsViewHost;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.TabActionHandler;
import jp.co.miletro.ggm.android.log.entity.content.talent.TalentBasicContent;

import app.ui.adapter2.TalentProgramAdapter;
import app.ui.adapter2.TalentProgramsAdapter;
import app.calralin.BehaviorLogger;
import app.epg.callback.TalentReminder;

/**
 * 「M月d日 - M月d日」のテキストフィールドと、リスト。
 */
public class TalentEventView extends LinearLayout {
    public Context context;

    /**
     * One formatter is shared by all instances. The static block fixes its time zone to
     * Asia/Tokyo, so month and day follow Tokyo time whatever the device zone is.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    /**
     * A marker interface. The tab listener casts it to TalentDetailActivity.TabActionHandler, so
     * any other implementation throws ClassCastException when a tab is selected.
     */
    public interface EventActionListener {
    }

    public enum TabItemType {
        TV, RADIKO
    }

    @BindView(R.id.date_text)
    public TextView mDateText;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.talent_events_recycler)
    public RecyclerView mEventsRecyclerView;
    @BindView(R.id.bottom_space)
    public View mBottomSpaceView;

    public TalentProgramsAdapter tvAdapter;
    public TalentProgramAdapter radikoAdapter;
    public List<Boolean> tvSelections;
    public List<Boolean> radikoSelections;

    public EventActionListener listener;
    /**
     * Both range strings are built once in the constructor and shown by the tab listener: this one
     * for TV, the next for radiko.
     */
    public String upcomingRange;
    public String pastWeekRange;

    /**
     * Acts only on selection. Unselect and reselect are ignored, so tapping the current tab again
     * neither refreshes the list nor logs.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tag must be a TabItemType, and the constructor sets one on each tab it creates.
            switch(((TabItemType) tab.getTag())) {
                case TV:
                    if (listener != null) {
                        TabActionHandler tabHandler = (TabActionHandler)listener;
                        TalentDetailActivity activity = tabHandler.activity;
                        TalentReminder presenter = activity.presenter;
                        TalentEventView eventView = ((EventsViewHost) presenter.viewHolder).activity.mTalentEventView;
                        eventView.mDateText.setText(eventView.upcomingRange);
                        TalentProgramsAdapter adapter = eventView.tvAdapter;
                        // Both tabs share one RecyclerView, so the adapter is reattached on every
                        // switch. With an adapter, the list is shown and the bottom space hidden.
                        // With none, the list is hidden and the space is shown in its place.
                        if (adapter != null) {
                            eventView.mEventsRecyclerView.setAdapter(adapter);
                            eventView.tvAdapter.notifyDataSetChanged();
                            eventView.mEventsRecyclerView.setVisibility(View.VISIBLE);
                            eventView.mBottomSpaceView.setVisibility(View.GONE);
                        } else {
                            eventView.mEventsRecyclerView.setVisibility(View.GONE);
                            eventView.mBottomSpaceView.setVisibility(View.VISIBLE);
                        }
                        // Logging is skipped when the presenter has no talent id. The list update
                        // above happens either way.
                        String talentId = presenter.talentId;
                        if (talentId != null) {
                            TalentBasicContent content = new TalentBasicContent(talentId);
                            String screenName = AdIntegrationUtils.getScreenName(activity);
                            BehaviorLogger.instance.logAction("TapTvTab", screenName, null, content);
                        }
                    }
                    break;
                case RADIKO:
                    if (listener != null) {
                        TabActionHandler tabHandler = (TabActionHandler)listener;
                        TalentDetailActivity activity = tabHandler.activity;
                        TalentReminder presenter = activity.presenter;
                        TalentEventView eventView = ((EventsViewHost) presenter.viewHolder).activity.mTalentEventView;
                        // Same steps as the TV case, with the past-week range, the radiko adapter
                        // and the TapRadikoTab action.
                        eventView.mDateText.setText(eventView.pastWeekRange);
                        TalentProgramAdapter adapter = eventView.radikoAdapter;
                        if (adapter != null) {
                            eventView.mEventsRecyclerView.setAdapter(adapter);
                            eventView.radikoAdapter.notifyDataSetChanged();
                            eventView.mEventsRecyclerView.setVisibility(View.VISIBLE);
                            eventView.mBottomSpaceView.setVisibility(View.GONE);
                        } else {
                            eventView.mEventsRecyclerView.setVisibility(View.GONE);
                            eventView.mBottomSpaceView.setVisibility(View.VISIBLE);
                        }
                        String talentId = presenter.talentId;
                        if (talentId != null) {
                            TalentBasicContent content = new TalentBasicContent(talentId);
                            String screenName = AdIntegrationUtils.getScreenName(activity);
                            BehaviorLogger.instance.logAction("TapRadikoTab", screenName, null, content);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Returns false only when the tab layout is unbound. The index must name an existing tab whose
     * custom view holds tabItemText, as the two tabs built by the constructor do.
     */
    public final boolean setTabText(int tab, String text) {
        if (mTabLayout != null) {
            TabLayout.Tab t = mTabLayout.getTabAt(tab);
            TextView itemTextView = (TextView) t.getCustomView().findViewById(R.id.tabItemText);
            itemTextView.setText(text);
            return true;
        }
        return false;
    }

    public TalentEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_talent_events, this);
        ButterKnife.bind(this, view);

        TabLayout.Tab tvTab = null;
        if (mTabLayout != null) {
            // Inflated with attachToRoot false, so the tab takes the view as its custom view
            // rather than the TabLayout adding it as a child.
            RelativeLayout tabItemLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_talent_events_tab_left, mTabLayout, false);
            TextView itemTextView = (TextView) tabItemLayout.findViewById(R.id.tabItemText);
            itemTextView.setText("テレビ");
            tvTab = mTabLayout.newTab().setCustomView(tabItemLayout);
        }
        tvTab = tvTab.setTag(TabItemType.TV);

        TabLayout.Tab radikoTab = null;
        if (mTabLayout != null) {
            RelativeLayout tabItemLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_talent_events_tab_right, mTabLayout, false);
            TextView itemTextView = (TextView) tabItemLayout.findViewById(R.id.tabItemText);
            itemTextView.setText("radiko");
            radikoTab = mTabLayout.newTab().setCustomView(tabItemLayout);
        }
        radikoTab = radikoTab.setTag(TabItemType.RADIKO);

        // Tags are set before the tabs are added, so each tab already carries its type when it is
        // selected.
        mTabLayout.addTab(tvTab);
        mTabLayout.addTab(radikoTab);

        // Selecting TV after both tabs are added makes it the starting tab.
        tvTab.select();

        // The calendar steps by -7, +7, +6 and +1 days, giving today-7, today, today+6 and
        // today+7. The TV label spans today to today+7 and the radiko label spans today-7 to
        // today+6, each formatted as M月d日.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -7);
        String minusSeven = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, 7);  // zero
        String zero = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        String six = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        String seven = dateFormat.format(calendar.getTime());
        upcomingRange = zero + " - " + seven;
        pastWeekRange = minusSeven + " - " + six;

        // The list is not treated as fixed-size, because adapters of different lengths are swapped
        // in.
        mEventsRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mEventsRecyclerView.setLayoutManager(layoutManager);
    }
}
