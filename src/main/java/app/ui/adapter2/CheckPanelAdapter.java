/*
 * Feeds a list widget with string titles, each drawn in a SettingsCheckPanel, and marks the row at
 * selectedPosition as checked. Row views are recycled through a holder kept in the view tag. The
 * check state is worked out again on every getView call from selectedPosition rather than stored
 * per row, so changing selectedPosition and refreshing the list moves the check.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.widget.settings.SettingsCheckPanel;

public class CheckPanelAdapter extends BaseAdapter {

    /**
     * Holder
     */
    public static class CheckPanelHolder {
        public SettingsCheckPanel checkPanel;
    }

    public final LayoutInflater inflater;

    public final int layoutResId;

    public ArrayList<String> items;

    /**
     * Index of the checked row; a value outside 0..getCount()-1 leaves every row unchecked.
     */
    public int selectedPosition;


    /**
     * Constructor
     * @param context Context
     * @param position Indicate check position
     * @param items List items
     * @param layoutResId Layout ResId
     */
    public CheckPanelAdapter(Context context, int position, ArrayList<String> items, int layoutResId){

        super();

        // The inflater is fetched once here and reused for every new row created in getView.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.selectedPosition = position;
        this.items = items;
        this.layoutResId = layoutResId;
    }


    /**
     *
     * Override
     *
     */


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1. ConvertView が Null ならば、view.inflate で作成。
        //    合わせて、holder も作成して、convertView のタグへ登録しておく
        // 2. convertView が Null では無いなら、再利用なので holder のみ取り出す。
        CheckPanelHolder holder;
        if (null == convertView) {
            convertView = this.inflater.inflate(this.layoutResId, parent, false);
            holder = new CheckPanelHolder();
            holder.checkPanel = convertView.findViewById(R.id.cs_settings_check_panel);
            convertView.setTag(holder);
        }
        else {
            holder = (CheckPanelHolder)convertView.getTag();
        }

        // The layout passed as layoutResId must contain R.id.cs_settings_check_panel, otherwise
        // checkPanel is null here.
        holder.checkPanel.setTitleTextView(items.get(position));

        if(this.selectedPosition == position) {

            //チェックの表示などはsetChecked(boolean)にまかせる
            //アダプタでのチェック状態の保持を行うコードは不要
            holder.checkPanel.setChecked(true);
        }
        else{
            //チェック解除
            holder.checkPanel.checkedTextView.setCheckMarkDrawable(0);
            // Both the check mark drawable and the checked flag are cleared, because a recycled
            // view may still show the check from its previous row.
            holder.checkPanel.checkedTextView.setChecked(false);
        }

        return convertView;
    }


}
