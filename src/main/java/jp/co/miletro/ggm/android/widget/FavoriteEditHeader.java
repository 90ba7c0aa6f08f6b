/*
 * A header view for the favorite-edit screen whose close listener either returns to
 * FavoriteActivity or finishes the screen. The caller must set activity and the editMode flag
 * before a click arrives. It must also attach closeClickListener to a view itself, since nothing
 * in this class does.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;
import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteEditHeader extends LinearLayout {

    public FavoriteEditActivity activity;
    public boolean editMode;

    @BindView(R.id.editCloseButton)
    public TextView editCloseButton;

    @BindView(R.id.title_text)
    public TextView titleText;

    public FavoriteEditHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_edit_favorite_header, this);
        ButterKnife.bind(this, rootView);
    }

    public View.OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // In edit mode FavoriteActivity is started and the current activity is not finished;
            // otherwise the current activity is finished.
            if (editMode) {
                activity.startActivity(new Intent(activity.getApplicationContext(), FavoriteActivity.class));
            } else {
                activity.finish();
            }
        }
    };
}
