/*
 * A banner view on the favorite screen with a settings action and a dismiss action. Both click
 * handlers require actionListener to be a FavoriteActivityUrgeNoticeListener. They cast it and
 * reach the owning activity through its outer field to update favoriteLoader and hide the
 * activity's favoriteUrgeNoticeHeader. With a null listener both clicks do nothing, and the caller
 * must attach the listeners to views.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteActivity.FavoriteActivityUrgeNoticeListener;

/**
 * Header banner whose two buttons both record the notice as closed and hide it through the
 * listener's outer.
 */
public class FavoriteUrgeNoticeHeader extends LinearLayout {

    @BindView(R.id.favorite_urge_background_view)
    public View backgroundView;

    @BindView(R.id.favorite_urge_cancel)
    public ImageView cancelButton;

    @BindView(R.id.favorite_urge_title)
    public TextView titleView;

    @BindView(R.id.favorite_urge_description)
    public TextView messageView;

    /**
     * Declares no methods; it serves only as the type the click handlers cast from.
     */
    public interface FavoriteUrgeNoticeActionListener {

    }

    public FavoriteUrgeNoticeActionListener actionListener;

    public void setOnFavoriteUrgeNoticeActionListener(FavoriteUrgeNoticeActionListener listener) {
        this.actionListener = listener;
    }

    public FavoriteUrgeNoticeHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_favorite_urge_notice_header, this);
        ButterKnife.bind(this, rootView);
    }

    // Closes the notice and opens the app's system settings page.
    public OnClickListener settingsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                // Any other implementation of the interface makes this cast throw
                // ClassCastException.
                FavoriteActivityUrgeNoticeListener listener = (FavoriteActivityUrgeNoticeListener) actionListener;
                // recordUrgeDisplay runs before setUrgeDisplayTap(false), the same order as in
                // dismissClickListener.
                listener.outer.favoriteLoader.recordUrgeDisplay();
                listener.outer.favoriteLoader.setUrgeDisplayTap(false);
                // The package is written into the URI as a literal string.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:com.ipg.gguide.dcm_app.android"));
                listener.outer.startActivity(intent);
                // Hides the activity's reference to the banner rather than calling setVisibility
                // on this view.
                listener.outer.favoriteUrgeNoticeHeader.setVisibility(View.GONE);
            }
        }
    };

    public OnClickListener dismissClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                FavoriteActivityUrgeNoticeListener listener = (FavoriteActivityUrgeNoticeListener) actionListener;
                listener.outer.favoriteLoader.recordUrgeDisplay();
                listener.outer.favoriteLoader.setUrgeDisplayTap(false);
                // Differs from settingsClickListener only in opening no settings page.
                listener.outer.favoriteUrgeNoticeHeader.setVisibility(View.GONE);
            }
        }
    };
}
