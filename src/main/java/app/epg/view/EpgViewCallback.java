/*
 * Lets the presenter toggle header navigation and report a server failure without depending on the
 * screen's class.
 */
package app.epg.view;

/**
 * What the EPG presenter asks of its screen.
 */
public interface EpgViewCallback {
    void setHeaderNavigationEnabled(boolean enabled);

    void showServerError();
}
