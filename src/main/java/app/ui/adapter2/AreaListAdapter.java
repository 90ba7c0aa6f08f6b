/*
 * Shows a list of AreaData names in a RecyclerView and routes every row click to one shared
 * View.OnClickListener. Each bind attaches an AreaItemClickListener that tags the row with its
 * position before calling that listener, so the listener finds the area through the tag rather
 * than through any state of its own.
 */
package app.ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.model.AreaData;

public class AreaListAdapter extends RecyclerView.Adapter{

    public ArrayList<AreaData> areas;
    public View.OnClickListener clickListener;

    public AreaListAdapter(ArrayList<AreaData> areaList, View.OnClickListener listener){
        this.areas = areaList;
        this.clickListener = listener;
    }


    @Override
    public int getItemCount() {
        // areas must be non-null, since there is no null guard here.
        return this.areas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaViewHolder viewHolder = (AreaViewHolder)holder;
        viewHolder.regionText.setText(this.areas.get(position).getName());
        viewHolder.itemView.setOnClickListener(new AreaItemClickListener(this, viewHolder, position));
        // A row whose name equals this fixed label gets the GPS button background, and any other
        // row gets the rounded one. Both branches set a background, so a recycled row does not
        // keep the style of the row it showed before.
        if(areas.get(position).getName().equals("GPSで現在地に設定する")){
            viewHolder.regionText.setBackgroundResource(R.drawable.registration_gps_button);
        } else {
            viewHolder.regionText.setBackgroundResource(R.drawable.registration_rounded_button);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = TextHelpers.inflateView(parent, R.layout.layout_register_screen_region_list_item, parent, false);

        return new AreaViewHolder(root);
    }

    /**
     * ViewHolder
     */
    public class AreaViewHolder extends RecyclerView.ViewHolder {

        public TextView regionText;

        public AreaViewHolder(View itemView) {
            super(itemView);
            regionText = itemView.findViewById(R.id.region);

        }
    }
}
