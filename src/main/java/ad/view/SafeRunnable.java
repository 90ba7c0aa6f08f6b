package ad.view;

/**
 * A runnable whose step, showNext, never throws out of run: a failure goes to the error log.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            showNext();
        } catch (final Throwable e) {
            ErrorReporter.logError(e);
        }
    }

    public abstract void showNext();
}
