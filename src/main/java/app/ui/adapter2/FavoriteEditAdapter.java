/*
 * Binds favorite programs to rows showing a title, a notification state and an unregister control.
 * Each bind creates fresh click listeners that capture this adapter, the item, its id and the row
 * position. EventClickListener handles the row, FavoriteUnregisterListener the unregister text and
 * NotifyToggleListener the notification label. Those listeners cast listener to
 * FavoriteEditCallbackHolder, so the Loader given here must be of that type for taps to work.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Loader;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

/**
 * Shows the favorite programs in the favorite edit list.
 */
public class FavoriteEditAdapter extends RecyclerView.Adapter {
    /**
     * The click listeners cast this callback and use it to reach the activity. When it is null,
     * onBindViewHolder leaves rows unfilled.
     */
    public Loader listener;
    /**
     * NO_POSITION (-1) matches no row, so by default no row is activated.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    public Context context;
    /**
     * The backing list is stored as given, not copied. getItemCount calls size on it, so it must
     * not be null.
     */
    public ArrayList<DisplayEditFavoriteItem> favorites;

    public FavoriteEditAdapter(Context context, ArrayList<DisplayEditFavoriteItem> favorites,
                               Loader callback) {
        this.context = context;
        this.favorites = favorites;
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextHelpers.inflateView(parent, R.layout.item_favorite_edit_program, parent, false);
        return new FavoriteEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FavoriteEditViewHolder epgViewHolder = (FavoriteEditViewHolder) holder;

        // With no callback the holder keeps whatever the layout or a previous bind left in it,
        // because none of its views are touched.
        if (listener != null) {
            DisplayEditFavoriteItem item = favorites.get(position);
            String itemId = favorites.get(position).getId();

            epgViewHolder.titleText.setText(favorites.get(position).getTitle());
            // The broadcaster line is hidden for every favorite row.
            epgViewHolder.broadcasterText.setVisibility(View.GONE);
            // With notify on, the row shows the on icon, the on text and color #c28332. With
            // notify off, it shows the off icon, the off text and #7a7a7a.
            if (item.isNotify()) {
                epgViewHolder.notificationImage.setImageResource(R.drawable.favorite_notify_on);
                epgViewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                epgViewHolder.notificationText.setTextColor(Color.parseColor("#c28332"));
            } else {
                epgViewHolder.notificationImage.setImageResource(R.drawable.favorite_notify_off);
                epgViewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                epgViewHolder.notificationText.setTextColor(Color.parseColor("#7a7a7a"));
            }
            final boolean isSelected = (position == selectedPosition);
            // Activation is set on every bind, true or false, so a recycled holder does not keep
            // the activation of the row it showed before.
            epgViewHolder.itemView.setActivated(isSelected);
            // Event
            epgViewHolder.itemView.setOnClickListener(new EventClickListener(this, item, position));
            // Unregister
            epgViewHolder.unrecognizedText.setOnClickListener(
                    new FavoriteUnregisterListener(this, itemId, item, position)
            );
            epgViewHolder.notificationLabel.setOnClickListener(
                    new NotifyToggleListener(this, item, itemId, position)
            );
        }
    }

    public static class FavoriteEditViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView broadcasterText;
        public TextView unrecognizedText;
        public LinearLayout notificationLabel;
        public TextView notificationText;
        public ImageView notificationImage;

        public FavoriteEditViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            broadcasterText = itemView.findViewById(R.id.broadcaster_text);
            unrecognizedText = itemView.findViewById(R.id.unrecognizeView);
            notificationLabel = itemView.findViewById(R.id.notificationLabel);
            notificationText = itemView.findViewById(R.id.notificationText);
            notificationImage = itemView.findViewById(R.id.notificationImage);
        }
    }

}
