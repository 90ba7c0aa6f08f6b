/*
 * Holds a single note string of an event behind a getter.
 */
package jp.co.miletro.ggm.android.model.event;

public class EventNote {

    private String note;

    public String getNote() {
        return note;
    }
}
