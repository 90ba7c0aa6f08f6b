/*
 * Mutable pair of a long time and a name.
 */
package app.model;

public class TimestampedName {
    public long time;
    public String name;
    public TimestampedName(int idx, long time, String name)
    {
        this.time = time;
        this.name = name;

    }

}
