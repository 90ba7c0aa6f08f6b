/*
 * Binds EbisRelationEvent items to related-event cards showing an image, title, date and
 * broadcaster. The adapter keeps the RelatedEventListener only so each card's
 * RelatedEventClickListener can read it back on tap; binding itself never calls it. Images load
 * through the RequestQueueHolder image loader obtained from the stored context.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.network.RequestQueueHolder;
import app.util.DateFormatter;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.event.EbisRelationEvent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.event.RelatedEventView;

public class RelatedEventListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EbisRelationEvent> events;
    public RelatedEventView.RelatedEventListener listener;

    public RelatedEventListAdapter(Context context, ArrayList<EbisRelationEvent> items, RelatedEventView.RelatedEventListener listener) {
        this.context = context;
        this.events = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        return (null != events && events.size() != 0) ? events.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always returns a RelatedEventViewHolder, so the cast through the base
        // class succeeds.
        RelatedEventViewHolder viewHolder = (RelatedEventViewHolder)(BaseRelatedEventViewHolder)holder;
        EbisRelationEvent item = events.get(position);

        // The card at position 0 hides its border view.
        if(position == 0)
            viewHolder.borderView.setVisibility(View.GONE);

        String imageURL = item.getTopImageUrl();
        // A card with an image URL swaps the placeholder for the network image; without one it
        // shows the placeholder. Both views' visibility is set on each bind.
        if(imageURL != null){
            viewHolder.placeholderImage.setVisibility(View.GONE);
            viewHolder.programImage.setVisibility(View.VISIBLE);

            viewHolder.programImage.setImageUrl(imageURL, RequestQueueHolder.getInstance(context).imageLoader);
        } else {
            viewHolder.placeholderImage.setVisibility(View.VISIBLE);
            viewHolder.programImage.setVisibility(View.GONE);
        }

        // The title passes through CalraLinPreferences.toDisplayText, and the value from getS()
        // through DateFormatter.formatDisplay, before they are shown.
        viewHolder.titleText.setText(CalraLinPreferences.toDisplayText(item.getTitle()));
        viewHolder.dateText.setText(DateFormatter.formatDisplay(item.getS()));
        viewHolder.broadcasterText.setText(item.getServiceName());

        // A new listener is made on every bind and captures the current item, so a recycled card
        // opens the event it now shows.
        viewHolder.background.setOnClickListener(new RelatedEventClickListener(this, item, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout
        View root = TextHelpers.inflateView(parent, R.layout.item_event_related, parent, false);
        return new RelatedEventViewHolder(root);
    }

    /**
     * Abstract base with no members of its own; RelatedEventViewHolder is its only subclass in
     * this code.
     */
    public static abstract class BaseRelatedEventViewHolder extends RecyclerView.ViewHolder{

        public BaseRelatedEventViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static class RelatedEventViewHolder extends BaseRelatedEventViewHolder {

        public View borderView;
        public View background;

        public NetworkImageView programImage;
        public ImageView placeholderImage;

        public TextView titleText;
        public TextView dateText;
        public TextView broadcasterText;

        public RelatedEventViewHolder(View itemView) {
            super(itemView);
            borderView = itemView.findViewById(R.id.border_view);
            background = itemView.findViewById(R.id.background);

            programImage = itemView.findViewById(R.id.program_image);
            placeholderImage = itemView.findViewById(R.id.placeholder_image);

            titleText = itemView.findViewById(R.id.title_text);
            dateText = itemView.findViewById(R.id.date_text);
            broadcasterText = itemView.findViewById(R.id.broadcaster_text);

        }
    }

}
