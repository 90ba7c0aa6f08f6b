/*
 * Shows each favorite series entry of items as one row with its title, a related-program count and
 * an on/off notification badge, and gives every row three click targets. onCreateViewHolder
 * inflates a single layout and caches its views in FavoriteEditViewHolder. onBindViewHolder fills
 * those views and attaches a new ProgramItemClickListener, UnregisterClickListener and
 * NotifyClickListener, each holding this adapter, the item and the bound position. Those listeners
 * reach the hosting FavoriteEditActivity by casting listener to FavoriteEditCallbackAdapter, and
 * the program listener writes selectedEvent back here.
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

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.callbacks.Observer;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

//お気に入り一覧
public class FavoriteEditAdapter2 extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DisplayEditFavoriteItem> items;
    /**
     * Set by ProgramItemClickListener to the EventCore built from the tapped item, just before the
     * detail screen opens.
     */
    public EventCore selectedEvent;
    /**
     * Compared with each bound position to set the row's activated state. With the default
     * NO_POSITION no row position matches, so no row is activated.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Must be a FavoriteEditCallbackAdapter when non-null, because all three row click listeners
     * cast it to reach the host activity.
     */
    public Observer listener;

    public FavoriteEditAdapter2(Context context, ArrayList<DisplayEditFavoriteItem> items, Observer listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FavoriteEditViewHolder eventViewHolder = (FavoriteEditViewHolder)holder;

        // When listener is null the row is left unbound, including its click handlers, which need
        // listener to reach the activity.
        if (null != listener) {
            DisplayEditFavoriteItem editable = items.get(position);

            // The badge icon, label text and label color switch together on the item's notify
            // flag, which NotifyClickListener flips.
            if (editable.isNotify()){
                eventViewHolder.notificationImage.setImageResource(R.drawable.favorite_notify_on);
                eventViewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                eventViewHolder.notificationText.setTextColor(Color.parseColor("#c28332"));
            } else {
                eventViewHolder.notificationImage.setImageResource(R.drawable.favorite_notify_off);
                eventViewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                eventViewHolder.notificationText.setTextColor(Color.parseColor("#7a7a7a"));
            }

            eventViewHolder.titleText.setText(editable.getTitle());
            // Builds the count line from getReletedCount; a count of 3 gives "3件の対象番組があります".
            eventViewHolder.broadcasterText.setText(String.valueOf(editable.getReletedCount()) + "件の対象番組があります");

            String id = editable.getId();
            final boolean isSelected = (position == selectedPosition);
            holder.itemView.setActivated(isSelected);

            // Handlers are recreated on every bind so each captures the item and position of this
            // bind, not those of the row's earlier use.
            eventViewHolder.itemView.setOnClickListener(new ProgramItemClickListener(this, editable, position));
            eventViewHolder.unrecognizedView.setOnClickListener(new UnregisterClickListener(this, id, editable, position));
            eventViewHolder.notificationLabel.setOnClickListener(new NotifyClickListener(this, editable, id, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = TextHelpers.inflateView(viewGroup, R.layout.item_favorite_edit_program, viewGroup, false);
        FavoriteEditViewHolder eventViewHolder = new FavoriteEditViewHolder(view);
        return eventViewHolder;
    }

    public static class FavoriteEditViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public LinearLayout notificationLabel;
        public TextView notificationText;
        public ImageView notificationImage;
        public TextView broadcasterText;
        public TextView unrecognizedView;

        public FavoriteEditViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            unrecognizedView = itemView.findViewById(R.id.unrecognizeView);
            notificationLabel = itemView.findViewById(R.id.notificationLabel);
            notificationText = itemView.findViewById(R.id.notificationText);
            notificationImage = itemView.findViewById(R.id.notificationImage);
            broadcasterText = itemView.findViewById(R.id.broadcaster_text);
        }
    }
}
