/*
 * A prompt that offers to open the system notification settings for this app, shown as a three-row
 * list in an AlertDialog. Row 0 is message text, row 1 launches the app-notification settings
 * screen for this package, and row 2 is cancel. Every tap closes the dialog.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.ui.adapter2.FavoriteMessageAdapterSimple;
import app.ui.listeners.FavoriteActivityHolder;

public class FavoriteNotificationDialog extends DialogFragment{
    public static final int DEFAULT_FLAGS = 0;
    public FavoriteNotificationCallback callback;

    public interface FavoriteNotificationCallback {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FavoriteActivityHolder activityHolder = (FavoriteActivityHolder) callback;
    }

    @Override
    public void setArguments(Bundle args) {
        if(args != null) {
            String title = args.getString("EVENT_TITLE");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order matters to the switch below: 0 is the message, 1 opens settings and 2 is
        // cancel.
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.favorite_notification_message));
        list.add(getResources().getString(R.string.favorite_notification_on));
        list.add(getResources().getString(R.string.favorite_notification_cancel));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_favorite_notification, null);
        // ButterKnifeでバインディングする
        ButterKnife.bind(this, view);
        ListView listView = view.findViewById(R.id.favorite_notification_list_item);
        // The footer sits at position 3, so tapping it only dismisses through the default case.
        listView.addFooterView(new View(getActivity(), null, 0));
        listView.setAdapter(new FavoriteMessageAdapterSimple(getActivity().getApplicationContext(), R.layout.item_favorite_notification, list, true));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmReminderDialogTheme);
        builder.setView(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        break;
                    case 1:// アプリ通知設定画面へ進む
                        // EXTRA_APP_PACKAGE names this app, so the settings screen opens on its
                        // own notification page. The intent is started from the host activity
                        // before dismiss runs, since getActivity supplies both the package name
                        // and the launch.
                        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                    default:
                        break;
                }
                dismiss();
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Move events are consumed so the list does not scroll; down and up still arrive
                // and produce item clicks.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        return builder.create();
    }
}
