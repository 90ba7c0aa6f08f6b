/*
 * Handles a click on one area row by stamping the row view with its adapter position and then
 * handing the click to the adapter's shared listener.
 */
package app.ui.adapter2;

import android.view.View;

public class AreaItemClickListener implements View.OnClickListener {

    public final AreaListAdapter adapter;
    public final AreaListAdapter.AreaViewHolder holder;
    public final int position;

    public AreaItemClickListener(AreaListAdapter adapter, AreaListAdapter.AreaViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tag is set before delegating so the shared listener can read the position back from
        // view.getTag().
        this.holder.itemView.setTag(Integer.valueOf(this.position));
        this.adapter.clickListener.onClick(view);
    }

}
