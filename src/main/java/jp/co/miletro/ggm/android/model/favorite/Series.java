/*
 * ArrayList of EventItem carrying an extra eventItem reference; get keeps ArrayList behaviour and
 * throws IndexOutOfBoundsException for any index outside 0 to size minus 1.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

public class Series extends ArrayList<EventItem> {

    private EventItem eventItem;
    private Integer countItem;

    public EventItem getEventItem() {
        return eventItem;
    }

    @Override
    public EventItem get(int index) {
        return super.get(index);
    }

    public void remove() {}
}
