/*
 * A guarded task that calls the controller's release, so a failure while releasing is logged
 * rather than thrown.
 */
package ad.view;

/**
 * After an error, releases the ad's views and its hold on the cached ad on the main thread.
 */
public final class ResetRunnable extends GuardedRunnable {

    public final AdController2 controller;

    public ResetRunnable(AdController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        this.controller.release();
    }
}
