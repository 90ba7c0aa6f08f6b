/*
 * ArrayList of EventItem that also carries a separate eventItem field, read through getEventItem
 * and independent of the list contents.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

public class Talent extends ArrayList<EventItem> {

    private EventItem eventItem;


    public Talent() {
    }

    public EventItem get(int index) {
        return super.get(index);
    }

    public EventItem getEventItem() {
        return eventItem;
    }

    public void remove() {
    }
}
