/*
 * Handles a tap on a date row. It records the tapped position on the adapter and, when a listener
 * is set, either moves the header's schedule to the tapped date or closes the selector if that
 * date is already current. Both branches log the tap through AdIntegrationUtils with a flag that
 * is true only when the date changed.
 */
package app.ui.adapter2;

import android.util.Pair;
import android.view.View;

import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.widget.epg.DateSelectView;
import jp.co.miletro.ggm.android.widget.epg.EpgHeader;

public class DateItemClickListener implements View.OnClickListener {
    public final DateAdapter adapter;
    public final int position;
    public final Pair pair;

    public DateItemClickListener(DateAdapter adapter, int position, Pair pair) {
        this.adapter = adapter;
        this.position = position;
        this.pair = pair;
    }

    @Override
    public void onClick(View v) {
        // Set before the listener check, so the highlighted position changes even when no listener
        // is attached.
        adapter.selectedPosition = position;
        if (adapter.listener == null) return;

        String pairValue = pair.first.toString();
        DateSelectView.AdapterListener adapterListener = (DateSelectView.AdapterListener) adapter.listener;
        // The pair's first value must parse as an integer; a non-numeric value makes parseInt
        // throw NumberFormatException.
        if (adapterListener.outer.currentIndex != Integer.parseInt(pairValue)) {
            // A different date was picked: move the header's schedule to it
            adapterListener.outer.currentIndex = Integer.parseInt(pairValue);
            DateSelectView dateSelectView = adapterListener.outer;
            EpgHeader.DateChangeListener headerListener = (EpgHeader.DateChangeListener) dateSelectView.changeListener;
            int selectedDate = dateSelectView.currentIndex;
            EpgHeader header = headerListener.outer;
            // The header's todayIndex is written before the log call and updateSelection, so both
            // read the newly picked date.
            header.selection.todayIndex = selectedDate;
            AdIntegrationUtils.logDateTap(header.activity, header.getFromScreen(), header.genre,
                    header.selection.getTodayDate(), header.selection.getDayOffset(), true);
            EpgHeader.updateSelection(header, header.selection);
        } else {
            // The same date was picked again: just close the selector
            adapterListener.outer.hide(false);
            EpgHeader.DateChangeListener headerListener = (EpgHeader.DateChangeListener) adapterListener.outer.changeListener;
            EpgHeader header = headerListener.outer;
            AdIntegrationUtils.logDateTap(header.activity, header.getFromScreen(), header.genre,
                    header.selection.getTodayDate(), header.selection.getDayOffset(), false);
            header.resetArrows();
        }
    }
}
