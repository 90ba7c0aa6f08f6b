/*
 * Item click handler for the favorite CS settings list: the tapped position becomes the adapter's
 * selection, the stored user setting and the activity's csType, so all three hold the same index.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter2.CheckPanelAdapter;
import jp.co.miletro.ggm.android.activity.FavoriteCsSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;

public class FavoriteCsItemClickListener implements AdapterView.OnItemClickListener {
    public final FavoriteCsSettingsActivity activity;

    public FavoriteCsItemClickListener(FavoriteCsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckPanelAdapter adapter = activity.adapter;
        adapter.selectedPosition = position;
        // notifyDataSetChanged rebinds every row, so both the old and the new selected rows are
        // redrawn.
        adapter.notifyDataSetChanged();
        UserSettingAgent.getInstance().setShowFavoriteCs(position);
        activity.csType = position;
    }
}
