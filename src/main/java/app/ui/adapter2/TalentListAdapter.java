/*
 * Shows an event's talents as cards with a name and an image, limited to 16 rows until showAll is
 * set. Each bound card gets a TalentItemClickListener that reads this adapter's listener at tap
 * time, so replacing the listener later also affects cards already bound. Images load through the
 * RequestQueueHolder loader for the stored context.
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

import app.callbacks.Provider;
import app.network.RequestQueueHolder;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.event.EventTalent;

public class TalentListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EventTalent> talents;

    public Provider listener;

    /**
     * When false, getItemCount reports at most 16 rows. Changing it does not refresh the list by
     * itself; the adapter must be notified before RecyclerView picks up the new count.
     */
    public boolean showAll;

    public TalentListAdapter(Context context, ArrayList<EventTalent> items, Provider listener) {
        this.context = context;
        this.talents = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if(talents == null)
            return 0;
        // For 20 talents this returns 16 with showAll false and 20 with it true; for 10 talents it
        // returns 10 either way.
        return talents.size() > 16 && !showAll ? 16 : talents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        TalentViewHolder viewHolder = (TalentViewHolder) holder;
        EventTalent item = talents.get(position);

        // talent name
        viewHolder.talentNameText.setText(item.getNormalizedName());


        // talent image
        if(item.getTalentImageUrl() != null){
            viewHolder.placeholderImage.setVisibility(View.GONE);
            viewHolder.talentImage.setVisibility(View.VISIBLE);

            viewHolder.talentImage.setImageUrl(item.getTalentImageUrl(), RequestQueueHolder.getInstance(context).imageLoader);

        } else {
            // Without a URL the placeholder view is shown and the network image is hidden.
            viewHolder.placeholderImage.setVisibility(View.VISIBLE);
            viewHolder.talentImage.setVisibility(View.GONE);
        }

        // click listener
        viewHolder.background.setOnClickListener(new TalentItemClickListener(this, item));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = TextHelpers.inflateView(parent, R.layout.item_event_talent, parent, false);
        return new TalentViewHolder(root);
    }

    public static class TalentViewHolder extends RecyclerView.ViewHolder{

        public View background;

        public NetworkImageView talentImage;
        public ImageView placeholderImage;

        public TextView talentNameText;

        public TalentViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            talentImage = itemView.findViewById(R.id.talent_image);
            placeholderImage = itemView.findViewById(R.id.placeholder_image);
            talentNameText = itemView.findViewById(R.id.talent_name_text);
            // The network image shows talent_placeholder until its URL has loaded.
            talentImage.setDefaultImageResId(R.drawable.talent_placeholder);
        }
    }

}
