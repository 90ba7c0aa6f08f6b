package app.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.ipg.gguide.dcm_app.android.R;

import java.util.List;

public class FavoriteMessageAdapterSimple extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List<String> messages;
    public final int layoutResId;

    public FavoriteMessageAdapterSimple(Context context,
                                        @LayoutRes int layoutResId,
                              List<String> messages) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The first row cannot be selected or clicked; every other row can.
        return position != 0;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        SimpleMessageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new SimpleMessageViewHolder();
            holder.messageText = convertView.findViewById(R.id.favorite_message_text);
            convertView.setTag(holder);
            // Row styling is applied only when a view is first inflated. Positions 0 to 2 each get
            // their own colour and centring; position 2 keeps the layout's text size.
            switch(position) {
                case 0:
                    holder.messageText.setTextColor(Color.BLACK);
                    holder.messageText.setTextSize(15);
                    holder.messageText.setGravity(Gravity.CENTER);
                    break;
                case 1:
                    holder.messageText.setTextColor(Color.rgb(0, 153, 153));
                    holder.messageText.setTextSize(15);
                    holder.messageText.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    holder.messageText.setTextColor(Color.RED);
                    holder.messageText.setGravity(Gravity.CENTER);
                    break;
            }
        } else {
            // A reused view keeps its holder in the tag and gets only new text.
            holder = (SimpleMessageViewHolder) convertView.getTag();
        }
        holder.messageText.setText(messages.get(position));
        return convertView;
    }

    public static class SimpleMessageViewHolder {
        public TextView messageText;
    }
}
