/*
 * Nothing here enforces the order; callers must call markStart before runTimed.
 */
package sdk.task;

/**
 * A task whose duration is measured from markStart until runTimed.
 */
public interface TimedListener {
    void markStart();

    void runTimed();
}
