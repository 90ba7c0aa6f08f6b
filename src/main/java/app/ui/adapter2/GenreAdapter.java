/*
 * Lists EPG genres as selectable rows. The row at selectedPosition gets a different text color,
 * and a section header appears where the list moves from genres without CS data to genres with it.
 * Each genre text gets a GenreClickListener holding this adapter and the row position; that
 * listener updates selectedPosition and drives the header.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.EpgGenre;

public class GenreAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EpgGenre> genres;
    public GenreSelectListener listener;

    /**
     * Starts at 0, so the first genre is highlighted by default.
     */
    public int selectedPosition;

    public interface GenreSelectListener {
    }

    public GenreAdapter(Context context, ArrayList<EpgGenre> genres, GenreSelectListener listener) {
        this.context = context;
        this.genres = genres;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return genres != null ? genres.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenreViewHolder viewHolder = (GenreViewHolder) holder;

        EpgGenre item = genres.get(position);

        // Show the section header above the first CS genre
        if (item.getCsGenreData() != null && position > 0 && genres.get(position - 1).getCsGenreData() == null) {
            viewHolder.skyPartLayout.setVisibility(View.VISIBLE);
            viewHolder.skyText.setText(item.getSiType().getName());
        } else {
            // Hidden explicitly in every other case, so a recycled row that once showed the header
            // does not keep it.
            viewHolder.skyPartLayout.setVisibility(View.GONE);
        }

        viewHolder.genreText.setText(item.getName());

        @SuppressWarnings("deprecation")
        int color = context.getResources().getColor(selectedPosition == position ? R.color.tv_listing_text_on : R.drawable.tvlisting_select_color);
        viewHolder.genreText.setTextColor(color);

        // Only the genre text is clickable, not the whole row.
        viewHolder.genreText.setOnClickListener(new GenreClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextHelpers.inflateView(parent, R.layout.item_tvlistings_sitype, parent, false);
        return new GenreViewHolder(view);
    }

    public static class GenreViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout skyPartLayout;
        public TextView skyText;
        public TextView genreText;

        public GenreViewHolder(View itemView) {
            super(itemView);

            skyPartLayout = (LinearLayout) itemView.findViewById(R.id.sky_part_layout);
            skyText = (TextView) itemView.findViewById(R.id.sky_text);
            genreText = (TextView) itemView.findViewById(R.id.genre_text);
        }
    }
}
