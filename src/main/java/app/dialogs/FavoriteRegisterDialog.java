/*
 * Shows a two-row list dialog over an event detail screen: one row registers the series as a
 * favorite and the other cancels. Every action reaches the screen's presenter through
 * listener.detail.activity.presenter. Row 0 calls addSeriesFavorite. Row 1, and cancelling the
 * dialog, set the presenter's favoriteDialogShowing flag to FALSE. Any row tap then dismisses the
 * dialog, and the values read from the arguments bundle are not kept.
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

import app.ui.adapter2.FavoriteMessageAdapterSimple;
import app.ui.listeners.EventDetailHolder;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;

/**
 * Every handler casts listener to EventDetailHolder, so only that type works here. A different
 * listener throws on the first callback.
 */
public class FavoriteRegisterDialog extends DialogFragment
{
    public static final int DEFAULT_CODE = 0;

    // 親から依頼されたクラス
    public FavoriteRegisterListener listener;

    // 親に対して公開するインターフェース
    public interface FavoriteRegisterListener
    {
    }

    /**
     * This mirrors row 1, so the presenter's flag is cleared the same way when the dialog is
     * closed by back press or an outside touch.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        ((EventDetailHolder) listener).detail.activity.presenter.favoriteDialogShowing = Boolean.FALSE;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // After the screen is recreated the listener is gone, so it is made again from the screen.
        if (listener == null) {
            // The hosting activity must be an EventDetailActivity whose presenter.view is an
            // EventDetailActivityView, or these casts throw.
            listener = new EventDetailHolder((EventDetailActivity.EventDetailActivityView) ((EventDetailActivity) getActivity()).presenter.view);
        }
        // Row order matters: the click handler maps position 0 to registering and position 1 to
        // cancelling, so the strings must be added in this order.
        ArrayList<String> favoriteMessage = new ArrayList<String>();
        favoriteMessage.add(getResources().getString(R.string.favorite_register_series));
        favoriteMessage.add(getResources().getString(R.string.dialog_cancel));
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View favoriteDialogView = factory.inflate(R.layout.dialog_favorite_single_series, null);

        ButterKnife.bind(this, favoriteDialogView);

        ListView favoriteListView = (ListView) favoriteDialogView.findViewById(R.id.favorite_single_list_item);
         FavoriteMessageAdapterSimple messageAdapter = new FavoriteMessageAdapterSimple(getActivity().getApplicationContext(),
                R.layout.item_favorite_choice, favoriteMessage);
        favoriteListView.setAdapter(messageAdapter);

        // A custom TextView replaces the builder's plain title so its look can be set here. A size
        // of 18 is in sp, and the top padding of 40 is in pixels.
        TextView title = new TextView(getActivity());
        title.setText(R.string.favorite_register_title);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(18);
        title.setPadding(0,40,0,0);
        title.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmReminderDialogTheme);
        builder.setCustomTitle(title);
        builder.setView(favoriteDialogView);

        favoriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position is the row's index in favoriteMessage. Any other value only dismisses.
                switch (position) {
                    case 0:
                        // お気に入り登録
                        EventDetailActivity am = ((EventDetailHolder) listener).detail.activity;
                        // Registration runs on the presenter, which is passed its own activity.
                        // This path leaves favoriteDialogShowing unchanged.
                        am.presenter.addSeriesFavorite(am);
                        break;

                    case 1:
                        // 登録しない
                        ((EventDetailHolder) listener).detail.activity.presenter.favoriteDialogShowing = Boolean.FALSE;
                        break;

                    default:
                        break;
                }
                // Dismissing here, after the switch, closes the dialog for every row, including
                // unexpected positions.
                FavoriteRegisterDialog.this.dismiss();
            }
        });
        // Returning false for every action except ACTION_MOVE lets taps through, so onItemClick
        // still fires.
        favoriteListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_MOVEを消費してスクロールさせない
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        return builder.create();
    }

    /**
     * 初期化処理
     *
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            String title = args.getString("EVENT_TITLE");
            String text = args.getString("INFO_TEXT");
        }
    }
}
