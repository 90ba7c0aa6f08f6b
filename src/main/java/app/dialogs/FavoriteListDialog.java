/*
 * A favorite-registration menu for the event detail screen, shown as a list inside an AlertDialog
 * with a centered custom title. Row taps call the presenter of the EventDetailActivity, reached
 * through the callback, which must be an EventDetailDialogHolder. Every tap closes the dialog. The
 * presenter's favoriteDialogShowing flag is cleared on the cancel row and on a back-key cancel.
 * When the callback has to be rebuilt, the host activity must be an EventDetailActivity.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import app.ui.adapter2.FavoriteMessageAdapter;
import app.ui.listeners.EventDetailDialogHolder;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;

public class FavoriteListDialog extends DialogFragment{
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Declared with the empty interface type but cast to EventDetailDialogHolder wherever it is
     * used.
     */
    public FavoriteListCallback callback;

    public interface FavoriteListCallback {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel ends the dialog without a row tap, so the showing flag is cleared here as well
        // as on row 3.
        EventDetailDialogHolder activityHolder = (EventDetailDialogHolder) callback;
        activityHolder.detail.activity.presenter.favoriteDialogShowing = false;
    }

    @Override
    public void setArguments(Bundle args) {
        if(args != null) {
            String title = args.getString("EVENT_TITLE");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the screen is recreated the callback is gone, so it is made again from the screen.
        if (callback == null) {
            callback = new EventDetailDialogHolder((EventDetailActivity.EventDetailActivityView) ((EventDetailActivity) getActivity()).presenter.view);
        }
        // The list order fixes the switch cases below: 0 is the message, 1 SI, 2 series and 3
        // cancel.
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.favorite_register_message));
        list.add(getResources().getString(R.string.favorite_register_si));
        list.add(getResources().getString(R.string.favorite_register_series));
        list.add(getResources().getString(R.string.dialog_cancel));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_favorite_list, null);
        // ButterKnifeでバインディングする
        ButterKnife.bind(this,view);
        ListView listView = view.findViewById(R.id.favorite_list_item);
        // The footer takes position 4, so a tap on it reaches the default case and only dismisses.
        listView.addFooterView(new View(getActivity(), null, 20));
        listView.setAdapter(new FavoriteMessageAdapter(getActivity().getApplicationContext(), R.layout.item_favorite_choice, list));

        TextView Tv = new TextView(getActivity());
        Tv.setText(R.string.favorite_register_title);
        Tv.setTextColor(Color.DKGRAY);
        Tv.setTextSize(18);
        // 4*10 gives 40 pixels of top padding above the custom title.
        Tv.setPadding(0, 4*10, 0, 0);
        Tv.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmReminderDialogTheme);
        builder.setCustomTitle(Tv);
        builder.setView(view);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    // Row 0 is the message text, so a tap there only closes the dialog.
                    case 0:
                        break;
                    case 1:
                        EventDetailDialogHolder activityHolder1 = (EventDetailDialogHolder) callback;
                        activityHolder1.detail.activity.presenter.addSiFavorite(activityHolder1.detail.activity);
                        break;
                    case 2:
                        EventDetailDialogHolder activityHolder2 = (EventDetailDialogHolder) callback;
                        activityHolder2.detail.activity.presenter.addSeriesFavorite(activityHolder2.detail.activity);
                        break;
                    case 3:
                        EventDetailDialogHolder activityHolder3 = (EventDetailDialogHolder) callback;
                        activityHolder3.detail.activity.presenter.favoriteDialogShowing = false;
                        break;
                    default:
                        break;
                }
                dismiss();
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming move events keeps the list from scrolling, while down and up still
                // reach the item listener as taps.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        return builder.create();
    }
}
