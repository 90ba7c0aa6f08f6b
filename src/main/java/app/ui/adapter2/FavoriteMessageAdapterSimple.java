package app.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.List;

/**
 * お気に入り画面メッセージ用アダプター
 */

public class FavoriteMessageAdapterSimple extends BaseAdapter {
    /**
     * Only two positions are styled: 0 teal at 15sp and 1 red at the layout's size. Later rows
     * keep the layout defaults.
     */
    public final LayoutInflater inflater;
    public final List<String> messages;
    public final int layoutResId;

    /**
     * コンストラクタ
     *
     * @param context     コンテキスト
     * @param layoutResId レイアウトID
     * @param messages    メッセージリスト
     */
    public FavoriteMessageAdapterSimple(Context context, int layoutResId, List<String> messages) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are addressed only by position, so getItem and getItemId return fixed values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * isEnabled is not overridden, so every row, including row 0, can be selected.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.messageText = (TextView) convertView.findViewById(R.id.favorite_message_text);
            convertView.setTag(viewHolder);

            switch (position) {
                case 0:
                    viewHolder.messageText.setTextColor(Color.rgb(0, 153, 153));
                    viewHolder.messageText.setTextSize(15f);
                    viewHolder.messageText.setGravity(Gravity.CENTER);
                    break;
                case 1:
                    viewHolder.messageText.setTextColor(Color.RED);
                    viewHolder.messageText.setGravity(Gravity.CENTER);
                    break;
            }

        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        viewHolder.messageText.setText(messages.get(position));
        return convertView;
    }

    public static class MessageViewHolder {
        public TextView messageText;
    }
}
