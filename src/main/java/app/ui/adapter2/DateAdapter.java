/*
 * Binds a list of date pairs into selectable rows for a RecyclerView. It gives the row at
 * selectedPosition a different text color and puts a fixed prefix on the row whose label equals
 * today. Each bound row gets a DateItemClickListener holding this adapter, the row position and
 * its pair, and that listener reads and writes this adapter's public fields directly.
 */
package app.ui.adapter2;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.util.text.TextHelpers;

public class DateAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The click listener parses each pair's first value as an integer index, and the second
     * value's string form is the label shown on the row.
     */
    public ArrayList<Pair> items;
    public DateSelectListener listener;

    /**
     * Compared as text with each pair's second value; while it is null no row gets the prefix,
     * because equals returns false for null.
     */
    public String today;
    /**
     * Starts at 0, so the first row is highlighted until a click assigns another position.
     */
    public int selectedPosition;

    public interface DateSelectListener {
    }

    public DateAdapter(Context context, ArrayList<Pair> items, DateSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder viewHolder = (DateViewHolder) holder;

        Pair pair = items.get(position);

        String pairSecondValue = pair.second.toString();
        // For example, when today equals a row's label, that row shows the fixed prefix, then a
        // space, then the label; every other row shows only its label.
        String prefix = pairSecondValue.equals(today) ? "\u672c\u65e5 " : "";
        viewHolder.dateText.setText(prefix + pairSecondValue);

        @SuppressWarnings("deprecation")
        int color = context.getResources().getColor(selectedPosition == position ? R.color.tv_listing_text_on : R.drawable.tvlisting_select_color);
        viewHolder.dateText.setTextColor(color);

        // The listener is rebuilt on every bind, so the position and pair it holds match the row
        // this recycled view now shows.
        viewHolder.backgroundView.setOnClickListener(new DateItemClickListener(this, position, pair));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextHelpers.inflateView(parent, R.layout.item_tvlistings_date, parent, false);
        return new DateViewHolder(view);
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {

        public View backgroundView;
        public TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);

            backgroundView = itemView.findViewById(R.id.background_view);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
        }
    }
}
