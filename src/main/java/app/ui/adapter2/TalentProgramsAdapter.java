/*
 * Shows a talent's programmes in a RecyclerView with native-ad slots mixed in. With fewer than
 * five programmes, one ad slot follows them; otherwise every sixth position is an ad slot.
 * getItemCount, getItemViewType and both branches of onBindViewHolder share this arithmetic, so a
 * programme row maps back to its list index and an ad slot maps to its index in nativeAds. Ad
 * slots with no loaded ad are hidden. A programme row shows its image or a placeholder, title,
 * formatted date and channel, and gets a click listener.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.callbacks.Receiver;
import app.network.RequestQueueHolder;
import app.util.DateFormatter;
import jp.co.miletro.ggm.android.model.talent.TalentProgramsDetail;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.AdMobNativeView;

public class TalentProgramsAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_PROGRAM = 0;
    public static final int VIEW_TYPE_AD = 1;

    /**
     * Number of programme rows before each ad slot; the same value drives every position
     * calculation below.
     */
    private static final int PROGRAM_COUNT_UNTIL_AD = 5;

    /**
     * May be null; the adapter then reports no rows.
     */
    public ArrayList<TalentProgramsDetail> programs;
    public Context context;
    /**
     * Starts empty and is read at bind time, so ad slots stay hidden until ads are added here and
     * the slots are rebound.
     */
    public ArrayList<NativeAd> nativeAds;

    public Receiver listener;

    public TalentProgramsAdapter(Context context, ArrayList<TalentProgramsDetail> data, Receiver l) {
        this.context = context;
        this.programs = data;
        this.listener = l;
        this.nativeAds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if (programs == null || programs.size() == 0) {
            return 0;
        }

        // Ad slots added: 1 for 1–4 programmes, otherwise programs.size() / 5. For example, 12
        // programmes give 12 + 2 = 14 rows and 3 programmes give 4 rows.
        int adCount = (programs.size() < PROGRAM_COUNT_UNTIL_AD) ? 1 : (programs.size() / PROGRAM_COUNT_UNTIL_AD);
        return programs.size() + adCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (programs == null || programs.size() == 0) {
            return VIEW_TYPE_PROGRAM;
        }

        // 5件より少ない場合は末尾に広告を1件だけ表示
        if (programs.size() < PROGRAM_COUNT_UNTIL_AD) {
            // With fewer than five programmes, the single ad slot sits right after the last
            // programme; 3 programmes put it at position 3.
            return (position == programs.size()) ? VIEW_TYPE_AD : VIEW_TYPE_PROGRAM;
        }

        // Positions 5, 11, 17 and so on are ad slots. With 12 programmes, positions 5 and 11 are
        // ads and the other 12 positions are programmes.
        return ((position + 1) % (PROGRAM_COUNT_UNTIL_AD + 1) == 0) ? VIEW_TYPE_AD : VIEW_TYPE_PROGRAM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseProgramViewHolder baseHolder = (BaseProgramViewHolder) holder;
        if (baseHolder instanceof ProgramViewHolder) {
            ProgramViewHolder programHolder = (ProgramViewHolder) baseHolder;

            int adCount = position / (PROGRAM_COUNT_UNTIL_AD + 1);
            // Subtracts the ad slots above this row: position 13 with 12 programmes has 13 / 6 = 2
            // ads above it and maps to index 11. Positions below 5 have no ads above them.
            int index = (position < PROGRAM_COUNT_UNTIL_AD) ? position : (position - adCount);
            TalentProgramsDetail detail = programs.get(index);

            // 先頭の項目では上部の余白となる View に対し INVISIBLE を設定
            if (position == 0) {
                // Only the first row hides its top spacer; this branch never sets the spacer back
                // to visible.
                programHolder.borderView.setVisibility(View.INVISIBLE);
            }

            //番組画像のセット
            String imageUrl = detail.getTopImageUrl();

            if(imageUrl != null){
                //番組画像URLあり
                programHolder.placeholderImage.setVisibility(View.GONE);
                programHolder.programImage.setVisibility(View.VISIBLE);
                if (!imageUrl.contains("https://")) {
                    imageUrl = "https://" + imageUrl;
                }
                // NetworkImageView loads the image through the shared image loader held by
                // RequestQueueHolder.
                programHolder.programImage.setImageUrl(imageUrl, RequestQueueHolder.getInstance(context).imageLoader);
            }else{
                //番組画像URLなし
                programHolder.placeholderImage.setVisibility(View.VISIBLE);
                programHolder.programImage.setVisibility(View.GONE);
            }

            programHolder.titleText.setText(CalraLinPreferences.toDisplayText(detail.getTitle()));
            programHolder.dateText.setText(DateFormatter.formatDisplay(detail.getStartDateString()));
            programHolder.broadcasterText.setText(detail.getCh());
            // The listener gets the programme's list index, not the adapter position, so ad slots
            // do not shift it.
            programHolder.background.setOnClickListener(new TalentEventClickListener(this, detail, index));
        } else if (baseHolder instanceof AdViewHolder) {
            // 広告がある場合のみ上部の余白となる View を表示
            AdViewHolder adHolder = (AdViewHolder) baseHolder;

            // Maps an ad slot to its nativeAds index. A slot below position 5 (the fewer-than-five
            // case) uses 0, and position 11 gives 12 / 6 - 1 = 1.
            int adCount = (position < PROGRAM_COUNT_UNTIL_AD) ? 0 : ((position + 1) / (PROGRAM_COUNT_UNTIL_AD + 1)) - 1;

            NativeAd ad = (adCount < nativeAds.size()) ? nativeAds.get(adCount) : null;
            if (ad != null) {
                adHolder.adView.setNativeAd(ad);
                adHolder.borderView.setVisibility(View.VISIBLE);
                adHolder.adView.setVisibility(View.VISIBLE);
            } else {
                adHolder.borderView.setVisibility(View.INVISIBLE);
                adHolder.adView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for a viewType other than the two constants, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_PROGRAM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_related, parent, false);
            holder = new ProgramViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_native_ad, parent, false);
            holder = new AdViewHolder(view);
        }
        return holder;
    }

    /**
     * The shared base type lets onBindViewHolder cast every holder once before choosing the
     * programme or ad branch.
     */
    public abstract static class BaseProgramViewHolder extends RecyclerView.ViewHolder {
        public BaseProgramViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ProgramViewHolder extends BaseProgramViewHolder {
        public View borderView;
        public View background;
        public NetworkImageView programImage;
        public ImageView placeholderImage;
        public TextView titleText;
        public TextView dateText;
        public TextView broadcasterText;

        public ProgramViewHolder(View itemView) {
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

    public static class AdViewHolder extends BaseProgramViewHolder {
        public View borderView;
        public AdMobNativeView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            borderView = itemView.findViewById(R.id.border_view);
            adView = itemView.findViewById(R.id.admob_native_view);
        }
    }
}
