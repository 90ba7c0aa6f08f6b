/*
 * Renders a list of Si entries as cards showing title, channel, broadcaster, a genre label, a
 * start time and an optional image, coloured by each item's genre_id. The genre text is one string
 * passed in through the constructor and shown on every row, while the colour comes from each item.
 * Each card gets an SiClickListener built from this adapter, the item and its position.
 */
package app.ui.adapter2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.callbacks.Filter;
import app.network.RequestQueueHolder;
import app.util.DateFormatter;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.Si;

public class SiListAdapter extends RecyclerView.Adapter {

    public ArrayList<Si> items;
    public String genre;
    public Filter listener;


    public SiListAdapter(ArrayList<Si> items, String genre, Filter listener){
        this.items = items;
        this.genre = genre;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        if(items != null)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiViewHolder viewHolder = (SiViewHolder)holder;
        Si item = items.get(position);

        viewHolder.titleText.setText(item.title);
        viewHolder.channelText.setText(item.remote_controller_key + "ch" + "　");
        viewHolder.broadcasterText.setText(item.broadcaster);
        viewHolder.genreText.setText(genre);

        // 日付部分
        Date now = new Date();
        // read but not used
        SimpleDateFormat sharedFormat = DateFormatter.dayFormat;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // item.s must hold at least 12 characters in the form yyyyMMddHHmm. Its first 8 are
        // compared with the current date formatted the same way, and a shorter value throws
        // StringIndexOutOfBoundsException here or just below.
        boolean isToday = formatter.format(now).equals(item.s.substring(0,8));

        StringBuilder dateStringBuilder = TextHelpers.newBuilderPair((isToday ? "今日": "明日") ,"　")
                                                    .append(item.s.substring(8,10))
                                                    .append(":").append(item.s.substring(10,12))

                                                    .append("　");
        String dateString = dateStringBuilder.toString();

        viewHolder.dateText.setText(dateString);

        // 画像系
        String url = item.url;
        String tmpColor = "";

        // Null and empty URLs both fall back to the placeholder image.
        if(url != null && !url.equals("")){
            viewHolder.placeholderImage.setVisibility(View.GONE);
            viewHolder.programImage.setVisibility(View.VISIBLE);
            // The image loader comes from the application instance, since this adapter stores no
            // context.
            viewHolder.programImage.setImageUrl(url, RequestQueueHolder.getInstance(GGMApplication.instance).imageLoader);
        } else {
            viewHolder.placeholderImage.setVisibility(View.VISIBLE);
            viewHolder.programImage.setVisibility(View.GONE);
        }

        // genre_id values 1, 2, 3, 4 and 8 each have their own colour; any other value, 5 for
        // example, falls to the default.
        switch (Integer.valueOf(item.genre_id)){
            case 1:
                tmpColor = "#4baacc";
                break;
            case 2:
                tmpColor = "#a67f00";
                break;
            case 3:
                tmpColor = "#1b931c";
                break;
            case 4:
                tmpColor = "#c95ccc";
                break;
            case 8:
                tmpColor = "#d15744";
                break;
            default:
                tmpColor = "#2f57a9";
                break;
        }

        // The same colour goes to the tag icon and to the genre text, so the two always match.
        viewHolder.tagIcon.setTextColor(Color.parseColor(tmpColor));
        viewHolder.genreText.setTextColor(Color.parseColor(tmpColor));

        viewHolder.background.setOnClickListener(new SiClickListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root = TextHelpers.inflateView(parent, R.layout.item_lucky_si, parent, false);
        return new SiViewHolder(root);
    }

    public static class SiViewHolder extends RecyclerView.ViewHolder{

        public View background;
        public TextView titleText;
        public TextView channelText;
        public TextView broadcasterText;
        public TextView genreText;
        public TextView tagIcon;
        public TextView dateText;
        public NetworkImageView programImage;
        public ImageView placeholderImage;

        public SiViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_text);
            channelText = itemView.findViewById(R.id.ch_text);
            broadcasterText = itemView.findViewById(R.id.broadcaster_text);
            genreText = itemView.findViewById(R.id.genre_text);
            tagIcon = itemView.findViewById(R.id.tag_icon);
            dateText = itemView.findViewById(R.id.date_text);
            programImage = itemView.findViewById(R.id.program_image);
            placeholderImage = itemView.findViewById(R.id.placeholder_image);
            background = itemView.findViewById(R.id.background);

        }
    }
}
