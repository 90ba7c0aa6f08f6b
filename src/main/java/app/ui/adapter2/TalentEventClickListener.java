/*
 * Handles a tap on a program in a talent's program list. It opens the event detail screen for that
 * program and then records the tap in two logs. The callback, owning activity and talent id come
 * from the adapter's listener, which must be a TalentDetailClickCallback; a null listener makes
 * the tap do nothing. The EventCore is created once per tap and feeds both the intent extras and
 * the logs.
 */
package app.ui.adapter2;

import android.content.Intent;
import android.view.View;

import ads.integration.AdIntegrationUtils;
import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity;
import jp.co.miletro.ggm.android.activity.TalentDetailActivity.TalentDetailClickCallback;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.talent.TalentProgramsDetail;

/**
 * Listener for when an Event is clicked.
 */
public class TalentEventClickListener implements View.OnClickListener {
    public final TalentProgramsAdapter holder;
    public final TalentProgramsDetail detail;
    /**
     * Zero-based row position; the tap log receives it as position + 1.
     */
    public final int position;

    public TalentEventClickListener(TalentProgramsAdapter holder, TalentProgramsDetail detail, int position) {
        this.holder = holder;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener there is no activity to launch from, so the tap is ignored, logs
        // included.
        if (holder.listener != null) {
            TalentDetailClickCallback callback = (TalentDetailClickCallback) holder.listener;

            // Create the EventCore instance from the detail.
            EventCore detailEvent = detail.createEventCore();
            int position = this.position;
            String ebisId = detail.getEbisId();
            String contentId = detail.getId();

            TalentDetailActivity activity = callback.owner;
            Intent intent = new Intent(activity, EventDetailActivity.class);
            // EBIS_ID is put only when present, so the extra is absent otherwise; CONTENT_ID is
            // always put, even if null.
            if (ebisId != null) {
                intent.putExtra("EBIS_ID", ebisId);
            }
            intent.putExtra("CONTENT_ID", contentId);
            intent.putExtra("SI_TYPE", detailEvent.getSiType().getValue());
            intent.putExtra("SERVICE_ID", detailEvent.getServiceId());
            intent.putExtra("EVENT_ID", detailEvent.getEventId());
            intent.putExtra("PROGRAM_DATE", detailEvent.getProgramDateString());
            // The talent id and both screen-name forms are sent along with the event identifiers.
            intent.putExtra("FROM_TALENT_ID", activity.presenter.talentId);
            intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getNewLogScreenName(activity));
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));
            activity.startActivity(intent);

            // The tap is logged after the launch with a 1-based rank; for example, the first row
            // (position 0) is sent as 1.
            PushHelper.logTapProgram(activity,
                    activity.presenter.talentId,
                    detailEvent,
                    position + 1
            );

            // A second log repeats the talent id and event fields, with siType turned into its
            // decimal string, and is uploaded separately.
            CalraLin log = PushHelper.talentDetailLog(
                    activity.presenter.talentId,
                    Integer.toString(detailEvent.getSiType().getValue()),
                    detailEvent.getProgramDateString(),
                    detailEvent.getServiceId(),
                    detailEvent.getEventId()
            );

            ActionLogUploader.instance.upload(log);
        }
    }
}
