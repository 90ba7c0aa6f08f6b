/*
 * Shows the image part of a VOD cell: an image view with a play icon overlay. updateImage chooses
 * between two local placeholder drawables for one provider and a remote fallback image for every
 * other provider, loading both kinds through AdIntegrationUtils.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

/**
 * VOD項目セルの画像部分を表示するview
 *
 */
public class VodImageContentView extends LinearLayout {

    public Context context;

    @BindView(R.id.vod_image)
    public ImageView imageView;

    @BindView(R.id.play_icon)
    public ImageView playIcon;

    public VodImageContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_event_vod_image_content, this);
        ButterKnife.bind(this, view);
    }

    /**
     * UNEXTの場合はダミー画像と動画再生アイコンを表示し、それ以外の場合は再生アイコンを非表示にして代替画像を表示します。
     *
     * @param   isAssignedIdDummyTwo   ダミー画像02を表示するかどうか
     * @param   isAssignedIdDummyOne   ダミー画像01を表示するかどうか
     * @param   vodProvider            VODのプロバイダー名
     */
    public final void updateImage(boolean isAssignedIdDummyTwo, boolean isAssignedIdDummyOne, String vodProvider) {
        // vodProvider must be non-null, because equals is called on it; the comparison is exact
        // and case-sensitive.
        if (vodProvider.equals("UNEXT")) {
            // The second-dummy flag wins when both flags are true; if neither is set for this
            // provider, nothing is changed and the image and icon keep their previous state.
            if (isAssignedIdDummyTwo) {
                imageView.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
                AdIntegrationUtils.loadImageResource(imageView, R.drawable.thumbnail_unext_dummy_02);
            } else if (isAssignedIdDummyOne) {
                imageView.setVisibility(VISIBLE);
                playIcon.setVisibility(VISIBLE);
                AdIntegrationUtils.loadImageResource(imageView, R.drawable.thumbnail_unext_dummy_01);
            }
        } else {
            // UNEXT以外は再生アイコンを表示せず、代替画像を表示する
            playIcon.setVisibility(GONE);
            // Only the play icon's visibility is set in this branch; the image view keeps its
            // current visibility while its image is replaced.
            AdIntegrationUtils.loadImageUrl(imageView, "https://stg.tab.media.example/images/non.jpg");
        }
    }
}
