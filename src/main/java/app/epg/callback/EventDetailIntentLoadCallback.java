/*
 * Receives the outcome of an event-detail load started from an intent and pushes it into the
 * presenter and its view. On success it converts the raw detail into an EbisEventDetail stored on
 * the presenter. It resolves the broadcaster from cached station data or starts loading it, and
 * renders the detail and the radiko panel. It then starts the campaign and favorite-state loads
 * and uploads several logs. Every later step reads presenter.eventDetail, so it must be set before
 * anything else touches it.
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
import jp.co.miletro.ggm.android.model.event.DEPRECATED_EventDetail;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EventRadiko;

public class EventDetailIntentLoadCallback implements EventDetailAgent.IEventDetailManagerCallbacks {

    public final EventDetailPresenter presenter;
    public final Intent intent;
    public final Activity activity;

    public EventDetailIntentLoadCallback(EventDetailPresenter presenter, Intent intent, Activity activity) {
        this.presenter = presenter;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onFailed(final GgmError2 error) {

        ((EventDetailActivityView) presenter.view).hideLoading();
        // Only GgmError2.CLIENT gets the client-error screen; any other value, including null,
        // falls through to the generic error.
        if (error == GgmError2.CLIENT) {
            ((EventDetailActivityView) presenter.view).showClientError();
        } else {
            ((EventDetailActivityView) presenter.view).showError();
        }
    }

    @Override
    public void onLoaded(final DEPRECATED_EventDetail d) {
        // ローディング非表示
        ((EventDetailActivityView) presenter.view).hideLoading();

        // データ作成 (eventDetail型にする)
        presenter.eventDetail = new EbisEventDetail();
        // The empty instance only serves as the receiver; the object returned by createEventData
        // replaces it on the presenter.
        presenter.eventDetail = presenter.eventDetail.createEventData(d);
        // お気に入り処理最新化
        presenter.updateBroadcastFavorite();
        //stationデータ取得
        final StationData stationData = StationDataAgent.getInstance().getStationData(TextHelpers.siTypeOf(presenter.eventDetail), presenter.eventDetail.getSid());
        // A missing station entry leaves presenter.broadcaster untouched, so a value set earlier
        // survives.
        if (stationData != null) {
            presenter.broadcaster = stationData.broadcaster;
        }

        // updateDetailView below reads presenter.broadcaster as it is right now, which can still
        // be null while this load is pending.
        if (presenter.broadcaster == null) {
            //放送局情報がない場合は取得する
            final SiType siType = TextHelpers.siTypeOf(presenter.eventDetail);
            final String sid = presenter.eventDetail.getSid();
            EventDetailPresenter.loadBroadcaster(presenter, siType, sid);
        }


        //position取得
        final EventTimePosition position = AdIntegrationUtils.getDetailTimePosition(presenter.eventDetail);

        ((EventDetailActivityView) presenter.view).updateDetailView(presenter.eventDetail, presenter.broadcaster, position);

        //ここでradikoのview反映
        if (TextHelpers.siTypeOf(presenter.eventDetail) == SiType.RADIKO && presenter.eventDetail.getRadiko() != null) {

            ((EventDetailActivityView) presenter.view).showRadikoInfo(presenter.eventDetail.getRadiko());

            // The buttons call below receives true only when position is FUTURE, false for any
            // other position.
            EventRadiko radiko = presenter.eventDetail.getRadiko();

            ((EventDetailActivityView) presenter.view).showRadikoButtons(radiko, (position == EventTimePosition.FUTURE));
        } else {
            ((EventDetailActivityView) presenter.view).hideRadikoInfo();
            ((EventDetailActivityView) presenter.view).hideRadikoButtons();
        }

        // 詳細画面で取得したデータから、キャンペーンリクエスト
        EventDetailPresenter.loadCampaign(presenter, presenter.eventDetail);

        //CoreEvent等作成
        presenter.eventCore = presenter.eventDetail.createEventCore();
        // eventCore is stored on the presenter first, so the favorite-state load and later readers
        // share the same core.
        EventDetailPresenter.loadFavoriteState(presenter, presenter.eventDetail, presenter.eventCore);

        // Home-tap logging runs after the favorite-state load starts and before the ad and
        // internal logs.
        EventDetailPresenter.logHomeTap(presenter, presenter.eventDetail, intent);

        // 広告系ログ
        AdIntegrationUtils.logEventDetailLoad(this.activity, presenter.eventDetail, presenter.sourceId, presenter.fromParams);
        // 内部ログ
        final CalraLin logData = AdIntegrationUtils.createProgramLog("si_detail", presenter.eventDetail.getTitle(), presenter.eventDetail.getContentsId(), presenter.eventDetail.getPid(), presenter.eventDetail.getS());
        ActionLogUploader.instance.upload(logData);

        // ログ出力
        EventDetailPresenter.logDetailView(presenter, presenter.eventDetail);

        // The extra event-detail log is sent only when the presenter has needsSync set.
        if (presenter.needsSync) {
            AdIntegrationUtils.sendEventDetailLog(this.activity, presenter.eventDetail);
        }
    }
}
