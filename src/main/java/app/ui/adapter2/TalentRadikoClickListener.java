/*
 * Handles a tap on a talent's radio programme row. It builds an EventCore from the row's detail
 * and opens EventDetailActivity with that event's identifiers and the talent ID. It then logs the
 * tap. Nothing happens while the parent adapter's listener is null. A non-null listener must be a
 * TalentDetailActivity.RadikoProgramListener, whose outer activity supplies the presenter and
 * talent ID.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import app.callbacks.Sender;
import app.calralin.ActionLogUploader;
import app.epg.callback.TalentReminder;
import app.push.util.PushHelper;
import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.talent.TalentRadikoProgramsDetail;

public class TalentRadikoClickListener implements View.OnClickListener {
    public final TalentProgramAdapter parentAdapter;
    public final TalentRadikoProgramsDetail detail;
    /**
     * Position of the row within the adapter's list; it is stored zero-based.
     */
    public final int position;

    public TalentRadikoClickListener(TalentProgramAdapter parentAdapter, TalentRadikoProgramsDetail detail, int position) {
        this.parentAdapter = parentAdapter;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Sender listener = parentAdapter.listener;
        if (listener != null) {
            EventCore eventCore = detail.createEventCore();

            // The log uses a one-based position, so the first row is reported as 1.
            int position = this.position + 1;
            String contentId = detail.getContentId();

            // タレント関連番組の詳細画面へ遷移
            TalentDetailActivity activity = ((TalentDetailActivity.RadikoProgramListener) listener).outer;
            // The presenter holds the talent ID, which goes both into the Intent as FROM_TALENT_ID
            // and into both action logs.
            TalentReminder viewModel = activity.presenter;
            Intent intent = new Intent(activity, EventDetailActivity.class);
            intent.putExtra("CONTENT_ID", contentId);
            // SI_TYPE is the numeric value of the event's SI type; the same value is turned into a
            // string for the CalraLin log below.
            intent.putExtra("SI_TYPE", eventCore.getSiType().getValue());
            intent.putExtra("SERVICE_ID", eventCore.getServiceId());
            intent.putExtra("EVENT_ID", eventCore.getEventId());
            intent.putExtra("PROGRAM_DATE", eventCore.getProgramDateString());
            intent.putExtra("FROM_TALENT_ID", viewModel.talentId);
            // The current screen's name is passed so the detail screen can record where it was
            // opened from.
            intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));
            activity.startActivity(intent);

            // 行動ログの送信
            PushHelper.logTapProgram(activity, viewModel.talentId, eventCore, position);
            // The tap is logged twice: through PushHelper.logTapProgram with the
            // position, and as a CalraLin through ActionLogUploader without it.
            CalraLin log = PushHelper.talentDetailLog(viewModel.talentId, Integer.toString(eventCore.getSiType().getValue()),
                    eventCore.getProgramDateString(), eventCore.getServiceId(), eventCore.getEventId());
            ActionLogUploader.instance.upload(log);
        }
    }
}
