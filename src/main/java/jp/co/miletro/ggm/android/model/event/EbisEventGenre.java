/*
 * Holds one genre entry as a code, top and sub genre names and their IDs, each a string with a
 * plain getter and setter. EbisEventGenres.createEventGenres fills only the two names and the
 * code; the two IDs are set only through their setters.
 */
package jp.co.miletro.ggm.android.model.event;

public class EbisEventGenre {
    private String gcode;
    private String g2;
    private String g2Id;
    private String g1;
    private String g1Id;

    public EbisEventGenre() {
    }

    public String getG1() {
        return g1;
    }

    public String getG1Id() {
        return g1Id;
    }

    public String getG2() {
        return g2;
    }

    public String getG2Id() {
        return g2Id;
    }

    public String getGcode() {
        return gcode;
    }

    public void setG1(String g1) {
        this.g1 = g1;
    }

    public void setG1Id(String g1_id) {
        this.g1Id = g1_id;
    }

    public void setG2(String g2) {
        this.g2 = g2;
    }

    public void setG2Id(String g2_id) {
        this.g2Id = g2_id;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

}
