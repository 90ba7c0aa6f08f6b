/*
 * Drop-down list of broadcast dates shown over the channel list. setValues parses each yyyyMMdd
 * key, labels it for display and builds a fresh DateAdapter carrying the current index and today's
 * label. setCurrent moves the highlight. hide slides the panel up and, when the slide ends, makes
 * this view invisible and optionally shows channelListArea again. EpgHeader opens the panel by
 * making it visible and hiding channelListArea, so setChListArea must be called before either path
 * runs.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.ui.adapter2.DateAdapter;

public class DateSelectView extends LinearLayout {

    // DECLARATION

    @BindView(R.id.background_view)
    public View mBackgroundView;

    @BindView(R.id.select_recycler)
    public RecyclerView mSelectRecycler;

    /**
     * Static and shared by every instance: the first pattern parses the incoming date keys, and
     * the second renders month, day and weekday with Japanese suffixes.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat displayFormat = new SimpleDateFormat("M月 d日 E曜");
    static {
        // Both formatters use Tokyo time, so a key parses to midnight of that day there and
        // formats back to the same calendar day whatever the device zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        displayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    }

    public Context context;

    /**
     * Hidden while the selector is open; hide(false) shows it again, while hide(true) leaves it
     * hidden.
     */
    public ViewGroup channelListArea;

    public DateChangeListener changeListener;

    public DateAdapter adapter;
    public String[] dates;
    /**
     * Kept apart from the adapter so that an index set before setValues still reaches the adapter
     * created there.
     */
    public int currentIndex;

    /**
     * True from the start of a close slide until it ends; hide ignores calls meanwhile, and
     * EpgHeader's panel listeners return early on it.
     */
    public boolean closeAnimating;

    // CONSTRUCTOR

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_tv_listings_date_select, this));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mSelectRecycler.setLayoutManager(manager);
    }

    public interface DateChangeListener {
    }

    // LISTENER

    public DateAdapter.DateSelectListener adapterListener = new AdapterListener(this);

    /**
     * The adapter's listener; DateItemClickListener reaches this view through outer.
     */
    public static class AdapterListener implements DateAdapter.DateSelectListener {
        public final DateSelectView outer;

        public AdapterListener(DateSelectView outer) {
            this.outer = outer;
        }
    }

    // PUBLIC

    public synchronized void hide(final boolean keepChannelAreaHidden) {
        // A repeat call during a running close returns at once, so each close has one animation
        // and one end callback.
        if (closeAnimating)
            return;

        closeAnimating = true;
        // Moves the background up by its own height; the view itself becomes invisible only once
        // the slide ends.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -mBackgroundView.getHeight());
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
                if (!keepChannelAreaHidden)
                    channelListArea.setVisibility(VISIBLE);
                // Cleared only here, after visibility changes, so a panel toggle during the slide
                // is rejected.
                closeAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBackgroundView.startAnimation(anim);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public String[] getDates() {
        return dates;
    }

    public boolean getIsCloseAnimation() {
        return closeAnimating;
    }

    public void setChListArea(ViewGroup channelListArea) {
        this.channelListArea = channelListArea;
    }

    public void setCurrent(int index) {
        currentIndex = index;
        // Before setValues there is no adapter; the stored index is applied when setValues creates
        // one.
        if (adapter != null)
            adapter.selectedPosition = index;
    }

    public void setOnChangeListener(DateChangeListener listener) {
        this.changeListener = listener;
    }

    public void setValues(String[] dates) {
        this.dates = dates;
        ArrayList<Pair> list = new ArrayList<>();
        for (int i = 0; i < dates.length; i++) {
            Date d = null;
            try {
                // A key that fails to parse leaves d null and gets an empty label rather than
                // losing its row, so row positions stay equal to array indices.
                d = dateFormat.parse(dates[i]);
            } catch (ParseException e) {
            }
            // The key is the index as text; for example, the third date gets key "2".
            list.add(Pair.create(Integer.toString(i), d != null ? displayFormat.format(d) : ""));
        }
        adapter = new DateAdapter(context, list, adapterListener);
        adapter.selectedPosition = currentIndex;
        for (String date : dates) {
            try {
                Date d = dateFormat.parse(date);
                // Formatting now and parsing it back truncates the current time to Tokyo midnight,
                // so it equals only the key for today. The first match sets adapter.today and the
                // loop stops.
                if (d.compareTo(dateFormat.parse(dateFormat.format(new Date()))) == 0) {
                    adapter.today = displayFormat.format(d);
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Replaces any earlier adapter, so each call rebuilds the whole list.
        mSelectRecycler.setAdapter(adapter);
    }
}
