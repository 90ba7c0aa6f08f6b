/*
 * Lists a talent's related programs and mixes native ad rows in between them, so adapter positions
 * and talents indexes differ. getItemCount adds the ad slots, and getItemViewType marks ad
 * positions as type 1 and programs as type 0. onBindViewHolder converts a position back to a
 * program index or an index into nativeAds. All three follow one layout rule: with fewer than five
 * programs, one ad follows the last; otherwise an ad sits after every five programs. Program row
 * taps go to TalentRadikoClickListener with the program's index.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.callbacks.Sender;
import app.network.RequestQueueHolder;
import app.util.DateFormatter;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.talent.TalentRadikoProgramsDetail;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.AdMobNativeView;

//タレント関連番組一覧
public class TalentProgramAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<TalentRadikoProgramsDetail> talents;
    public Sender listener;

    /**
     * Starts empty. An ad slot whose index has no entry here is bound with its ad view gone and
     * its border invisible.
     */
    public ArrayList<NativeAd> nativeAds;

    public TalentProgramAdapter(Context context, ArrayList<TalentRadikoProgramsDetail> talents, Sender listener) {
        this.context = context;
        this.talents = talents;
        this.listener = listener;

        nativeAds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // sizeが5件未満なら末尾に、5件以上は(N/5)箇所にadが表示される
        int adHolderSize = 0;
        if (null != talents && 0 != talents.size()){
            // For 3 programs this gives 3 + 1 = 4 rows. For 12 it gives 12 + 12/5 = 14 rows, with
            // ads at positions 5 and 11.
            adHolderSize = talents.size() < 5 ? 1 : (talents.size() / 5);
            return talents.size() + adHolderSize;
        }
        // A null or empty list shows no rows, not even an ad.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (null != talents && 0 != talents.size()) {
            // With 3 programs, only position 3, the row after the last program, is an ad.
            if (talents.size() < 5 && position == talents.size()) {
                // 引数分の件数しか無い場合は一番下にadが表示される。
                return 1;
            }
            // Positions 5, 11, 17 and so on are ads, each the sixth row of a block of six.
            if (talents.size() >= 5 && 0 == ((position + 1) % 6)){
                // 番組5件ごとの次の位置にはadが表示される。
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TalentBaseViewHolder baseViewHolder = (TalentBaseViewHolder)holder;

        if (baseViewHolder instanceof ProgramViewHolder) {

            ProgramViewHolder programViewHolder = (ProgramViewHolder)baseViewHolder;
            // ad表示分をpositionから除いてindexを算出
            int index = position < 5 ? position : position - position/6;
            TalentRadikoProgramsDetail details = talents.get(index);
            // 初回にはborderを表示しない
            if (0 == position){
                programViewHolder.borderView.setVisibility(View.INVISIBLE);
            }
            String url = details.getTopImageUrl();
            // Without a top image URL the placeholder is shown and the network image hidden. With
            // one, the image is loaded through the shared RequestQueueHolder image loader.
            if (null != url) {
                programViewHolder.placeholderImage.setVisibility(View.GONE);
                programViewHolder.programImage.setVisibility(View.VISIBLE);
                programViewHolder.programImage.setImageUrl(url, RequestQueueHolder.getInstance(context).imageLoader);
            } else {
                programViewHolder.placeholderImage.setVisibility(View.VISIBLE);
                programViewHolder.programImage.setVisibility(View.GONE);
            }

            programViewHolder.titleText.setText(CalraLinPreferences.toDisplayText(details.getTitle()));
            programViewHolder.dateText.setText(DateFormatter.formatDisplay(details.getStartDateString()));
            programViewHolder.broadcasterText.setText(details.getServiceName());
            // The listener receives index, the position in talents, not the adapter position.
            programViewHolder.background.setOnClickListener(new TalentRadikoClickListener(this, details, index));

        } else if (baseViewHolder instanceof NativeAdViewHolder) {

            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder)baseViewHolder;
            // ad表示数をpositionから算出
            int adIndex = position < 5 ? 0 : ((position + 1) / 6) - 1;
            // borderの表示/非表示
            NativeAd native_ad = adIndex < nativeAds.size() ? nativeAds.get(adIndex) : null;
            if (null != native_ad) {
                nativeAdViewHolder.adView.setNativeAd(native_ad);
                nativeAdViewHolder.borderView.setVisibility(View.VISIBLE);
                nativeAdViewHolder.adView.setVisibility(View.VISIBLE);
            } else {
                nativeAdViewHolder.borderView.setVisibility(View.INVISIBLE);
                nativeAdViewHolder.adView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        TalentBaseViewHolder baseViewHolder = null;

        // viewType 0 inflates a program row and 1 a native ad row, matching the values
        // getItemViewType returns.
        if (0 == viewType){
            View view = TextHelpers.inflateView(viewGroup, R.layout.item_event_related, viewGroup, false);
            baseViewHolder = new ProgramViewHolder(view);
        } else if (1 == viewType) {
            View view = TextHelpers.inflateView(viewGroup, R.layout.item_talent_native_ad, viewGroup, false);
            baseViewHolder = new NativeAdViewHolder(view);
        }
        return baseViewHolder;
    }

    /**
     * Common supertype that lets onBindViewHolder branch on the concrete holder class.
     */
    public static abstract class TalentBaseViewHolder extends RecyclerView.ViewHolder {

        public TalentBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class ProgramViewHolder extends TalentBaseViewHolder {

        public View borderView;
        public View background;

        public NetworkImageView programImage;
        public ImageView placeholderImage;

        public TextView titleText;
        public TextView dateText;
        public TextView broadcasterText;

        public ProgramViewHolder(@NonNull View itemView) {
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

    public static class NativeAdViewHolder extends TalentBaseViewHolder {

        public View borderView;
        public AdMobNativeView adView;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);

            borderView = itemView.findViewById(R.id.border_view);
            adView = itemView.findViewById(R.id.admob_native_view);
        }
    }
}
