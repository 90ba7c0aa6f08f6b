/*
 * Holder of an integer id, a label and an optional timestamp that the two-argument constructor
 * leaves null.
 */
package app.model;

public class KeyedItem {
    public int id;
    public Long timestamp;
    public String label;

    public KeyedItem(int id, Long timestamp, String label) {
        this.id = id;
        this.timestamp = timestamp;
        this.label = label;
    }

    public KeyedItem(int id, String label) {
        this.id = id;
        this.timestamp = null;
        this.label = label;
    }
}
