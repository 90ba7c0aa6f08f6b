/*
 * Feeds a RecyclerView with favourite programmes held in a SortedList ordered by start string,
 * then channel string. The list's callback turns each insert, removal, move or change into the
 * matching adapter notification, so callers only add or remove Bangumi objects. Each bind first
 * clears the reused row. It then walks the programme's display map, whose keys choose the
 * registration label (single or series), whether the related-talent line shows, and the notice
 * text, colour and icon. The row also gets its title, time and channel line, the first picture or
 * a fallback image, its activated state and a click listener.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.callbacks.Writer;
import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.Bangumi;
import jp.co.miletro.ggm.android.model.favorite.DisplayingBangumiItem;
import jp.co.miletro.ggm.android.model.favorite.PictureUrlItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * お気に入り表示RecyclerView用アダプタ
 */
public class FavoriteBangumiAdapter extends RecyclerView.Adapter {
    /**
     * The row-tap target (FavoriteActivity.FavoriteClickCallback) that FavoriteEventClickListener reads.
     */
    public Writer talentRef;

    /**
     * Used at bind time to load the notice icons through ContextCompat, so it must stay valid
     * while rows are being bound.
     */
    public Context context;

    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is activated
     * until a caller stores a real position here.
     */
    public int selectedPosition = -1;

    /**
     * お気に入り番組を管理するリスト
     */
    public SortedList<Bangumi> bangumiList;

    /**
     * 表示項目リスト（番組カテゴリ,関連芸能人名）
     */
    public LinkedHashMap<String , DisplayingBangumiItem> displayingItems;

    /**
     * The SortedList gets a callback wrapping this adapter, so every change made through
     * bangumiList is reported to the RecyclerView as it happens. The list keeps its items ordered
     * by SortedListCallback.compare, whatever order they are added in.
     */
    public FavoriteBangumiAdapter(Context context,RecyclerView recyclerView) {
        this.context = context;
        this.bangumiList = new SortedList(Bangumi.class, new SortedListCallback(this));
    }
    /**
     * ViewHolderの作成
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored; attachToRoot is false because
        // the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_program, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * 番組リストの件数を返す
     */
    @Override
    public int getItemCount() {
        // Row count is the SortedList size, or 0 while the list is null.
        return (bangumiList == null) ? 0 : bangumiList.size();
    }

    /**
     * Viewへのデータのセット
     *
     * @param holder   ViewHolder
     * @param position データのindex
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;

        // 関連芸能人の表示・非表示切り替え
        viewHolder.talentIconView.setVisibility(View.GONE);
        viewHolder.talentCategoryText.setVisibility(View.GONE);
        // Holders are reused, so the category text, notice text and bell icon are blanked before
        // this row's data is applied. A row whose display map is null, or holds only a hiding key,
        // would otherwise show the previous row's values.
        viewHolder.categoryText.setText("");
        viewHolder.notificationText.setText("");
        viewHolder.notificationMark.setImageDrawable(null);

        // The SortedList is indexed by adapter position because its order and the notifications
        // sent by SortedListCallback keep both in step.
        Bangumi bangumi = bangumiList.get(position);

        // データなし or 空データ表示
        if (bangumiList == null || bangumiList.size() == 0) {
            return;
        }else{


            /*
             * 番組情報の取得
             */

            // 番組タイトル
            String title = bangumi.getTitle();
            // 番組開始時刻
            String startDateTime = bangumi.getStartDateTime();
            // 番組画像URL
            ArrayList pictureUrlList = bangumi.getPictureUrlList();
            // 放送局コード
            String bangumiCh = bangumi.getBangumiCh();
            // チャンネル名
            String bangumiCn = bangumi.getBangumiCn();
            // 番組カテゴリ名
            String registerCategoryName = bangumi.getCategoryTitle();
            // EventCoreデータ
            EventCore eventCore = bangumi.getEventCore();

            // 番組時間
            String programTimeText =  startDateTime.substring(8, 10) + ":" + startDateTime.substring(10, 12);
            // 番組ID
            String contentId = String.valueOf(bangumi.getBangumiContentsId());
            // 番組のエビスID
            String ebisId = bangumi.getEbisId();

            //表示リストがnullでない場合
            if(bangumi.getDisplayBangumiList() != null){
                // The shared field is replaced by each bound row's map, so after a bind it holds
                // the map of whichever row was bound last.
                displayingItems = bangumi.getDisplayBangumiList();

                // A LinkedHashMap iterates in insertion order, and each entry overwrites the views
                // it touches. With SHOW_FAVORITE_SI_ONLY_NOTICE_ON followed by
                // SHOW_FAVORITE_TALENT_ONLY_NOTICE_OFF, the row ends up showing the related name
                // as its category and the notice as off.
                for(Map.Entry<String, DisplayingBangumiItem> entry : displayingItems.entrySet()){
                    switch (entry.getKey()){
                        // SHOW_FAVORITE_ALL_NOTHING and any unknown key share the hiding branch.
                        // It hides only the talent icon and talent line, so text set by an earlier
                        // entry in the map stays.
                        case "SHOW_FAVORITE_ALL_NOTHING":
                            //表示しない場合（非表示）
                        default:
                            viewHolder.talentIconView.setVisibility(View.GONE);
                            viewHolder.talentCategoryText.setVisibility(View.GONE);
                            break;

                            //単体登録あり＆通知あり AND 芸能人関連登録あり＆通知あり
                        case "SHOW_FAVORITE_SI_NOTICE_ON_AND_TALENT_NOTICE_ON":
                            // The combined cases show the talent icon and a separate talent line
                            // holding the related name, while the category line shows the
                            // registration kind prefix plus the category title.
                            viewHolder.talentIconView.setVisibility(View.VISIBLE);
                            viewHolder.talentCategoryText.setVisibility(View.VISIBLE);
                            //番組カテゴリ
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("単体登録：" + registerCategoryName));
                            //関連芸能人名
                            viewHolder.talentCategoryText.setText(entry.getValue().getRelatedName());
                            //通知あり
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                            // The on state always pairs favorite_notification_text_on, #FF5722 and
                            // favorite_notify_on; the off cases use
                            // favorite_notification_text_off, #595959 and favorite_notify_off.
                            viewHolder.notificationText.setTextColor(Color.parseColor("#FF5722"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_on));
                            break;

                            //単体登録あり＆通知なし AND 芸能人関連登録あり＆通知なし
                        case "SHOW_FAVORITE_SI_NOTICE_OFF_AND_TALENT_NOTICE_OFF":
                            viewHolder.talentIconView.setVisibility(View.VISIBLE);
                            viewHolder.talentCategoryText.setVisibility(View.VISIBLE);
                            //番組カテゴリ
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("単体登録：" + registerCategoryName));
                            //関連芸能人名
                            viewHolder.talentCategoryText.setText(entry.getValue().getRelatedName());
                            //通知なし
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#595959"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_off));
                            break;

                            //シリーズ登録あり＆通知あり AND 芸能人関連登録あり＆通知あり
                        case "SHOW_FAVORITE_SERIES_NOTICE_ON_AND_TALENT_NOTICE_ON":
                            viewHolder.talentIconView.setVisibility(View.VISIBLE);
                            viewHolder.talentCategoryText.setVisibility(View.VISIBLE);
                            //番組カテゴリ
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("シリーズ：" + registerCategoryName));
                            //関連芸能人名
                            viewHolder.talentCategoryText.setText(entry.getValue().getRelatedName());
                            //通知あり
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#FF5722"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_on));
                            break;

                            //シリーズ登録あり＆通知なし AND 芸能人関連登録あり＆通知なし
                        case "SHOW_FAVORITE_SERIES_NOTICE_OFF_AND_TALENT_NOTICE_OFF":
                            viewHolder.talentIconView.setVisibility(View.VISIBLE);
                            viewHolder.talentCategoryText.setVisibility(View.VISIBLE);
                            //番組カテゴリ
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("シリーズ：" + registerCategoryName));
                            //関連芸能人名
                            viewHolder.talentCategoryText.setText(entry.getValue().getRelatedName());
                            //通知なし
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#595959"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_off));
                            break;

                        // The single-only and series-only cases leave the talent views hidden, as
                        // set by the reset at the top of the bind, unless an earlier map entry has
                        // shown them.
                        case "SHOW_FAVORITE_SI_ONLY_NOTICE_ON":
                            //単体登録があり＆通知あり
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("単体登録：" + registerCategoryName));
                            //通知あり
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#FF5722"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_on));
                            break;

                        case "SHOW_FAVORITE_SI_ONLY_NOTICE_OFF":
                            //単体登録があり＆通知なし
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("単体登録：" + registerCategoryName));
                            //通知なし
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#595959"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_off));
                            break;

                        case "SHOW_FAVORITE_SERIES_ONLY_NOTICE_ON":
                            //シリーズ登録があり＆通知あり
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("シリーズ：" + registerCategoryName));
                            //通知あり
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#FF5722"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_on));
                            break;

                        case "SHOW_FAVORITE_SERIES_ONLY_NOTICE_OFF":
                            //シリーズ登録があり＆通知なし
                            viewHolder.categoryText.setText(CalraLinPreferences.toDisplayText("シリーズ：" + registerCategoryName));
                            //通知なし
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#595959"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_off));
                            break;

                        // Talent-only rows put the related name in the category line itself, not
                        // in the talent line, which stays hidden.
                        case "SHOW_FAVORITE_TALENT_ONLY_NOTICE_ON":
                            //芸能人関連登録があり＆通知あり
                            viewHolder.categoryText.setText(entry.getValue().getRelatedName());
                            //通知あり
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_on);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#FF5722"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_on));
                            break;

                        case "SHOW_FAVORITE_TALENT_ONLY_NOTICE_OFF":
                            //芸能人関連登録あり＆通知なし
                            viewHolder.categoryText.setText(entry.getValue().getRelatedName());
                            //通知なし
                            viewHolder.notificationText.setText(R.string.favorite_notification_text_off);
                            viewHolder.notificationText.setTextColor(Color.parseColor("#595959"));
                            viewHolder.notificationMark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.favorite_notify_off));
                            break;
                    }
                }
            }
            //番組タイトル
            viewHolder.titleText.setText(CalraLinPreferences.toDisplayText(title));
            //配信日時
            viewHolder.scheduleText.setText(programTimeText + " " + bangumiCh + " " + bangumiCn + "ch");

            //番組画像URLの設定
            boolean isSelected;

            if (!pictureUrlList.isEmpty()){
                //画像をセット
                AdIntegrationUtils.loadImageUrl(viewHolder.imageView,"https:" + ((PictureUrlItem) pictureUrlList.get(0)).getUrl());

                //選択中の項目かどうかを判定
                isSelected = position == selectedPosition;
            }else{
                //画像なしの場合dummyをセット
                AdIntegrationUtils.loadImageUrl(viewHolder.imageView,"https://static.example/images/non.jpg");

                isSelected = position == selectedPosition;
            }

            // Activated marks the row whose position equals selectedPosition. With the initial -1,
            // no row is activated.
            viewHolder.itemView.setActivated(isSelected);
            // The listener captures this row's adapter position and event identifiers at bind
            // time. It also receives this adapter, through which it can reach shared fields such
            // as talentRef and selectedPosition.
            viewHolder.itemView.setOnClickListener(new FavoriteEventClickListener(
                    FavoriteBangumiAdapter.this,
                    eventCore,
                    position,
                    contentId,
                    ebisId,
                    title,
                    bangumi
            ));
        }
    }

    // 日付順ソートで同じ場合に番組中cn順にもソートするcallback
    public static class SortedListCallback extends SortedList.Callback {
        /**
         * The adapter that receives every notification derived from SortedList changes.
         */
        public RecyclerView.Adapter adapter;

        public SortedListCallback(@NonNull RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Start strings are compared as text, which matches time order only while every start
         * string has the same fixed-width digit layout. Two programmes with equal start strings
         * fall back to comparing getBangumiCn as text.
         */
        @Override
        public int compare(Object o1, Object o2) {
            Bangumi bangumi0 = (Bangumi) o1;
            Bangumi bangumi1 = (Bangumi) o2;

            int result = bangumi0.getStartDateTime().compareTo(bangumi1.getStartDateTime()); //日付順にソート
            // 開始時刻が同じ場合
            if (result == 0) {
                result = bangumi0.getBangumiCn().compareTo(bangumi1.getBangumiCn()); //cn情報を基に番組ソート
            }
            return result;
        }

        /**
         * Inserts, removals, moves and changes map one-to-one onto RecyclerView notifications, so
         * row animations follow the sorted order.
         */
        @Override
        public void onInserted(int position, int count) {
            adapter.notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            adapter.notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            adapter.notifyItemRangeChanged(position, count);
        }

        /**
         * Contents count as unchanged whenever the contents IDs match. Adding a Bangumi whose ID
         * is already present replaces the stored item without an onChanged call, so the visible
         * row is not rebound.
         */
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            Bangumi bangumi0 = (Bangumi) oldItem;
            Bangumi bangumi1 = (Bangumi) newItem;
            return bangumi0.getBangumiContentsId() == bangumi1.getBangumiContentsId();
        }

        /**
         * Identity is the contents ID alone, so two programmes with equal IDs are treated as one
         * entry by SortedList.
         */
        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            Bangumi bangumi0 = (Bangumi) item1;
            Bangumi bangumi1 = (Bangumi) item2;
            return bangumi0.getBangumiContentsId() == bangumi1.getBangumiContentsId();
        }
    }

    /**
     * ViewHolder
     */
    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView talentIconView;
        public TextView titleText;
        public TextView scheduleText;
        public ImageView imageView;
        public ImageView notificationMark;
        public TextView categoryText;
        public TextView talentCategoryText;
        public TextView notificationText;

        /**
         * View lookups happen once per inflated row and are cached in the public fields that
         * onBindViewHolder writes to.
         */
        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.registerCategory);
            talentCategoryText = itemView.findViewById(R.id.registerTalentCategory);
            talentIconView = itemView.findViewById(R.id.registerTalentIcon);
            titleText = itemView.findViewById(R.id.event_title);
            scheduleText = itemView.findViewById(R.id.event_schedule);
            imageView = itemView.findViewById(R.id.event_image);
            notificationText = itemView.findViewById(R.id.notificationText);
            notificationMark = itemView.findViewById(R.id.notificationMark);
        }
    }
}
