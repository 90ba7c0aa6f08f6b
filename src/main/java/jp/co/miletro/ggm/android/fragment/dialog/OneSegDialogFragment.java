/*
 * Offers a list dialog for one program: launch the TV app, and for future programs, reserve a
 * recording or a viewing. onCreateDialog builds the item labels together with a parallel
 * launchTypes list, so a tapped position maps to the matching action. The future flag comes from
 * the "FUTURE" argument through setArguments. itemClickListener casts launchCallback to
 * EventDetailLaunchCallback, takes the program and broadcaster from its presenter, branches on
 * full-seg availability, and logs the chosen action through AdIntegrationUtils. The caller must
 * set launchCallback; when it is null, a tap does nothing.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

import app.epg.callback.EventDetailLaunchCallback;
import app.epg.callback.EventDetailPresenter;
import app.reservation.ReservationLauncher;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.agent.DeviceInfoAgent;
import jp.co.miletro.ggm.android.log.entity.content.event.TvAppLaunchContent;
import jp.co.miletro.ggm.android.model.Broadcaster;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;

/**
 * ワンセグ連携ダイアログ<br>
 */
public class OneSegDialogFragment extends DialogFragment {

    /**
     * False unless setArguments receives a Bundle with "FUTURE" set to true.
     */
    public boolean future;
    /**
     * Not assigned in this class. When it is null, every tap only closes the list.
     */
    public LaunchCallback launchCallback;
    /**
     * Same order and length as the displayed items. It is null until onCreateDialog runs.
     */
    public ArrayList<LaunchType> launchTypes;

    public static final int defaultCode = 0;

    /**
     * Each list entry maps to one constant. The click handler logs each constant as the
     * TvAppLaunchContent.LaunchType of the same name.
     */
    public enum LaunchType {
        LAUNCH,
        RESERVE_REC,
        RESERVE_WATCH,
    }

    public OneSegDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title;
        // The title is decided by full-seg availability alone, while the items below are decided
        // separately.
        if (DeviceInfoAgent.getInstance().isFullSegAvailable()) {
            title = "テレビアプリ連携";
        } else {
            title = "ワンセグ連携";
        }
        ArrayList<String> items = new ArrayList<>();
        ArrayList<LaunchType> launchTypes = new ArrayList<>();

        // Launch is always at index 0, so the list is never empty.
        items.add("起動");
        launchTypes.add(LaunchType.LAUNCH);
        // Reservation entries are added only for future programs, and each needs either its
        // full-seg or its one-seg capability. Example: future is true and only one-seg recording
        // is reservable; the items become [起動, 録画予約], launchTypes becomes [LAUNCH, RESERVE_REC],
        // and tapping index 1 runs RESERVE_REC.
        if (future) {
            if (DeviceInfoAgent.getInstance().isFullSegRecordingReservable()
                    || DeviceInfoAgent.getInstance().isOneSegRecordingReservable()) {
                items.add("録画予約");
                launchTypes.add(LaunchType.RESERVE_REC);
            }
            if (DeviceInfoAgent.getInstance().isFullSegWatchReservable()
                    || DeviceInfoAgent.getInstance().isOneSegWatchReservable()) {
                items.add("視聴予約");
                launchTypes.add(LaunchType.RESERVE_WATCH);
            }
        }
        String[] itemsArray = items.toArray(new String[items.size()]);

        // Assigned only after the list is complete, so positions in the click handler match the
        // labels.
        this.launchTypes = launchTypes;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme);
        builder.setTitle(title);
        // An AlertDialog list closes itself after an item is tapped, so the handler never calls
        // dismiss.
        builder.setItems(itemsArray, itemClickListener);
        return builder.create();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // getBoolean returns false when "FUTURE" is missing.
            future = args.getBoolean("FUTURE");
        }
    }

    public DialogInterface.OnClickListener itemClickListener
            = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // Guards against a tap arriving before onCreateDialog has set the list.
            if (launchTypes == null) {
                return;
            }
            // Ignores positions beyond the list instead of letting get throw.
            if (which >= launchTypes.size()) {
                return;
            }
            switch (launchTypes.get(which)) {
                case LAUNCH: {
                    // Every case needs launchCallback to be an EventDetailLaunchCallback. activity is
                    // the activity that starts the TV app, and outer supplies the program and
                    // broadcaster.
                    LaunchCallback callback = launchCallback;
                    if (callback != null) {
                        EventDetailLaunchCallback detailCallback = (EventDetailLaunchCallback) callback;
                        // The full-seg branch also sends the full-seg service id, decoded from
                        // getServiceId.
                        if (DeviceInfoAgent.getInstance().isFullSegAvailable()) {
                            Activity activity = detailCallback.activity;
                            EventDetailPresenter presenter = detailCallback.outer;
                            EbisEventDetail eventDetail = presenter.eventDetail;
                            Broadcaster broadcaster = presenter.broadcaster;
                            // With no program or no broadcaster, no intent is sent, but the log
                            // call after the branch still runs.
                            if (eventDetail != null && broadcaster != null) {
                                String onesegServiceId = broadcaster.getOnesegServiceId();
                                String serviceId = broadcaster.getServiceId();
                                int onesegPhysicalCh = broadcaster.getOnesegPhysicalCh();
                                Intent intent = new Intent();
                                intent.setAction("ACTION_DTV_VIEW");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Integer.decode accepts decimal, 0x or # hex, and leading-zero
                                // octal, so "0x10" gives 16 and "010" gives 8. Malformed text
                                // throws NumberFormatException, which nothing here catches.
                                intent.putExtra("EXTRA_VIEW_SERVICE_ID", Integer.decode(onesegServiceId));
                                intent.putExtra("EXTRA_VIEW_FULLSEG_SERVICE_ID", Integer.decode(serviceId));
                                intent.putExtra("EXTRA_VIEW_CHANNEL_NO", onesegPhysicalCh);
                                intent.putExtra("EXTRA_VIEW_SERVICE_NO", 0);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // 連携先アプリがない場合は何もしない
                                }
                            }
                        } else {
                            // The one-seg branch matches the full-seg one but leaves out
                            // EXTRA_VIEW_FULLSEG_SERVICE_ID.
                            Activity activity = detailCallback.activity;
                            EventDetailPresenter presenter = detailCallback.outer;
                            EbisEventDetail eventDetail = presenter.eventDetail;
                            Broadcaster broadcaster = presenter.broadcaster;
                            if (eventDetail != null && broadcaster != null) {
                                String onesegServiceId = broadcaster.getOnesegServiceId();
                                int onesegPhysicalCh = broadcaster.getOnesegPhysicalCh();
                                Intent intent = new Intent();
                                intent.setAction("ACTION_DTV_VIEW");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("EXTRA_VIEW_SERVICE_ID", Integer.decode(onesegServiceId));
                                intent.putExtra("EXTRA_VIEW_CHANNEL_NO", onesegPhysicalCh);
                                intent.putExtra("EXTRA_VIEW_SERVICE_NO", 0);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // 連携先アプリがない場合は何もしない
                                }
                            }
                        }
                        // Logs on both branches, even when no intent was started or the activity
                        // was not found.
                        AdIntegrationUtils.logTvAppLaunch(detailCallback.activity, detailCallback.outer.eventDetail,
                                TvAppLaunchContent.LaunchType.LAUNCH);
                    }
                    break;
                }
                case RESERVE_REC: {
                    LaunchCallback callback = launchCallback;
                    if (callback != null) {
                        EventDetailLaunchCallback detailCallback = (EventDetailLaunchCallback) callback;
                        if (DeviceInfoAgent.getInstance().isFullSegAvailable()) {
                            Activity activity = detailCallback.activity;
                            EventDetailPresenter presenter = detailCallback.outer;
                            // The last argument is true for recording; the watch case passes
                            // false. startReservation is used when full-seg is available, and
                            // startOnesegReservation otherwise.
                            ReservationLauncher.startReservation(activity, presenter.eventDetail, presenter.broadcaster, true);
                        } else {
                            Activity activity = detailCallback.activity;
                            EventDetailPresenter presenter = detailCallback.outer;
                            ReservationLauncher.startOnesegReservation(activity, presenter.eventDetail, presenter.broadcaster, true);
                        }
                        // Logs after the reservation call returns, whichever launcher was used.
                        AdIntegrationUtils.logTvAppLaunch(detailCallback.activity, detailCallback.outer.eventDetail,
                                TvAppLaunchContent.LaunchType.RESERVE_REC);
                    }
                    break;
                }
                case RESERVE_WATCH: {
                    LaunchCallback callback = launchCallback;
                    if (callback != null) {
                        EventDetailLaunchCallback detailCallback = (EventDetailLaunchCallback) callback;
                        if (DeviceInfoAgent.getInstance().isFullSegAvailable()) {
                            Activity activity = detailCallback.activity;
                            EventDetailPresenter presenter = detailCallback.outer;
                            // false selects a viewing reservation, where the recording case passes
                            // true.
                            ReservationLauncher.startReservation(activity, presenter.eventDetail, presenter.broadcaster, false);
                        } else {
                            Activity activity = detailCallback.activity;
                            EventDetailPresenter presenter = detailCallback.outer;
                            ReservationLauncher.startOnesegReservation(activity, presenter.eventDetail, presenter.broadcaster, false);
                        }
                        // Logs even when the presenter's eventDetail is null, because only the
                        // callback is null-checked.
                        AdIntegrationUtils.logTvAppLaunch(detailCallback.activity, detailCallback.outer.eventDetail,
                                TvAppLaunchContent.LaunchType.RESERVE_WATCH);
                    }
                    break;
                }
            }
        }
    };

    /**
     * ダイアログからの起動通知を受け取るコールバックIF<br>
     */
    public interface LaunchCallback {
    }
}
