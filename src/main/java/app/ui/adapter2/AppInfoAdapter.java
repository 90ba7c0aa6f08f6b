/*
 * Supplies RecyclerView rows for a list of app-info settings entries, each shown as a
 * SettingsItemPanel titled with the entry's text. Binding gives each panel an
 * OtherMenuClickListener that holds this adapter and the row position. When tapped, that listener
 * reads the entry back from appInfos and uses the host passed in here, so both must still be valid
 * at tap time.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.text.TextHelpers;
import app.callbacks.Parser;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.AppInfoViewData;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class AppInfoAdapter extends RecyclerView.Adapter {

    public Parser host;

    public Context context;
    public ArrayList<AppInfoViewData> appInfos = new ArrayList<>();
    public SettingsItemPanel.SettingsPanelListener panelListener;

    public AppInfoAdapter(
            Context context,
            ArrayList<AppInfoViewData> appInfos1,
            SettingsItemPanel.SettingsPanelListener listener1,
            Parser host,
            RecyclerView recyclerView
    ) {
        this.context = context;
        this.panelListener = listener1;
        this.host = host;
        // A null or empty list is not stored, so appInfos keeps its own empty list and
        // getItemCount returns 0.
        if (appInfos1 != null && appInfos1.size() != 0) {
            appInfos = appInfos1;
        }
    }

    @Override
    public int getItemCount() {
        return appInfos == null ? 0 : appInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfoViewHolder appInfoViewHolder = (AppInfoViewHolder) holder;
        appInfoViewHolder.panel.setOnSettingsPanelListener(panelListener);

        appInfoViewHolder.panel.setTitleTextView(appInfos.get(position).getText());

        // This replaces the panelListener set above, so a tap reaches only the
        // OtherMenuClickListener carrying this row's position.
        appInfoViewHolder.panel.setOnSettingsPanelListener(new OtherMenuClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = TextHelpers.inflateView(parent, R.layout.item_app_info_settings, parent, false);
        return new AppInfoViewHolder(view);
    }

    public static class AppInfoViewHolder extends RecyclerView.ViewHolder {
        public SettingsItemPanel panel;

        public AppInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setEnabled(true);
            panel = itemView.findViewById(R.id.app_info_panel);
        }
    }
}
