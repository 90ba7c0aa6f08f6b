/*
 * Holds one favourite entry as Gson builds it from the favourites API response and exposes its
 * fields through read-only getters.
 */
package jp.co.miletro.ggm.android.model.favorite;

/**
 * One registered favourite (series, si or talent) as the favourites API returns it (Gson: keys are
 * the field names).
 */
public class EventItem {
    /** The favourite item's own id (used to edit or delete it). */
    private String id;
    /** The registered programme, series or talent id. */
    private String targetId;
    private String title;
    private boolean notifyOn;

    /**
     * Gson can use this no-argument constructor, so any key absent from the JSON leaves its field
     * at the Java default.
     */
    public EventItem() {
    }

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * false when the response lacks notifyOn.
     */
    public boolean isNotify() {
        return notifyOn;
    }
}
