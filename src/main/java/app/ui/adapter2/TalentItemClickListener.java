/*
 * Forwards a tap on a talent card to the adapter's listener, cast to the activity's
 * TalentActionHandler, passing the talent and the source "image". With no listener the tap is
 * ignored.
 */
package app.ui.adapter2;

import android.view.View;

import app.callbacks.Provider;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.EventTalent;

public class TalentItemClickListener implements View.OnClickListener {

    public final TalentListAdapter adapter;
    public final EventTalent talent;

    public TalentItemClickListener(TalentListAdapter adapter, EventTalent talent) {
        this.adapter = adapter;
        this.talent = talent;
    }

    @Override
    public void onClick(View view) {
        Provider listener = adapter.listener;

        // A listener of any other type fails with ClassCastException at the cast.
        if(listener != null){
            EventTalent talent = this.talent;
            ((EventDetailActivity.TalentActionHandler)listener).onTalentClick(talent, "image");
        }
    }
}
