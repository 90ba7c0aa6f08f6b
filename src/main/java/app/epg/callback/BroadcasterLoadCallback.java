/*
 * Receives the result of an asynchronous broadcaster load for the event detail screen. On success
 * it stores the broadcaster on the shared presenter and redraws the one-seg panel from that
 * presenter's current event detail. A failure is ignored and leaves the presenter unchanged.
 */
package app.epg.callback;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.Broadcaster;

public class BroadcasterLoadCallback implements StationDataAgent.IBroadcasterLoadCallbacks {

    public final EventDetailPresenter presenter;

    public BroadcasterLoadCallback(EventDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(Broadcaster broadcaster) {
        presenter.broadcaster = broadcaster;

        // The view must be an EventDetailActivityView; any other view type makes this cast throw
        // ClassCastException.
        EventDetailActivity activity = ((EventDetailActivityView) presenter.view).activity;
        activity.updateOneSegPanel(
                presenter.eventDetail,
                presenter.broadcaster
        );
    }

    @Override
    public void onFailed(DEPRECATED_GgmError error) {
    }
}
