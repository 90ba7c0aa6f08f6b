/*
 * Handles a tap on a genre row. A new genre fetches date parameters for the genre's broadcast
 * type, the user's area and the current date, and tries to keep the same day offset. If that
 * offset falls outside the new date list, it falls back to today and shows a long toast. The
 * header then gets the new schedule and genre, rebuilds its date selector and buttons and, if it
 * has an action listener, has the EPG presenter show the new listing. Tapping the current genre
 * again only closes the selector, and both branches log the tap with a changed flag.
 */
package app.ui.adapter2;

import android.view.View;
import android.widget.Toast;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;
import jp.co.miletro.ggm.android.widget.epg.EpgHeader;
import jp.co.miletro.ggm.android.widget.epg.GenreSelectView;

import ads.integration.AdIntegrationUtils;
import app.schedule.BroadcastSchedule;
import app.ui.listeners.EpgHeaderListener;
import app.util.text.TextHelpers;

public class GenreClickListener implements View.OnClickListener {
    public final GenreAdapter adapter;
    public final int position;

    public GenreClickListener(GenreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before the listener check, so the highlight moves even without a listener.
        adapter.selectedPosition = position;

        if (adapter.listener == null) return;

        GenreSelectView.AdapterListener adapterListener = (GenreSelectView.AdapterListener) adapter.listener;
        // Taken from the selector's own genreList at this position, so that list must line up with
        // the adapter's rows.
        EpgGenre genre = adapterListener.outer.genreList.get(position);
        GenreSelectView genreSelectView = adapterListener.outer;
        if (genreSelectView.currentIndex != position) {
            genreSelectView.currentIndex = position;
            EpgHeader.GenreChangeListener headerListener = (EpgHeader.GenreChangeListener) genreSelectView.onChangeListener;
            int areaCode = UserSettingAgent.getInstance().getAreaCode();
            BroadcastSchedule schedule = headerListener.outer.selection;
            // With no current selection, a null date is passed to getCurrentDateParams.
            String date = schedule != null ? schedule.getTodayDate() : null;
            BroadcastSchedule currentDateParams = VersionInfoAgent.getInstance()
                    .getCurrentDateParams(genre.getSiType(), areaCode, date);
            // The lookback day count is used as today's index within the new dates array.
            int todayIndex = currentDateParams.getLookbackDays();
            // Keep the same day offset in the new genre's date list
            int index = headerListener.outer.selection.getDayOffset() + todayIndex;
            // A fixed prefix that the toasts put before the genre name only for CS genres.
            String skyPerfect = "\u30b9\u30ab\u30d1\u30fc!";
            if (index < 0) {
                // Out of range: fall back to today and tell the user
                currentDateParams.todayIndex = currentDateParams.getLookbackDays();
                EpgHeader header = headerListener.outer;
                Toast.makeText(header.context,
                        TextHelpers.newBuilderString("\u524d\u65e5\u4ee5\u524d\u306e\u756a\u7d44\u8868\u306f\u8868\u793a\u3067\u304d\u307e\u305b\u3093\u3002")
                                .append(!genre.isCsGenre() ? "" : skyPerfect).append(genre.getName())
                                .append("\u306e\u672c\u65e5\u306e\u756a\u7d44\u8868\u3092\u8868\u793a\u3057\u307e\u3059\u3002")
                                .toString(), Toast.LENGTH_LONG).show();
                // Marks the date as adjusted. This is cleared below only when the header has an
                // action listener.
                header.dateAdjusted = true;
            } else if (index >= currentDateParams.dates.length) {
                // Same fallback to today, for an index past the end of the dates array.
                currentDateParams.todayIndex = currentDateParams.getLookbackDays();
                EpgHeader header = headerListener.outer;
                Toast.makeText(header.context,
                        TextHelpers.newBuilderString("7\u65e5\u5f8c\u306e\u756a\u7d44\u8868\u306f\u8868\u793a\u3067\u304d\u307e\u305b\u3093\u3002")
                                .append(!genre.isCsGenre() ? "" : skyPerfect).append(genre.getName())
                                .append("\u306e\u672c\u65e5\u306e\u756a\u7d44\u8868\u3092\u8868\u793a\u3057\u307e\u3059\u3002")
                                .toString(), Toast.LENGTH_LONG).show();
                header.dateAdjusted = true;
            } else {
                // In range: the new schedule keeps the same offset from today.
                currentDateParams.todayIndex = index;
            }
            // header.selection is replaced before bindState, resetArrows and
            // updateDayButtons, which read it.
            EpgHeader header = headerListener.outer;
            header.selection = currentDateParams;
            // The date selector is refilled from the new schedule's dates.
            header.dateSelectView.setValues(currentDateParams.dates);
            headerListener.outer.genre = genre.getEpgGenreCore();
            header.bindState(header.selection, header.genre);
            header.resetArrows();
            header.updateDayButtons();
            EpgHeader.HeaderActionListener changeListener = header.actionListener;
            if (changeListener != null) {
                // Cleared before the presenter reloads the listing.
                header.dateAdjusted = false;
                BroadcastSchedule newSchedule = header.selection;
                EpgGenreCore genreCore = header.genre;
                EpgHeaderListener epgHeaderListener = (EpgHeaderListener) changeListener;
                EpgActivity activity = epgHeaderListener.activity;
                EpgPresenterImpl presenter = activity.presenter;
                // The presenter gets the new schedule and genre before showEpg is called.
                presenter.requestInfo = newSchedule;
                presenter.currentGenre = genreCore;
                presenter.showEpg(activity, true);
                epgHeaderListener.activity.favoriteLatteView = null;
            }
            // Logged after the header is updated, so it records the new genre and date.
            AdIntegrationUtils.logGgmGroupTap(header.activity, header.getFromScreen(), header.genre,
                    header.selection.getTodayDate(), header.selection.getDayOffset(), true);
        } else {
            // The same genre was picked again: just close the selector
            genreSelectView.hide(false);
            EpgHeader.GenreChangeListener headerListener = (EpgHeader.GenreChangeListener) adapterListener.outer.onChangeListener;
            EpgHeader header = headerListener.outer;
            AdIntegrationUtils.logGgmGroupTap(header.activity, header.getFromScreen(), header.genre,
                    header.selection.getTodayDate(), header.selection.getDayOffset(), false);
            header.resetArrows();
        }
    }
}
