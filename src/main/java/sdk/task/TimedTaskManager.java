/*
 * One shared list that register appends to; nothing removes entries, and registering a listener
 * twice stores it twice.
 */
package sdk.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the timed tasks that register themselves.
 */
public final class TimedTaskManager {
    public static final TimedTaskManager instance = new TimedTaskManager();

    /**
     * A copy-on-write list lets others iterate while tasks register, each loop seeing a snapshot.
     */
    public final List<TimedListener> listeners = new CopyOnWriteArrayList<>();

    public void register(TimedListener listener) {
        listeners.add(listener);
    }
}
