/*
 * A shorter favorite menu with only the SI choice and cancel, used from the event detail screen.
 * Row 0 asks the EventDetailActivity presenter, reached through the callback, to add an SI
 * favorite. Row 1 clears the presenter's favoriteDialogShowing flag, and every tap closes the
 * dialog. A back-key cancel also clears the flag. The callback must be a FavoriteDialogListener;
 * when it is missing it is rebuilt from the host, which must then be an EventDetailActivity.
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

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.FavoriteActions.FavoriteDialogListener;

import app.ui.adapter2.FavoriteMessageAdapterSimple;

public class FavoriteSingleSeriesDialog extends DialogFragment{
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Typed as the empty interface but always cast to FavoriteDialogListener, whose
     * parent.activity leads to the presenter.
     */
    public FavoriteSingleSeriesCallback callback;

    public interface FavoriteSingleSeriesCallback {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel skips the item listener, so the showing flag is reset here too.
        FavoriteDialogListener setCancel = (FavoriteDialogListener) callback;
        setCancel.parent.activity.presenter.favoriteDialogShowing = false;
    }

    @Override
    public void setArguments(Bundle args) {
        if(args != null) {
            String title = args.getString("EVENT_TITLE");
            String info = args.getString("INFO_TEXT");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the screen is recreated the callback is gone, so it is made again from the screen.
        if (callback == null) {
            callback = new FavoriteDialogListener((EventDetailActivity.EventDetailActivityView) ((EventDetailActivity) getActivity()).presenter.view);
        }

        // There is no message row, so index 0 is the SI choice and index 1 is cancel.
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.favorite_register_si));
        list.add(getResources().getString(R.string.dialog_cancel));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_favorite_single_series, null);
        // ButterKnifeでバインディングする
        ButterKnife.bind(this, view);
        ListView listView = view.findViewById(R.id.favorite_single_list_item);
        // No footer is added, so positions 0 and 1 are the only ones.
        listView.setAdapter(new FavoriteMessageAdapterSimple(getActivity().getApplicationContext(), R.layout.item_favorite_choice, list));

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
                    case 0:
                        FavoriteDialogListener favModel = (FavoriteDialogListener) callback;
                        EventDetailActivity activity = favModel.parent.activity;
                        // The presenter and the argument come from the same activity, both taken
                        // from the callback's parent.
                        activity.presenter.addSiFavorite(activity);
                        break;
                    case 1:
                        FavoriteDialogListener setCancel = (FavoriteDialogListener) callback;
                        setCancel.parent.activity.presenter.favoriteDialogShowing = false;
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
                // Returning true only for moves stops scrolling but leaves taps to the item
                // listener.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        return builder.create();
    }
}
