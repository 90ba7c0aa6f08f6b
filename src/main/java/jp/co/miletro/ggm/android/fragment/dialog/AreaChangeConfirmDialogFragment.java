/*
 * Shows a confirmation dialog for changing the area, built from the dialog_area_change_confirm
 * layout inside an AlertDialog. onCreateDialog inflates the layout, lets ButterKnife fill the two
 * button fields, attaches the dismissListener and confirmListener fields to them, and keeps the
 * built dialog in dialog. On confirm, the area is read from the listener's outer activity, an
 * action log is uploaded, and the same code is passed back to EpgSettingsActivity.changeArea. The
 * caller must assign listener before the confirm button is clicked. Both buttons end by
 * dismissing.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.util.text.TextHelpers;

import app.calralin.ActionLogUploader;

import app.ui.listeners.AreaChangeListener;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

/**
 * 地域変更の確認ダイアログ
 */
public class AreaChangeConfirmDialogFragment extends DialogFragment {

    public static final int defaultCode = 0;

    @BindView(R.id.confirm_button)
    public Button mConfirmButton;
    @BindView(com.ipg.gguide.dcm_app.android.R.id.close_button)
    public Button mCloseButton;

    /**
     * Holds the AlertDialog from onCreateDialog. It is null until that method has run.
     */
    public Dialog dialog;

    /**
     * Nothing in this class assigns it, so the code that shows the dialog has to set it.
     */
    public ConfirmListener listener;

    public AreaChangeConfirmDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_area_change_confirm, null);
        ButterKnife.bind(this, view);

        // Field initializers run when the fragment is constructed, so both listener fields are
        // already non-null when they are attached here.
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

    /**
     * Logs the area change and applies the activity's current areaCode. The listener must be an
     * AreaChangeListener; with no listener, a click only dismisses.
     */
    public View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (listener != null) {
                AreaChangeListener areaChangeListener = (AreaChangeListener) listener;
                String areaId = String.valueOf(areaChangeListener.outer.activity.areaCode);
                // The one map is passed as both the first and the last argument of createCalraLin.
                LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "area_setting");
                CalraLin log = TextHelpers.createCalraLin(map, "areaId", areaId, "epg_settings", map);
                ActionLogUploader.instance.upload(log);
                EpgSettingsActivity activity = areaChangeListener.outer.activity;
                // The log is uploaded before the area change is applied. The code passed in is the
                // same areaCode that was logged.
                EpgSettingsActivity.changeArea(activity, activity.areaCode);
            }
            dismiss();
        }
    };

    /**
     * 確認ボタン押下時の処理先となるリスナ<br>
     */
    public interface ConfirmListener {
        void onConfirmed();
    }
}
