/*
 * Shows a confirmation dialog for changing the CS setting, built the same way as the area dialog
 * from the dialog_cs_change_confirm layout. On confirm, it first checks the network. If connected,
 * it stores the listener's siType in UserSettingAgent, uploads an action log, tells the settings
 * activity, opens TodayListActivity and finishes the settings activity. If not connected, it shows
 * a long toast and changes nothing. The caller must set listener to a CsTypeChangeListener before
 * confirm is clicked. Both buttons end by dismissing the dialog.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

import app.util.text.TextHelpers;

import app.calralin.ActionLogUploader;

import app.ui.listeners.CsTypeChangeListener;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

/**
 * CS設定の変更確認ダイアログ
 */
public class CsTypeChangeConfirmDialogFragment extends DialogFragment {

    public static final int defaultCode = 0;

    @BindView(R.id.confirm_button)
    public Button mConfirmButton;
    @BindView(com.ipg.gguide.dcm_app.android.R.id.close_button)
    public Button mCloseButton;

    /**
     * Holds the AlertDialog built in onCreateDialog. It is null before that method runs.
     */
    public Dialog dialog;

    /**
     * Never assigned in this class. If it is left null, confirm only dismisses.
     */
    public ConfirmListener listener;

    public CsTypeChangeConfirmDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_cs_change_confirm, null);
        // Must run before the listeners are attached, because it fills mConfirmButton and
        // mCloseButton; without it they stay null.
        ButterKnife.bind(this, view);

        mConfirmButton.setOnClickListener(confirmListener);
        mCloseButton.setOnClickListener(dismissListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.GgmReminderDialogTheme);
        builder.setView(view);
        dialog = builder.create();
        return dialog;
    }

    public View.OnClickListener dismissListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The listener must be a CsTypeChangeListener; siType is the type that gets stored
                // and logged.
                CsTypeChangeListener csTypeChangeListener = (CsTypeChangeListener) listener;
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                // getActiveNetworkInfo returns null when there is no active network.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) csTypeChangeListener.outer.activity
                        .getSystemService("connectivity")).getActiveNetworkInfo();
                // A null or disconnected network takes the toast branch, so nothing is stored or
                // logged.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    // The new type is stored before onSettingsChanged is called on the activity.
                    UserSettingAgent.getInstance().setCsSiType(csTypeChangeListener.siType);
                    // The numeric getValue of the stored type is logged as a string under
                    // "siType".
                    String siType = String.valueOf(csTypeChangeListener.siType.getValue());
                    LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "cs_setting");
                    CalraLin log = TextHelpers.createCalraLin(map, "siType", siType, "epg_settings", map);
                    ActionLogUploader.instance.upload(log);
                    EpgSettingsActivity activity = csTypeChangeListener.outer.activity;
                    activity.onSettingsChanged();
                    // The intent is built with the settings activity as context.
                    Intent intent = new Intent(csTypeChangeListener.outer.activity, TodayListActivity.class);
                    csTypeChangeListener.outer.activity.startActivity(intent);
                    // Finishing removes the settings activity from the back stack, so Back from
                    // TodayListActivity does not return to it.
                    csTypeChangeListener.outer.activity.finish();
                } else {
                    Toast toast = Toast.makeText(csTypeChangeListener.outer.activity,
                            "インターネットに接続されていないため、設定を変更できません。\n接続された状態でもう一度お試しください。",
                            Toast.LENGTH_LONG);
                    // Places the toast at the bottom with zero x and y offsets.
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.show();
                }
            }
            // Runs on both branches and when listener is null, so the dialog always closes after
            // confirm.
            dismiss();
        }
    };

    /**
     * 確認ボタン押下時の処理先となるリスナ<br>
     */
    public interface ConfirmListener {
    }
}
