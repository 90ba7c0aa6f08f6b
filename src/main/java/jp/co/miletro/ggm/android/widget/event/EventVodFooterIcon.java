/*
 * Inflates the footer version of the VOD service icon row into this ConstraintLayout and binds its
 * container and six icons. Unlike the header version, there is no bind method or click handling
 * here, so any visibility change comes from outside code through the public fields.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

public class EventVodFooterIcon extends ConstraintLayout {
    public Context context;

    @BindView(R.id.vod_footer_icon_container)
    public ConstraintLayout vodIconContainer;

    @BindView(R.id.vod_footer_tver_icon)
    public ImageView vodTverIcon;
    @BindView(R.id.vod_footer_unext_icon_01)
    public ImageView vodUNextIcon01;
    @BindView(R.id.vod_footer_unext_icon_02)
    public ImageView vodUNextIcon02;
    @BindView(R.id.vod_footer_telasa_icon)
    public ImageView vodTelasaIcon;
    @BindView(R.id.vod_footer_hulu_icon)
    public ImageView vodHuluIcon;
    @BindView(R.id.vod_footer_fod_icon)
    public ImageView vodFodIcon;

    public EventVodFooterIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout to this view, and the bind call needs
        // that to find the icons.
        View root = LayoutInflater.from(context).inflate(R.layout.item_vod_footer_icon, this);
        ButterKnife.bind(this, root);
    }
}
