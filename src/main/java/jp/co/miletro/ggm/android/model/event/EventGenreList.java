/*
 * Derives a list of genre IDs and a leading genre name from an event's genres.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

public class EventGenreList extends ArrayList<EventGenre> {

    /**
     * Keeps order and duplicates and skips only null IDs.
     */
    public ArrayList<String> createGenreIdList() {
        ArrayList<String> retList = new ArrayList<>();
        for (EventGenre genre : this) {
            if (genre.getGenreId() != null) {
                retList.add(genre.getGenreId());
            }
        }
        return retList;
    }

    /**
     * Looks only at the first genre and returns null when the list is empty or that name is null.
     */
    public String getFirstGenreName() {
        if (this.size() != 0 && this.get(0).getGenreName() != null) {
            return this.get(0).getGenreName();
        } else {
            return null;
        }
    }
}
