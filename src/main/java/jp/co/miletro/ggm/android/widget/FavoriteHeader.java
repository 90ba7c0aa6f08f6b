/*
 * A header view for the favorite screen that offers an edit action and a broadcast-settings
 * action. Each click listener first uploads an event log through ActionLogUploader, then opens the
 * matching screen from the activity field, which the caller must set before any click. The
 * listeners are public fields that the caller attaches to views. headerActionListener is only
 * stored by its setter and never read here.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.LinkedHashMap;

import app.calralin.ActionLogUploader;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteBroadCastSettingsActivity;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;

public class FavoriteHeader extends LinearLayout {

    public FavoriteActivity activity;

    @BindView(R.id.editbutton)
    public TextView editView;

    @BindView(R.id.title_text)
    public TextView titleText;

    @BindView(R.id.favorite_broadcast_settings)
    public ImageView favBroadCastIcon;

    public View.OnClickListener headerActionListener;

    public FavoriteHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_favorite_header, this);
        ButterKnife.bind(this, rootView);
    }

    public void setOnHeaderActionListener(View.OnClickListener onHeaderActionListener) {
        this.headerActionListener = onHeaderActionListener;
    }

    public View.OnClickListener editClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The map keeps insertion order, so category precedes action in the log; upload is
            // called before the new activity starts.
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("category", "event");
            map.put("action", "edit_button_tap");
            CalraLin log = new CalraLin("favorite_edit", map);
            ActionLogUploader.instance.upload(log);
            activity.startActivity(new Intent(activity.getApplicationContext(), FavoriteEditActivity.class));
        }
    };

    public View.OnClickListener broadcastSettingsClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("category", "event");
            map.put("action", "favorite_setting_tap");
            // Same map keys as the edit log, but filed under the screen name favorite rather than
            // favorite_edit.
            CalraLin log = new CalraLin("favorite", map);
            ActionLogUploader.instance.upload(log);
            // Request code 1 tags the result that FavoriteBroadCastSettingsActivity sends back to
            // the activity's onActivityResult.
            activity.startActivityForResult(
                    new Intent(activity.getApplicationContext(), FavoriteBroadCastSettingsActivity.class), 1);
        }
    };

}
