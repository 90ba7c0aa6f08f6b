/*
 * Shows event banners as network images in a RecyclerView, one row per banner. Images load through
 * the image loader from RequestQueueHolder. Each bound image gets an EventBannerClickListener,
 * which passes the banner's link to this adapter's listener.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.callbacks.Handler2;
import app.network.RequestQueueHolder;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.event.EventBanner;

public class EventBannerAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EventBanner> banners;
    public Handler2 listener;

    public EventBannerAdapter(Context context, ArrayList<EventBanner> banners, Handler2 listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return banners != null ? banners.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventBannerViewHolder viewHolder = (EventBannerViewHolder) holder;

        EventBanner item = banners.get(position);

        // The loader is looked up from RequestQueueHolder for this adapter's context on every
        // bind.
        viewHolder.bannerImage.setImageUrl(item.getImageUrl(), RequestQueueHolder.getInstance(context).imageLoader);
        // Rebuilt on every bind, so the banner the listener holds matches the row this recycled
        // view now shows.
        viewHolder.bannerImage.setOnClickListener(new EventBannerClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextHelpers.inflateView(parent, R.layout.item_event_banner, parent, false);
        return new EventBannerViewHolder(view);
    }

    public static class EventBannerViewHolder extends RecyclerView.ViewHolder {

        public NetworkImageView bannerImage;

        public EventBannerViewHolder(View itemView) {
            super(itemView);

            bannerImage = (NetworkImageView) itemView.findViewById(R.id.banner_image);
        }
    }
}
