/*
 * Displays a list of image URLs as thumbnails, one NetworkImageView per row, loaded through the
 * image loader of the RequestQueueHolder tied to the stored context. There is no click handling or
 * placeholder logic; binding only sets the row's URL.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.network.RequestQueueHolder;
import app.util.text.TextHelpers;

public class ThumbnailListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> thumbnails;

    public ThumbnailListAdapter(Context context, ArrayList<String> items){
        this.context = context;
        this.thumbnails = items;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(thumbnails != null) return thumbnails.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder)holder;
        String item = thumbnails.get(position);

        // Each string in thumbnails is used directly as the image URL; rebinding a recycled row
        // replaces the URL it was loading before.
        viewHolder.thumbnail.setImageUrl(item, RequestQueueHolder.getInstance(context).imageLoader);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = TextHelpers.inflateView(parent, R.layout.item_event_thumbnail, parent, false);
        return new ThumbnailViewHolder(root);
    }

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder{

        public NetworkImageView thumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail_image);

        }
    }
}
