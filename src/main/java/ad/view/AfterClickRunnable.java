/*
 * A Runnable that, when run, asks its AdController2 to close the full-screen ad and does nothing
 * else.
 */
package ad.view;

/**
 * Closes the full-screen ad after a click has been handled.
 */
public final class AfterClickRunnable implements Runnable {
    public final AdController2 controller;

    public AfterClickRunnable(AdController2 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.closeFullScreen();
    }
}
