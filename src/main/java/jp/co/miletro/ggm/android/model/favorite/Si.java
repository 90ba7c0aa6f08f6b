/*
 * ArrayList of EventItem with an extra eventItem field, which is read through getEventItem and
 * kept apart from the list contents.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

public class Si extends ArrayList<EventItem> {

    private EventItem eventItem;


    public Si() {
    }

    @Override
    public EventItem get(int index) {
        return super.get(index);
    }


    public EventItem getEventItem() {
        return eventItem;
    }

    public void remove() {
    }
}
