/*
 * Holds an event's genre codes and names: getGenreName returns g1, getSubGenreName returns g2, and
 * gcode and acode back the two ID getters.
 */
package jp.co.miletro.ggm.android.model.event;

public class EventGenre {

    private String gcode;
    private String g1;
    private String g2;
    private String acode;

    public String getGenreId() {
        return gcode;
    }

    public String getAribGenreId() {
        return acode;
    }

    public String getGenreName() {
        return g1;
    }

    public String getSubGenreName() {
        return g2;
    }
}
