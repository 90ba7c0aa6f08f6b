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
     * Only the action rows are styled: the first teal at 15sp, the second red at the layout's size.
     * With a message row first, that row is black at 15sp and cannot be selected. Later rows keep
     * the layout defaults.
     */
    public final LayoutInflater inflater;
    public final boolean withMessage;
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
        this(context, layoutResId, messages, false);
    }

    /**
     * @param withMessage 先頭行がメッセージ（選択不可）のとき true
     */
    public FavoriteMessageAdapterSimple(Context context, int layoutResId, List<String> messages, boolean withMessage) {
        this.withMessage = withMessage;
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

    @Override
    public boolean isEnabled(int position) {
        // Only a message row cannot be selected or clicked; every other row can.
        return !withMessage || position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.messageText = (TextView) convertView.findViewById(R.id.favorite_message_text);
            convertView.setTag(viewHolder);

            switch (withMessage ? position - 1 : position) {
                case -1:
                    viewHolder.messageText.setTextColor(Color.BLACK);
                    viewHolder.messageText.setTextSize(15f);
                    viewHolder.messageText.setGravity(Gravity.CENTER);
                    break;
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
