/*
 * Lists favorite entries for editing, one row per DisplayEditFavoriteItem, showing a title, a
 * related count, a notification on/off label and an unregister control. Each bind attaches three
 * click listeners: TalentTapListener on the whole row, FavoriteUnregisterClickListener on the
 * unregister view and FavoriteNotifyClickListener on the notification label. Those listeners reach
 * the hosting screen through this adapter's listener field. The notify listener changes the item's
 * notify flag in place, and the next bind of that row shows the change.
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

import app.callbacks.Reader2;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;

public class FavoriteAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<DisplayEditFavoriteItem> items;
    public Reader2 listener;

    /**
     * NO_POSITION means no row is activated until some code assigns a real index.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public FavoriteAdapter(Context context, ArrayList<DisplayEditFavoriteItem> items, Reader2 listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null, because size() is called without a check.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;

        // With no listener the row gets no text or click listeners, so a recycled view keeps
        // whatever its previous bind set.
        if (listener == null) return;

        DisplayEditFavoriteItem item = items.get(position);

        // The notify flag picks the icon, the label text and a fixed text color together. Both
        // branches set all three, so a recycled row never keeps values from the other state.
        if (item.isNotify()) {
            viewHolder.notificationImage.setImageResource(R.drawable.favorite_notify_on);
            viewHolder.notificationText.setText(R.string.favorite_notification_text_on);
            viewHolder.notificationText.setTextColor(Color.parseColor("#c28332"));
        } else {
            viewHolder.notificationImage.setImageResource(R.drawable.favorite_notify_off);
            viewHolder.notificationText.setText(R.string.favorite_notification_text_off);
            viewHolder.notificationText.setTextColor(Color.parseColor("#7a7a7a"));
        }

        String id = item.getId();

        viewHolder.title.setText(item.getTitle());
        // The related count is followed by a fixed text suffix.
        viewHolder.broadcasterText.setText(item.getReletedCount() + "件の対象番組があります");

        boolean isSelected = (position == selectedPosition);
        // Only the row at selectedPosition is activated. Every other row is set to not activated,
        // so a recycled view does not keep a stale state.
        viewHolder.itemView.setActivated(isSelected);

        // Each listener holds this bind's item and position, so taps act on the row as it is now
        // bound.
        viewHolder.itemView.setOnClickListener(new TalentTapListener(this, item, position));
        viewHolder.unrecognizedView.setOnClickListener(new FavoriteUnregisterClickListener(this, id, item, position));
        viewHolder.notificationLabel.setOnClickListener(new FavoriteNotifyClickListener(this, item, id, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = TextHelpers.inflateView(parent, R.layout.item_favorite_edit_program, parent, false);

        return new FavoriteViewHolder(view);
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView unrecognizedView;
        public LinearLayout notificationLabel;
        public TextView notificationText;
        public ImageView notificationImage;
        public TextView broadcasterText;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title_text);
            unrecognizedView = (TextView) itemView.findViewById(R.id.unrecognizeView);
            notificationLabel = (LinearLayout) itemView.findViewById(R.id.notificationLabel);
            notificationText = (TextView) itemView.findViewById(R.id.notificationText);
            notificationImage = (ImageView) itemView.findViewById(R.id.notificationImage);
            broadcasterText = (TextView) itemView.findViewById(R.id.broadcaster_text);
        }
    }
}
