/*
 * Shows one VOD service icon in the event-detail header and sends taps on it to the activity. The
 * caller constructs the view and then calls bind, which stores the event and listener, makes the
 * container visible, reveals the icon for the service ID and attaches clickListener to the
 * container. The click handler reads the eventVod and listener that bind stored, and the container
 * only gets its listener inside bind.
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

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.model.event.EbisEventVod;

import app.ui.adapter2.VodActionListener;

public class EventVodHeaderIcon extends ConstraintLayout {

    public Context context;

    @BindView(R.id.vod_header_icon_container)
    public ConstraintLayout vodIconContainer;

    @BindView(R.id.vod_header_tver_icon)
    public ImageView vodTverIcon;
    @BindView(R.id.vod_header_unext_icon_01)
    public ImageView vodUNextIcon01;
    @BindView(R.id.vod_header_unext_icon_02)
    public ImageView vodUNextIcon02;
    @BindView(R.id.vod_header_telasa_icon)
    public ImageView vodTelasaIcon;
    @BindView(R.id.vod_header_hulu_icon)
    public ImageView vodHuluIcon;
    @BindView(R.id.vod_header_fod_icon)
    public ImageView vodFodIcon;

    public EbisEventVod eventVod;
    /**
     * When one service ID has two alternate icons, bind shows 02 in preference to 01.
     */
    public boolean showUnextIcon02;
    public boolean showUnextIcon01;

    public VodActionListener listener;

    public EventVodHeaderIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.item_vods_header_icon, this);
        ButterKnife.bind(this, root);


    }

    /**
     * bind only ever makes icons visible, so binding the same view again with another service ID
     * leaves the earlier icon showing as well. serviceId must not be null, because a switch on a
     * null String throws NullPointerException. An ID that matches no case still shows the
     * container and makes it clickable, with no icon inside.
     */
    public void bind(EbisEventVod eventVod, String serviceId, boolean vodUNext02, boolean vodUNext01, VodActionListener listener) {

        this.eventVod = eventVod;
        this.showUnextIcon02 = vodUNext02;
        this.showUnextIcon01 = vodUNext01;
        this.listener = listener;

        this.vodIconContainer.setVisibility(VISIBLE);
        switch (serviceId) {
            case "TVer":
                vodTverIcon.setVisibility(VISIBLE);
                break;
            case "UNEXT":
                // With both flags true only icon 02 shows. With both false neither icon shows, and
                // the container is visible but empty.
                if (this.showUnextIcon02) {
                    vodUNextIcon02.setVisibility(VISIBLE);
                } else if (this.showUnextIcon01) {
                    vodUNextIcon01.setVisibility(VISIBLE);
                    // 幅はWRAP_CONTENT、高さはアイコン（24dp）
                    final float dp = context.getResources().getDisplayMetrics().density;
                    int width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    int height = (int)(24 * dp);
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);

                    // The new LayoutParams replace the ones the container had, so any constraints
                    // or margins from the layout are dropped, and only in this branch.
                    vodIconContainer.setLayoutParams(params);
                }
                break;
            case "TELASA":
                vodTelasaIcon.setVisibility(VISIBLE);
                break;
            case "Hulu":
                vodHuluIcon.setVisibility(VISIBLE);
                break;
            case "FOD":
                vodFodIcon.setVisibility(VISIBLE);
                break;
        }


        // The listener goes on the container, not on a single icon, so a tap anywhere in the
        // container triggers it.
        this.vodIconContainer.setOnClickListener(this.clickListener);
    }

    /**
     * The listener must be an EventDetailActivity.VodActionHandler, and bind must have run first.
     * "header" tells the handler that the tap came from this view.
     */
    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((EventDetailActivity.VodActionHandler) EventVodHeaderIcon.this.listener).onVodClick(EventVodHeaderIcon.this.eventVod, "header");
        }
    };

}
