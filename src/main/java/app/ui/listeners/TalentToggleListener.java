/*
 * Click handler that toggles the event detail talent list between showing all talents and the
 * shorter list, and sets the toggle text to match.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.adapter2.TalentListAdapter;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;

public class TalentToggleListener implements View.OnClickListener {
    public final EventDetailActivity activity;

    public TalentToggleListener(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state is read from the activity's adapter, but the change goes through the
        // presenter's view back to its activity; the cast requires that view to be an
        // EventDetailActivityView.
        if (activity.talentAdapter.showAll) {
            EventDetailActivityView detailView = (EventDetailActivityView) activity.presenter.view;
            TalentListAdapter adapter = detailView.activity.talentAdapter;
            if (adapter.showAll) {
                adapter.showAll = false;
                adapter.notifyDataSetChanged();
            }
            // The label reads "show all talents" after collapsing and "close" after expanding.
            detailView.activity.mSwitchTalentText.setText("すべてのタレントを表示");
        } else {
            EventDetailActivityView detailView = (EventDetailActivityView) activity.presenter.view;
            TalentListAdapter adapter = detailView.activity.talentAdapter;
            if (!adapter.showAll) {
                adapter.showAll = true;
                adapter.notifyDataSetChanged();
            }
            detailView.activity.mSwitchTalentText.setText("閉じる");
        }
    }
}
