/*
 * Opens the event detail screen for one event key and, when the event is found, uploads a tap
 * action log. run looks up the EpgEvent through EpgEventAgent and fills intent extras from it. It
 * chooses between EBIS_ID and CONTENT_ID from the presenter's current genre and the event's SI
 * type, then starts the activity. The log is built only after startActivity, and only for a found
 * event.
 */
package app.epg.callback;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import app.util.DateFormatter;
import app.util.text.TextHelpers;
import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.agent.EpgEventAgent;
import jp.co.miletro.ggm.android.agent.ShadeDataAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.epg.EpgEvent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

public class EventDetailLauncher implements Runnable {

    public final EpgPresenterImpl presenter;
    public final Activity activity;
    public final String eventKey;

    public EventDetailLauncher(EpgPresenterImpl presenter, Activity activity, String eventKey) {
        this.presenter = presenter;
        this.activity = activity;
        this.eventKey = eventKey;
    }

    @Override
    public void run() {

        Activity activity = this.activity;
        EpgPresenterImpl presenter = this.presenter;
        String eventId = this.eventKey;

        Intent intent = new Intent(activity, EventDetailActivity.class);

        // The new EpgEvent is replaced by the lookup result on the next statement; that result can
        // be null, so each later use checks for null.
        EpgEvent epgEvent = new EpgEvent();
        // eventKey を元に番組情報を取得する

        epgEvent = EpgEventAgent.getInstance().getEbisEpgEventList(eventId);

        if (null != epgEvent) {
            intent.putExtra("SI_TYPE", epgEvent.getSiType().getValue());
            intent.putExtra("SERVICE_ID", epgEvent.getServiceId());
            intent.putExtra("EVENT_ID", epgEvent.getEventId());
            intent.putExtra("GGM_GROUP_ID", CalraLinPreferences.getEpgAreaCode(presenter.currentGenre, epgEvent.getSiType()));
            // 番組開始日時
            intent.putExtra("PROGRAM_DATE", DateFormatter.formatDayKey(epgEvent.getStartDateString()));
        }

        //CUSTOM以外のCSP・ラジコ枠 → CONTENT_ID
        //それ以外 → EBIS_ID
        if (presenter.currentGenre.getSiType() == SiType.CUSTOM || epgEvent == null || (epgEvent.getSiType() != SiType.CSP && epgEvent.getSiType() != SiType.RADIKO)) {
            // Reached when the genre is CUSTOM, the event was not found, or its SI type is neither
            // CSP nor RADIKO; for example, a CSP event under a non-CUSTOM genre takes the CSP
            // branch instead.
            intent.putExtra("EBIS_ID", eventId);
            // A found event's own content id is sent alongside the EBIS_ID; a null content id is
            // simply left out.
            if (epgEvent != null && epgEvent.getContentId() != null) {
                intent.putExtra("CONTENT_ID", epgEvent.getContentId());
            }
        } else if (epgEvent.getSiType() == SiType.CSP) {
            // For CSP, as for RADIKO below, the event key itself travels as CONTENT_ID and no
            // EBIS_ID is sent.
            intent.putExtra("CONTENT_ID", eventId);
        } else if (epgEvent.getSiType() == SiType.RADIKO) {
            intent.putExtra("CONTENT_ID", eventId);
        }

        // ログ起動元画面
        intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getNewLogScreenName(activity));
        intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));

        // The detail screen opens even when the lookup returned null; only the log below needs the
        // event, hence the return after this call.
        activity.startActivity(intent);
        if (epgEvent == null) {
            return;
        }
        final boolean shadeflag = ShadeDataAgent.getInstance().isEventDetailExists(epgEvent);

        //ログ
        {
            final String source = AdIntegrationUtils.getNewLogScreenName(activity);
            final String title = epgEvent.getTitle();
            final String contentId = epgEvent.getContentId();
            final String programId = epgEvent.getProgramId();
            final String programDate = epgEvent.getProgramEventDateString();
            // shadeflag is sent as the string "1" when ShadeDataAgent reports detail data for the
            // event, else "0".
            final String shade = String.valueOf(shadeflag ? 1 : 0);

            // The map starts with the category and action pairs, then the five event fields are
            // appended in order.
            final LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs(
                    "category", "event", "action", "si_tap");
            map.put("title", title);
            map.put("contentsId", contentId);
            map.put("programId", programId);
            map.put("programDate", programDate);
            map.put("shadeflag", shade);

            // The log source is the launching activity's new-log screen name, the same value
            // passed as NEW_LOG_FROM_SCREEN.
            final CalraLin log = new CalraLin(source, map);
            ActionLogUploader.instance.upload(log);
        }

    }
}
