/*
 * Binds a list of event VOD entries into RecyclerView rows, using one row layout for every entry.
 * Each bind fills in the title and a whitespace-stripped description. It then shows either the
 * entry's first image or a provider image area, and picks a footer logo from the provider string.
 * Last, it attaches a click listener built from the adapter and the entry. The purchased and
 * subscribed flags are shared by every row and decide the fallback image and which UNEXT logo
 * shows.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import ads.integration.AdIntegrationUtils;
import app.util.StringChecks;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.event.EbisEventVod;
import jp.co.miletro.ggm.android.model.event.EbisEventVods;
import jp.co.miletro.ggm.android.widget.event.EventVodFooterIcon;
import jp.co.miletro.ggm.android.widget.event.VodImageContentView;

public class EventVodAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, read by position when binding; a null list is treated as empty by
     * getItemCount.
     */
    public EbisEventVods vods;
    /**
     * Adapter-wide flags passed to every row's image fallback; in the UNEXT footer case, purchased
     * wins over subscribed.
     */
    public boolean purchased;
    public boolean subscribed;
    public Context context;
    /**
     * Kept on the adapter; each row's click listener is given this adapter, not this object
     * directly.
     */
    public VodActionListener clickListener;
    
    public EventVodAdapter(EbisEventVods vods,
                           boolean purchased, boolean subscribed,
            Context context, RecyclerView vodRecyclerView, VodActionListener clickListener) {
        this.vods = vods;
        this.purchased = purchased;
        this.subscribed = subscribed;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called with a position into
        // it.
        return vods == null ? 0 : vods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Components for displaying VOD information
        VodViewHolder vodViewHolder = (VodViewHolder) holder;
        // Display VOD information
        EbisEventVod vod = vods.get(position);

        if (vod != null) {
            // The first row hides its border view; no other position changes the border here.
            if(position==0){
                vodViewHolder.borderView.setVisibility(View.GONE);
            }
            vodViewHolder.titleText.setText(vod.getName());

            // Spaces, newlines and tabs are all removed from the description, so "a b\nc" becomes
            // "abc". The description text is cleared when the description is empty.
            if (!StringChecks.isEmpty(vod.getDescription())) {
                vodViewHolder.descriptionText.setText(vod.getDescription()
                        .replaceAll(" ", "")
                        .replaceAll("\n", "")
                        .replaceAll("\t", ""));
            } else {
                vodViewHolder.descriptionText.setText("");
            }

            // Show the first image if there is one, otherwise the provider's image area
            VodImageContentView vodImage = vodViewHolder.vodImage;
            ArrayList<String> images = vod.getImages();
            String provider = vod.getProvider();
            // A null or empty image list takes the fallback path, letting the image view draw from
            // the provider and the shared flags.
            if (images == null) {
                vodImage.updateImage(purchased, subscribed, provider);
            } else if (images.size() == 0) {
                vodImage.updateImage(purchased, subscribed, provider);
            } else {
                // Only the first URL is used and any later images are ignored; the image and play
                // icon are then made visible.
                AdIntegrationUtils.loadImageUrl(vodImage.imageView, images.get(0));
                vodImage.imageView.setVisibility(View.VISIBLE);
                vodImage.playIcon.setVisibility(View.VISIBLE);
            }

            // Footer icon
            EventVodFooterIcon footerIcon = vodViewHolder.footerIcon;
            // Every provider logo is hidden before the switch so a recycled row does not keep the
            // logo of the entry it showed before; at most one logo is then turned back on.
            footerIcon.vodIconContainer.setVisibility(View.VISIBLE);
            footerIcon.vodTelasaIcon.setVisibility(View.GONE);
            footerIcon.vodFodIcon.setVisibility(View.GONE);
            footerIcon.vodHuluIcon.setVisibility(View.GONE);
            footerIcon.vodTverIcon.setVisibility(View.GONE);
            footerIcon.vodUNextIcon01.setVisibility(View.GONE);
            footerIcon.vodUNextIcon02.setVisibility(View.GONE);
            // Matching is exact and case-sensitive. For example, "Hulu" shows the Hulu logo, but
            // "HULU" falls to default and leaves the container showing no logo.
            switch (vod.getProvider()) {
                case "TELASA":
                    footerIcon.vodTelasaIcon.setVisibility(View.VISIBLE);
                    break;
                case "FOD":
                    footerIcon.vodFodIcon.setVisibility(View.VISIBLE);
                    break;
                case "Hulu":
                    footerIcon.vodHuluIcon.setVisibility(View.VISIBLE);
                    break;
                case "TVer":
                    footerIcon.vodTverIcon.setVisibility(View.VISIBLE);
                    break;
                case "UNEXT":
                    // UNEXT shows icon 02 when purchased, otherwise icon 01 when subscribed, and
                    // neither icon when both flags are false.
                    if (purchased) {
                        footerIcon.vodUNextIcon02.setVisibility(View.VISIBLE);
                    } else if (subscribed) {
                        footerIcon.vodUNextIcon01.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

            // Set click listener
            vodViewHolder.itemView.setOnClickListener(new VodClickListener(this,vod));
        }
    }

    @NonNull
    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        // One layout serves every row, so viewType is not consulted.
        final View view = TextHelpers.inflateView(parent, R.layout.item_event_vods_content, parent, false);
        return new VodViewHolder(view);
    }

    /**
     * Caches the child views of one row so binding does not search the layout again.
     */
    public static class VodViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descriptionText;
        public VodImageContentView vodImage;
        public EventVodFooterIcon footerIcon;
        public View borderView;

        public VodViewHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.vod_event_content_title);
            this.descriptionText = itemView.findViewById(R.id.vod_event_description);
            this.vodImage = itemView.findViewById(R.id.vod_event_image);
            this.footerIcon = itemView.findViewById(R.id.vod_lower_logo);
            this.borderView = itemView.findViewById(R.id.vod_border_view);
        }
    }
}
