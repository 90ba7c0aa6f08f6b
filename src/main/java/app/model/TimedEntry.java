/*
 * Mutable holder of an entry's id, start time, name and enabled and premium flags, all set through
 * the constructor.
 */
package app.model;

public class TimedEntry {
    public int id;
    public long startTime;
    public String name;
    public boolean isEnabled;
    public boolean isPremium;

    public TimedEntry(int id, long startTime, String name, boolean isEnabled, boolean isPremium) {
        this.id = id;
        this.startTime = startTime;
        this.name = name;
        this.isEnabled = isEnabled;
        this.isPremium = isPremium;
    }
}
