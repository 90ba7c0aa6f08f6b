/*
 * EventReporter extends the listener so one object can both hear the manager and receive
 * per-instance event codes.
 */
package app.banner;

/**
 * Hears BannerManager; EventReporter receives its event codes for an instance.
 */
public interface BannerManagerListener {
    interface EventReporter extends BannerManagerListener {
        void reportEvent(int eventCode, String instanceId);
    }
}
