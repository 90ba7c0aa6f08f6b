/*
 * Shows a dialog with one switch for the advertising-ID setting. The switch is on while
 * AdInfoAgent reports the user is not opted out. onCreateDialog inflates the layout and seeds the
 * switch from the agent. It then wires a listener that logs each toggle through ActionLogUploader
 * before telling the agent to opt in or out.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.ipg.gguide.dcm_app.android.R;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.AdInfoAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

import app.calralin.ActionLogUploader;
import app.util.text.TextHelpers;

public class AdIdOptOutDialog extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_adid_optout, null);

        final SwitchCompat optOutSwitch = view.findViewById(R.id.optOutSwitch);
        // The state is set before the listener is attached, so seeding the switch neither uploads
        // a log nor calls the agent.
        optOutSwitch.setChecked(!AdInfoAgent.getInstance().isOptedOut());

        optOutSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off gives "0" in the log and ends in updateOptOut; turning it
                // on gives "1" and updateOptIn. The log is always uploaded before the agent is
                // updated.
                String value = String.valueOf(isChecked ? 1 : 0);
                LinkedHashMap mapData = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "non_personal_information_tap");
                final CalraLin log = TextHelpers.createCalraLin(mapData, "flag", value, "about_app", mapData);
                ActionLogUploader.instance.upload(log);
                if(isChecked) {
                    AdInfoAgent.getInstance().updateOptIn();
                } else {
                    AdInfoAgent.getInstance().updateOptOut();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme);
        builder.setTitle(getString(R.string.dialog_adid_optout_title));
        // The close button's handler is empty because AlertDialog closes itself after a button
        // click.
        builder.setView(view)
                .setPositiveButton("閉じる", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        return builder.create();
    }
}
