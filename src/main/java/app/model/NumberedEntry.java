/*
 * Mutable holder of a long value, a name and a count that starts null.
 */
package app.model;

public class NumberedEntry {
    public long value;
    public String name;
    public Long count;
    public NumberedEntry(int idx, long v, String n) {
        this.value = v;
        this.name = n;
    }
}
