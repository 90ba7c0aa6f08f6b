/*
 * Lists converted genres, building them from an EventGenreList and reading codes and IDs back out.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

public class EbisEventGenres extends ArrayList<EbisEventGenre> {

    /**
     * Ignores its receiver and returns a new list. Each source genre maps its name to g1, its
     * sub-genre name to g2 and its genre ID to gcode; a source genre with only the name "X" is
     * kept with g1 "X", while one with all three null is dropped.
     */
    public EbisEventGenres createEventGenres(EventGenreList list) {
        EbisEventGenres ebisList = new EbisEventGenres();
        for (EventGenre g : list) {
            EbisEventGenre genre = new EbisEventGenre();
            if (g.getGenreName() != null) {
                genre.setG1(g.getGenreName());
            }

            if (g.getSubGenreName() != null) {
                genre.setG2(g.getSubGenreName());
            }

            if (g.getGenreId() != null) {
                genre.setGcode(g.getGenreId());
            }
            // これで上記のいずれもなければ無視
            if (genre.getG1() != null || genre.getG2() != null || genre.getGcode() != null) {
                ebisList.add(genre);
            }
        }
        return ebisList;
    }

    /**
     * Collects gcode values in list order, skipping nulls and keeping duplicates; an empty list
     * gives an empty result.
     */
    public ArrayList<String> createGenreIdList() {
        final ArrayList<String> genreIdList = new ArrayList<String>();
        for (EbisEventGenre genre : this) {
            String gcode = genre.getGcode();
            if (gcode != null)
                genreIdList.add(gcode);
        }
        return genreIdList;
    }

    /**
     * Reads only the first entry and gives null for an empty list; lists built by
     * createEventGenres never set g1Id, so they give null unless setG1Id was called.
     */
    public String getG1Id() {
        final int size = size();
        if (size == 0) {
            return null;
        }
        return get(0).getG1Id();
    }

    /**
     * Same first-entry rule as getG1Id, reading g2Id instead.
     */
    public String getG2Id() {
        final int size = size();
        if (size == 0) {
            return null;
        }
        return get(0).getG2Id();
    }
}
