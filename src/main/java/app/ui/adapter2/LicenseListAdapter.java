/*
 * Lists LicenseItem entries as rows of title and description text in a RecyclerView, with no
 * selection or click handling. onCreateViewHolder inflates item_license and LicenseViewHolder
 * looks up both text views once, so onBindViewHolder only copies the item's two fields into them.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.model.LicenseItem;
import app.util.text.TextHelpers;

public class LicenseListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<LicenseItem> items;

    public LicenseListAdapter(Context context, ArrayList<LicenseItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if(items != null)
            return items.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LicenseViewHolder.
        LicenseViewHolder viewHolder = (LicenseViewHolder)holder;
        LicenseItem item = items.get(position);

        viewHolder.titleText.setText(item.title);
        viewHolder.descriptionText.setText(item.description);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = TextHelpers.inflateView(parent, R.layout.item_license, parent, false);
        return new LicenseViewHolder(root);
    }

    public static class LicenseViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public TextView descriptionText;

        public LicenseViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            descriptionText = itemView.findViewById(R.id.description_text);

        }
    }
}
