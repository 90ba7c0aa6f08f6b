package app.epg.view;

/**
 * What the EPG presenter asks of its screen.
 */
public interface EpgViewCallback {
    void setHeaderLoading(boolean visible);

    void showServerError();
}
