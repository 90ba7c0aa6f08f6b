/*
 * Backs a ListView-style list with a list of message strings, where the row position decides the
 * role. The first row is a header that cannot be selected; rows 1 and 2 and row 3 get their own
 * colour and size. getView inflates a row once, styles it by the position it was created for, and
 * keeps its TextView in the tag. Reused rows only get new text.
 */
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
public class FavoriteMessageAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Index order matters: the position-based styling and the disabled first row both assume each
     * message sits at its intended index.
     */
    public final List<String> messages;
    public final int layoutResId;

    /**
     * コンストラクタ
     *
     * @param context     コンテキスト
     * @param layoutResId レイアウトID
     * @param messages    メッセージリスト（IndexはViewの各ポジションに依存しているので注意）
     */
    public FavoriteMessageAdapter(Context context, int layoutResId, List<String> messages) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // The count is the message list size; a null list is not handled.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data, so click handlers must look up the message by
        // position in the messages list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the header; it is neither clickable nor selectable, and every other row
        // is.
        return position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            viewHolder = new MessageViewHolder();
            viewHolder.messageText = (TextView) convertView.findViewById(R.id.favorite_message_text);
            convertView.setTag(viewHolder);

            // Position 0 is black, 12sp and centred. Positions 1 and 2 use Color.rgb(0, 153, 153),
            // 15sp and centred. Position 3 is red and centred at the layout's size. Positions 4
            // and up keep the layout defaults.
            switch (position) {
                case 0:
                    viewHolder.messageText.setTextColor(Color.BLACK);
                    viewHolder.messageText.setTextSize(12f);
                    viewHolder.messageText.setGravity(Gravity.CENTER);
                    break;
                case 1:
                case 2:
                    viewHolder.messageText.setTextColor(Color.rgb(0, 153, 153));
                    viewHolder.messageText.setTextSize(15f);
                    viewHolder.messageText.setGravity(Gravity.CENTER);
                    break;
                case 3:
                    viewHolder.messageText.setTextColor(Color.RED);
                    viewHolder.messageText.setGravity(Gravity.CENTER);
                    break;
            }

        } else {
            // A reused view skips the styling switch and keeps the style it got when it was
            // inflated; only the text below is replaced.
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        viewHolder.messageText.setText(messages.get(position));
        return convertView;
    }

    public static class MessageViewHolder {
        public TextView messageText;
    }
}
