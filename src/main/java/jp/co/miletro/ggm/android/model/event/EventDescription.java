/*
 * Holds one titled note from a broadcast event's description, exposed through read-only getters.
 */
package jp.co.miletro.ggm.android.model.event;

public class EventDescription {

    private String title;
    private String note;

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }
}
