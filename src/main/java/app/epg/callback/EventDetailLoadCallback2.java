/*
 * Handles the outcome of loading one event's detail for the detail screen. On failure it hides the
 * loading indicator and shows either a client error or a general error. On success it stores the
 * detail on the shared presenter, takes the broadcaster from cached station data or starts a
 * separate load for it, and fills the detail view. It then shows or hides the radio panels, starts
 * the campaign and favorite-state loads, and sends the view logs. Much of this work goes through
 * static helpers on EventDetailPresenter, which read and write the same presenter fields.
 */
package app.epg.callback;

import android.app.Activity;
import android.content.Intent;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.station.StationData;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.EventDetailAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.enums.EventTimePosition;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;

public class EventDetailLoadCallback2
        implements EventDetailAgent.IEbisEventDetailManagerCallbacks {

    public final EventDetailPresenter presenter;
    public final Activity activity;
    public final Intent intent;

    public EventDetailLoadCallback2(EventDetailPresenter presenter, Activity activity, Intent intent) {
        this.presenter = presenter;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onFailed(GgmError2 error) {
        ((EventDetailActivityView) presenter.view).hideLoading();

        // Only the CLIENT error gets its own message; every other error value, including null,
        // falls through to the general error screen.
        if (error == GgmError2.CLIENT) {
            ((EventDetailActivityView) presenter.view).showClientError();
        } else {
            ((EventDetailActivityView) presenter.view).showError();
        }
    }

    @Override
    public void onLoaded(EbisEventDetail eventDetail) {
        ((EventDetailActivityView) presenter.view).hideLoading();

        // This is set first because every step below reads the detail through
        // presenter.eventDetail.
        presenter.eventDetail = eventDetail;

        presenter.updateBroadcastFavorite();

        StationData stationData = StationDataAgent.getInstance().getStationData(
                TextHelpers.siTypeOf(presenter.eventDetail),
                presenter.eventDetail.getSid());

        // A cache miss leaves any broadcaster already on the presenter in place rather than
        // clearing it.
        if (stationData != null) {
            presenter.broadcaster = stationData.broadcaster;
        }

        // When no broadcaster is known, an asynchronous load is started, and the detail view below
        // is still drawn at this point with a null broadcaster.
        if (presenter.broadcaster == null) {
            SiType type = TextHelpers.siTypeOf(presenter.eventDetail);
            String sid = presenter.eventDetail.getSid();
            EventDetailPresenter.loadBroadcaster(presenter, type, sid);
        }

        EventTimePosition position = AdIntegrationUtils.getDetailTimePosition(presenter.eventDetail);

        ((EventDetailActivityView) presenter.view).updateDetailView(
                presenter.eventDetail,
                presenter.broadcaster,
                position
        );

        // The radio panels need both the RADIKO source type and a non-null radio payload; the
        // buttons get a flag that is true only when the event lies in the future.
        if (TextHelpers.siTypeOf(presenter.eventDetail) == SiType.RADIKO &&
                presenter.eventDetail.getRadiko() != null) {
            ((EventDetailActivityView) presenter.view).showRadikoInfo(
                    presenter.eventDetail.getRadiko()
            );
            ((EventDetailActivityView) presenter.view).showRadikoButtons(
                    presenter.eventDetail.getRadiko(),
                    position == EventTimePosition.FUTURE
            );
        } else {
            ((EventDetailActivityView) presenter.view).hideRadikoInfo();
            ((EventDetailActivityView) presenter.view).hideRadikoButtons();
        }


        EventDetailPresenter.loadCampaign(presenter, presenter.eventDetail);

        // The event core is built after the campaign load starts and before the favorite-state
        // load, which takes it as an argument.
        presenter.eventCore = presenter.eventDetail.createEventCore();

        EventDetailPresenter.loadFavoriteState(presenter, presenter.eventDetail, presenter.eventCore);

        // ログ
        AdIntegrationUtils.logEventDetailLoad(
                activity,
                presenter.eventDetail,
                presenter.sourceId, presenter.fromParams);

        CalraLin log = AdIntegrationUtils.createProgramLog(
                "si_detail",
                presenter.eventDetail.getTitle(),
                presenter.eventDetail.getContentsId(),
                presenter.eventDetail.getPid(),
                presenter.eventDetail.getS());
        ActionLogUploader.instance.upload(log);

        EventDetailPresenter.logDetailView(presenter, presenter.eventDetail);
        EventDetailPresenter.logHomeTap(presenter, presenter.eventDetail, intent);

        if (presenter.needsSync) {
            AdIntegrationUtils.sendEventDetailLog(activity, presenter.eventDetail);
        }
    }
}
