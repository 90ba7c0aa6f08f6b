/*
 * Template for tasks: subclasses put their work in execute, and the final run wraps that work in a
 * catch-all.
 */
package ad.view;

/**
 * A task whose failure is logged instead of thrown, so it cannot take down the thread it runs on.
 */
public abstract class GuardedRunnable implements Runnable {

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            ErrorReporter.logError(t);
        }
    }
}
