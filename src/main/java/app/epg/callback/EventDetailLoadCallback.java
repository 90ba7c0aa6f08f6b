/*
 * Handles the outcome of an event-detail load when an EventCore is already known, feeding the
 * result into the shared presenter and its view. On success it converts the raw detail into an
 * EbisEventDetail on the presenter and resolves the broadcaster from cached station data or starts
 * loading it. It then renders the detail and radiko panel, requests the campaign, and builds the
 * header from presenter.favorited as it stands before the favorite-state load starts with the
 * supplied core. Several logs are uploaded along the way, one only when the presenter has
 * logEnabled set.
 */
package app.epg.callback;

import android.app.Activity;
import android.content.Intent;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.push.util.NewsArticleLogs;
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
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.event.EventRadiko;

public class EventDetailLoadCallback implements EventDetailAgent.IEventDetailManagerCallbacks {

    public final EventDetailPresenter presenter;
    /**
     * Supplied by the caller and passed as is to the favorite-state load; onLoaded never builds
     * its own core.
     */
    public final EventCore core;
    public final Activity activity;
    public final Intent intent;

    public EventDetailLoadCallback(final EventDetailPresenter presenter, final EventCore core, final Activity activity, final Intent intent) {
        this.presenter = presenter;
        this.core = core;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onFailed(final GgmError2 error) {

        ((EventDetailActivityView) presenter.view).hideLoading();
        // CLIENT gets its own screen; every other value, null included, shows the generic error.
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
        // The return value of createEventData replaces the empty receiver instance.
        presenter.eventDetail = presenter.eventDetail.createEventData(d);
        // お気に入り処理最新化
        presenter.updateBroadcastFavorite();
        //stationデータ取得
        final StationData stationData = StationDataAgent.getInstance().getStationData(TextHelpers.siTypeOf(presenter.eventDetail), presenter.eventDetail.getSid());
        // Without a station entry presenter.broadcaster keeps whatever it held before.
        if (stationData != null) {
            presenter.broadcaster = stationData.broadcaster;
        }

        // updateDetailView below uses presenter.broadcaster as it stands now, which may still be
        // null while this load runs.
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

            // The buttons receive true only for a FUTURE position and false for any other.
            EventRadiko radiko = presenter.eventDetail.getRadiko();

                ((EventDetailActivityView) presenter.view).showRadikoButtons(radiko, (position == EventTimePosition.FUTURE));
        } else {
            ((EventDetailActivityView) presenter.view).hideRadikoInfo();
            ((EventDetailActivityView) presenter.view).hideRadikoButtons();
        }

        // The news tap log is uploaded only when logEnabled is set on the presenter.
        if (presenter.logEnabled) {
            final CalraLin logData = NewsArticleLogs.newsSiTapLog(presenter.eventDetail.getTitle(), presenter.eventDetail.getContentsId(), presenter.eventDetail.getPid(), presenter.eventDetail.getS());
            ActionLogUploader.instance.upload(logData);
        }

        // 詳細画面で取得したデータから、キャンペーンリクエスト
        EventDetailPresenter.loadCampaign(presenter, presenter.eventDetail);

        // ヘッダー作成
        presenter.updateHeader(presenter.eventDetail, presenter.favorited);
        //お気に入り情報取得
        EventDetailPresenter.loadFavoriteState(presenter, presenter.eventDetail, core);
        //広告系ログ
        AdIntegrationUtils.logEventDetailLoad(activity, presenter.eventDetail, presenter.sourceId, presenter.fromParams);
        //si詳細ログ
        final CalraLin logData2 = AdIntegrationUtils.createProgramLog("si_detail", presenter.eventDetail.getTitle(), presenter.eventDetail.getContentsId(),  presenter.eventDetail.getPid(), presenter.eventDetail.getS());
        // This si_detail log is uploaded every time, unlike the news tap log above.
        ActionLogUploader.instance.upload(logData2);

        // ログ出力
        EventDetailPresenter.logDetailView(presenter, presenter.eventDetail);

        // Home-tap logging comes last among the logs, after logDetailView.
        EventDetailPresenter.logHomeTap(presenter, presenter.eventDetail, intent);

        // The extra event-detail log goes out only when needsSync is set.
        if (presenter.needsSync) {
            AdIntegrationUtils.sendEventDetailLog(activity, presenter.eventDetail);
        }
    }
}
