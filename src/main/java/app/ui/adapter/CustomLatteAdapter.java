/*
 * Lists SearchEntry items in item_custom_latte_settings rows, each with a URL-loaded icon and a
 * text label, reusing recycled rows through a ViewHolder kept as the view tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

import app.search.model.SearchEntry;

import java.util.List;

public class CustomLatteAdapter extends ArrayAdapter<SearchEntry> {

    public LayoutInflater inflater;

    public CustomLatteAdapter(Context context, List<SearchEntry> data) {
        // The same layout and text id are inflated and looked up in getView, so the base adapter
        // and this class agree on the row.
        super(context, R.layout.item_custom_latte_settings, com.ipg.gguide.dcm_app.android.R.id.text, data);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are found once. A recycled row already carries its
        // ViewHolder as its tag, so no lookups run again.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_custom_latte_settings, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.chIcon);
            holder.text = (TextView) convertView.findViewById(com.ipg.gguide.dcm_app.android.R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchEntry entry = getItem(position);

        // Both views are set on every call, because a recycled row still shows the previous item's
        // text and image.
        holder.text.setText(entry.url);
        AdIntegrationUtils.loadImageUrl(holder.icon, entry.description);

        return convertView;
    }

    /**
     * Caches the two child views of one row.
     */
    public class ViewHolder {
        public TextView text;
        public ImageView icon;
    }

}
