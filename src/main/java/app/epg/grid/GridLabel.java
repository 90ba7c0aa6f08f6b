/*
 * Holds one label string, set through the constructor.
 */
package app.epg.grid;

public class GridLabel {

    public String label;

    public GridLabel(String label) {
        this.label = label;
    }
}
