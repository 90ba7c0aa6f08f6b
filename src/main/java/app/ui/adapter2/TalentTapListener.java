/*
 * Handles a tap on a favorite talent row. It logs a talent_tap event, finds the matching Talent in
 * the activity's favorite manager, and opens TalentDetailActivity. The screen gets an EventTalent
 * built from that talent, plus the item's SI type, service id, event id and program date. The
 * adapter's listener must be a FavoriteEditCallbackHolder2, whose host activity supplies the
 * favorite manager and starts the screen.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.calralin.ActionLogUploader;
import app.callbacks.Reader2;
import app.epg.callback.FavoriteEditManager;
import app.ui.listeners.FavoriteEditCallbackHolder2;
import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventTalent;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.model.talent.Talent;

public class TalentTapListener implements View.OnClickListener {
    public final FavoriteAdapter adapter;
    public final DisplayEditFavoriteItem item;
    public final int position;

    public TalentTapListener(FavoriteAdapter adapter,
                              DisplayEditFavoriteItem item,
                              int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Reader2 c = adapter.listener;
        FavoriteEditCallbackHolder2 listener = (FavoriteEditCallbackHolder2) c;
        FavoriteEditActivity owner = listener.host.activity;

        FavoriteEditManager favoriteEditManager = owner.favoriteFilter;
        // The favorite manager must exist; a null one throws NullPointerException before any log
        // is sent.
        Objects.requireNonNull(favoriteEditManager);
        // Behavior log for the talent tap
        String title = item.getTitle();
        String id = item.getId();
        // The item's title is logged as the talent name and its id as talentId.
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "talent_tap");
        map.put("name", title);
        map.put("talentId", id);
        CalraLin log = new CalraLin("favorite_edit", map);
        ActionLogUploader.instance.upload(log);

        String targetId = item.getTargetId();
        Integer typeCode = null;
        Talent talent = null;
        // A talent matches when its id, as text, equals targetId. With no match, talent stays null
        // and the switch below throws NullPointerException.
        for (Talent t : favoriteEditManager.talents) {
            if (String.valueOf(t.getId()).equals(targetId)) {
                talent = t;
            }
        }
        // The source kind's ordinal maps to the code sent on: ordinals 0 and 1 keep their value, 2
        // becomes 10 and 3 becomes 11. Any other ordinal leaves typeCode null.
        switch (talent.getSourceKind().ordinal()) {
            case 0:
                typeCode = 0;
                break;
            case 1:
                typeCode = 1;
                break;
            case 2:
                typeCode = 10;
                break;
            case 3:
                typeCode = 11;
                break;
            default:
                break;
        }

        // Start TalentDetailActivity
        EventTalent eventTalent = new EventTalent();
        eventTalent.setmTalentId(talent.getId());
        eventTalent.setmTalentName(talent.getName());
        eventTalent.setmTalentImageUrl(talent.getPurl());
        eventTalent.setmSourceKind(typeCode);

        Intent i = new Intent(owner, TalentDetailActivity.class);
        i.putExtra("EVENT_TALENT", eventTalent);
        // The SI type is sent as a decimal string, and the service id as its String.valueOf text.
        i.putExtra("SI_TYPE", Integer.toString(item.getSiType()));
        i.putExtra("SERVICE_ID", String.valueOf(item.getServiceId()));
        i.putExtra("EVENT_ID", item.getEventId());
        i.putExtra("PROGRAM_DATE", item.getProgramDate());
        owner.startActivity(i);
    }
}
