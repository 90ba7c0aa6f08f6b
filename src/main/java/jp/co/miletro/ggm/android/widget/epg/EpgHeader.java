/*
 * Header bar of the program guide: shows the selected date and genre, has panels that toggle a
 * genre selector and a date selector, and has previous and next day buttons. bindState renders
 * from a BroadcastSchedule and an EpgGenreCore. The panel listeners open one selector while
 * closing the other, and log each action through BehaviorLogger. The day buttons shift
 * selection.todayIndex and go through updateSelection, which re-renders, closes both selectors and
 * asks the activity's presenter to show the guide. Each day move clears navigationEnabled, and
 * only outside code can set it back to true.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;
import app.search.util.SearchUtil;

import java.util.Calendar;
import java.util.TimeZone;

import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.content.epg.EpgContent;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

import app.ui.listeners.EpgHeaderListener;
import app.schedule.BroadcastSchedule;
import app.calralin.BehaviorLogger;

public class EpgHeader extends LinearLayout {

    /**
     * Read only by getFromScreen and the screen-name lookup used in logs; getFromScreen tolerates
     * null.
     */
    public Activity activity;

    @BindView(R.id.genre_panel) public LinearLayout mGenrePanel;
    @BindView(R.id.sky_text) public TextView mSkyText;
    @BindView(R.id.genre_text) public TextView mGenreText;
    @BindView(R.id.genre_arrow_icon) public ImageView mGenreArrowIcon;
    @BindView(R.id.date_panel) public LinearLayout mDatePanel;
    @BindView(R.id.date_text) public TextView mDateText;
    @BindView(R.id.date_arrow_icon) public ImageView mDateArrowIcon;

    @BindView(R.id.previous_day_text) public TextView mPreviousDayText;
    @BindView(R.id.next_day_text) public TextView mNextDayText;

    public Context context;

    /**
     * Assigned from outside; every use here checks for null, so the header works without
     * selectors.
     */
    public GenreSelectView genreSelectView;
    public DateSelectView dateSelectView;

    public HeaderActionListener actionListener;

    /**
     * Must be set before bindState's callers or the date panel run; the day-button listeners
     * return early while it is null.
     */
    public BroadcastSchedule selection;

    /**
     * Replaced by bindState and reused by updateSelection, which passes it back unchanged, and by
     * every log payload.
     */
    public EpgGenreCore genre;

    /**
     * Set when a genre change could not keep the day offset and fell back to today.
     */
    public boolean dateAdjusted;

    /**
     * 前の日・次の日ボタンの連続操作を抑止するフラグ
     */
    public boolean navigationEnabled = true;

    /**
     * The listener fields are initialised before this body runs, so they are non-null when
     * attached here; binding comes first because it fills the view fields.
     */
    public EpgHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_epg_header, this));

        mGenrePanel.setOnClickListener(genrePanelClickListener);
        mDatePanel.setOnClickListener(datePanelClickListener);
        mPreviousDayText.setOnClickListener(previousDayClickListener);
        mNextDayText.setOnClickListener(nextDayClickListener);
    }

    public interface HeaderActionListener {
    }

    // PUBLIC

    public void setOnHeaderActionListener(HeaderActionListener listener) {
        actionListener = listener;
    }

    /**
     * 日付・ジャンルの表示を更新します。
     */
    public void bindState(BroadcastSchedule newSelection, EpgGenreCore newGenre) {
        // Stored before rendering because updateDayButtons reads selection from the field.
        selection = newSelection;
        genre = newGenre;

        // 日付セット
        String todayDate = selection.getTodayDate();
        // The date is an eight-character yyyyMMdd string sliced by position; a month part of "03"
        // gives MM 3 and shows "3月" without a leading zero.
        int yyyy = Integer.parseInt(todayDate.substring(0, 4));
        int MM = Integer.parseInt(todayDate.substring(4, 6));
        int dd = Integer.parseInt(todayDate.substring(6, 8));

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Calendar months count from zero, hence MM - 1; the time-of-day fields keep their current
        // values, which do not affect the weekday.
        calendar.set(yyyy, MM - 1, dd);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The String[] is passed as the varargs array, so its three items fill the three %s in
        // order.
        String dateText = String.format("%s月 %s日 %s", new String[] {String.valueOf(MM), String.valueOf(dd), SearchUtil.getDayOfWeekName(dayOfWeek)});
        mDateText.setText(dateText);

        // ジャンルセット
        EpgGenre genre = GgmGroupAgent.getInstance().getEpgGenre(newGenre);
        SiType siType = genre.getSiType();
        // For satellite SI types, the type name is shown as a separate label and the genre text
        // drops from 15 to 12.
        if (siType.isCsSiType()) {
            // 衛星放送の場合
            mSkyText.setVisibility(View.VISIBLE);
            mSkyText.setText(siType.getName());
            mGenreText.setTextSize(12);
        } else {
            mSkyText.setVisibility(View.GONE);
            mGenreText.setTextSize(15);
        }
        mGenreText.setText(genre.getName());

        // 【前の日】【次の日】
        updateDayButtons();
    }

    /**
     * Closes both selectors with hide(false), so the channel list returns when each slide ends,
     * and resets both arrows and text colours to the inactive state.
     */
    public void resetArrows() {
        if (genreSelectView != null) genreSelectView.hide(false);
        if (dateSelectView != null) dateSelectView.hide(false);

        mGenreArrowIcon.setImageResource(R.drawable.header_arrow_down_icon);
        mSkyText.setTextColor(getResources().getColor(R.color.header_text));
        mGenreText.setTextColor(getResources().getColor(R.color.header_text));
        mDateArrowIcon.setImageResource(R.drawable.header_arrow_down_icon);
        mDateText.setTextColor(getResources().getColor(R.color.header_text));
    }

    /**
     * Toggles the genre selector. If the date selector is open it is closed first, but the whole
     * tap is ignored while that selector is still sliding shut.
     */
    public View.OnClickListener genrePanelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if ((dateSelectView != null) && dateSelectView.isShowing()) {
                if (dateSelectView.getIsCloseAnimation())
                    return;
                mDateArrowIcon.setImageResource(R.drawable.header_arrow_down_icon);
                mDateText.setTextColor(getResources().getColor(R.color.header_text));
                // The argument true leaves the channel list hidden, since this tap goes on to open
                // the genre selector.
                dateSelectView.hide(true);
            }

            if ((genreSelectView != null) && genreSelectView.isShowing()) {
                mGenreArrowIcon.setImageResource(R.drawable.header_arrow_down_icon);
                mSkyText.setTextColor(getResources().getColor(R.color.header_text));
                mGenreText.setTextColor(getResources().getColor(R.color.header_text));

                if (genreSelectView != null) {
                    genreSelectView.hide(false);

                    String fromScreen = getFromScreen();
                    String section = AdIntegrationUtils.getScreenName(activity);
                    // Closing is logged with a null payload, while opening carries an EpgContent.
                    BehaviorLogger.instance.logAction("CloseGgmGroupPicker", section, fromScreen, null);
                }
            } else {
                mGenreArrowIcon.setImageResource(R.drawable.header_arrow_up_icon);
                mSkyText.setTextColor(getResources().getColor(R.color.header_text_active));
                mGenreText.setTextColor(getResources().getColor(R.color.header_text_active));

                if (genreSelectView != null) {
                    // The selector is told the current genre before it appears, so the matching
                    // row is marked.
                    genreSelectView.setCurrent(genre);
                    genreSelectView.setVisibility(View.VISIBLE);
                    genreSelectView.chListArea.setVisibility(View.GONE);
                    // Slides the background down from one view-height above its place. Clearing
                    // closeAnimating lets the next hide() run even if an earlier close had not
                    // finished.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, -genreSelectView.getHeight(), 0);
                    anim.setDuration(200);
                    genreSelectView.mBackgroundView.startAnimation(anim);
                    genreSelectView.closeAnimating = false;

                    String fromScreen = getFromScreen();
                    String section = AdIntegrationUtils.getScreenName(activity);

                    // Log payload: SI type value, CS genre id only for satellite types (otherwise
                    // null), user area code, selected date and its day offset. The same payload is
                    // built in all four logging listeners.
                    String date = selection.getTodayDate();
                    int season = selection.getDayOffset();
                    Integer secondClassGenre = genre.getSiType().isCsSiType() ?
                            Integer.valueOf(genre.getCsGenreId().intValue()) : null;
                    int ei = UserSettingAgent.getInstance().getAreaCode();
                    EpgContent epgContent = new EpgContent(genre.getSiType().getValue(), secondClassGenre, ei, date, season);
                    BehaviorLogger.instance.logAction("ShowGgmGroupPicker", section, fromScreen, epgContent);
                }
            }
        }
    };

    /**
     * Mirrors the genre panel for the date selector: it closes an open genre selector first,
     * ignores the tap while that one is still closing, then toggles the date list.
     */
    public View.OnClickListener datePanelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if ((genreSelectView != null) && genreSelectView.isShowing()) {
                if (genreSelectView.getIsCloseAnimation())
                    return;
                mGenreArrowIcon.setImageResource(R.drawable.header_arrow_down_icon);
                mSkyText.setTextColor(getResources().getColor(R.color.header_text));
                mGenreText.setTextColor(getResources().getColor(R.color.header_text));
                genreSelectView.hide(true);
            }

            if ((dateSelectView != null) && dateSelectView.isShowing()) {
                mDateArrowIcon.setImageResource(R.drawable.header_arrow_down_icon);
                mDateText.setTextColor(getResources().getColor(R.color.header_text));

                if (dateSelectView != null) {
                    dateSelectView.hide(false);

                    String fromScreen = getFromScreen();
                    String section = AdIntegrationUtils.getScreenName(activity);
                    BehaviorLogger.instance.logAction("CloseDatePicker", section, fromScreen, null);
                }
            } else {
                mDateArrowIcon.setImageResource(R.drawable.header_arrow_up_icon);
                mDateText.setTextColor(getResources().getColor(R.color.header_text_active));
                if (dateSelectView != null) {
                    String fromScreen = getFromScreen();
                    String section = AdIntegrationUtils.getScreenName(activity);

                    // Passes the header's current index so the list highlights the shown day;
                    // before setValues has run, only the stored index changes.
                    dateSelectView.setCurrent(selection.todayIndex);
                    dateSelectView.setVisibility(View.VISIBLE);
                    dateSelectView.channelListArea.setVisibility(View.GONE);
                    TranslateAnimation anim = new TranslateAnimation(0, 0, -dateSelectView.getHeight(), 0);
                    anim.setDuration(200);
                    dateSelectView.mBackgroundView.startAnimation(anim);
                    dateSelectView.closeAnimating = false;

                    String date = selection.getTodayDate();
                    int season = selection.getDayOffset();
                    Integer secondClassGenre = genre.getSiType().isCsSiType() ?
                            Integer.valueOf(genre.getCsGenreId().intValue()) : null;
                    int ei = UserSettingAgent.getInstance().getAreaCode();
                    EpgContent epgContent = new EpgContent(genre.getSiType().getValue(), secondClassGenre, ei, date, season);
                    BehaviorLogger.instance.logAction("ShowDatePicker", section, fromScreen, epgContent);
                }
            }
        }
    };

    /**
     * 遷移元の画面名をIntentから取得します。
     */
    public String getFromScreen() {
        // Returns null when there is no activity or intent, and also when the intent lacks the
        // OLD_LOG_FROM_SCREEN extra.
        if (activity != null && activity.getIntent() != null)
            return activity.getIntent().getStringExtra("OLD_LOG_FROM_SCREEN");
        else
            return null;
    }

    /**
     * Listener objects that hold this header as outer, for the selectors' click handlers to reach
     * it.
     */
    public GenreSelectView.OnChangeListener genreSelectListener = new GenreChangeListener(this);

    public DateSelectView.DateChangeListener dateSelectListener = new DateChangeListener(this);

    /**
     * The genre selector's listener; GenreClickListener reaches this header through outer.
     */
    public static class GenreChangeListener implements GenreSelectView.OnChangeListener {
        public final EpgHeader outer;

        public GenreChangeListener(EpgHeader outer) {
            this.outer = outer;
        }
    }

    /**
     * The date selector's listener; DateItemClickListener reaches this header through outer.
     */
    public static class DateChangeListener implements DateSelectView.DateChangeListener {
        public final EpgHeader outer;

        public DateChangeListener(EpgHeader outer) {
            this.outer = outer;
        }
    }

    public View.OnClickListener previousDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards run in order: taps while locked, taps with no schedule, and taps on the first
            // date all return without change. For example, todayIndex 0 stays 0, and 2 becomes 1.
            if (!navigationEnabled)
                return;
            if (selection == null)
                return;
            boolean beftera = (0 < selection.todayIndex);
            if (!beftera) return;

            // 読み込み中のボタンの誤操作防止
            navigationEnabled = false;
            // The index changes before logging, so the logged date and offset describe the day
            // being moved to.
            selection.todayIndex -= 1;

            String fromScreen = getFromScreen();
            String section = AdIntegrationUtils.getScreenName(activity);

            String date = selection.getTodayDate();
            int season = selection.getDayOffset();
            Integer secondClassGenre = genre.getSiType().isCsSiType() ?
                    Integer.valueOf(genre.getCsGenreId().intValue()) : null;
            int ei = UserSettingAgent.getInstance().getAreaCode();
            EpgContent epgContent = new EpgContent(genre.getSiType().getValue(), secondClassGenre, ei, date, season);
            BehaviorLogger.instance.logAction("TapPreviousDay", section, fromScreen, epgContent);

            // Passes the same, now-modified schedule object, so updateSelection re-renders from
            // the new index and requests the guide.
            updateSelection(EpgHeader.this, selection);
        }
    };

    public View.OnClickListener nextDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!navigationEnabled)
                return;
            if (selection == null)
                return;

            // The last valid index is dates.length - 1; with 8 dates, todayIndex 7 stays put and 6
            // moves to 7.
            boolean afterd = (selection.todayIndex < selection.dates.length - 1);
            if (!afterd) return;

            // 読み込み中のボタンの誤操作防止
            navigationEnabled = false;
            selection.todayIndex += 1;

            String fromScreen = getFromScreen();
            String section = AdIntegrationUtils.getScreenName(activity);

            String date = selection.getTodayDate();
            int season = selection.getDayOffset();
            Integer secondClassGenre = genre.getSiType().isCsSiType() ?
                    Integer.valueOf(genre.getCsGenreId().intValue()) : null;
            int ei = UserSettingAgent.getInstance().getAreaCode();
            EpgContent epgContent = new EpgContent(genre.getSiType().getValue(), secondClassGenre, ei, date, season);
            BehaviorLogger.instance.logAction("TapNextDay", section, fromScreen, epgContent);

            updateSelection(EpgHeader.this, selection);
        }
    };

    /**
     * 指定された選択状態でUIと内部状態を更新します。
     * @param header 更新するヘッダー
     * @param newSelection 新しい選択状態
     */
    public static void updateSelection(EpgHeader header, BroadcastSchedule newSelection) {
        // bindState is given the stored genre, so only the date changes. resetArrows closes any
        // open selector, and updateDayButtons refreshes the buttons for the new index.
        header.selection = newSelection;
        header.bindState(newSelection, header.genre);
        header.resetArrows();
        header.updateDayButtons();
        // Without a listener, the header redraws but no reload is requested, and navigationEnabled
        // keeps whatever the caller left.
        if (header.actionListener == null)
            return;
        // Locked again here, so the day buttons stay inert for any caller of this method until
        // outside code re-enables them.
        header.navigationEnabled = false;
        BroadcastSchedule requestSchedule = header.selection;
        // The cast assumes the listener is an EpgHeaderListener; any other HeaderActionListener
        // throws ClassCastException here.
        EpgHeaderListener listener = (EpgHeaderListener) header.actionListener;

        // UIの表示指示
        EpgPresenterImpl presenter = listener.activity.presenter;
        // The presenter receives the schedule as requestInfo before showEpg is called for the
        // listener's activity.
        presenter.requestInfo = requestSchedule;
        presenter.showEpg(listener.activity, true);
        listener.activity.favoriteLatteView = null;
    }

    /**
     * 前の日・次の日ボタンの表示状態を更新します。
     */
    public final void updateDayButtons() {
        // INVISIBLE rather than GONE keeps each button's space in the layout. Previous shows only
        // above index 0, and next only below the last index.
        boolean beftera = (0 < selection.todayIndex);
        if (beftera) {
            mPreviousDayText.setVisibility(VISIBLE);
        } else {
            mPreviousDayText.setVisibility(INVISIBLE);
        }

        boolean afterd = (selection.todayIndex < selection.dates.length - 1);
        if (afterd) {
            mNextDayText.setVisibility(VISIBLE);
        } else {
            mNextDayText.setVisibility(INVISIBLE);
        }
    }

}
