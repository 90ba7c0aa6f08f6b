/*
 * Inflates the VOD header icon area into a ConstraintLayout and exposes its parts as public
 * fields: a Flow helper, five header icon slots, a spacer view, a title and two guidelines. The
 * constructor only inflates and binds; it sets no content and leaves the state fields below at
 * their defaults.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.List;
import java.util.Map;

import jp.co.miletro.ggm.android.model.event.EbisEventVod;

import app.ui.adapter2.VodActionListener;

/**
 * イベント詳細画面の「VOD（動画配信）」枠のヘッダーに表示するviewです。
 *
 */
public class VodHeaderContentView extends ConstraintLayout {

    public Context context;

    @BindView(R.id.vod_flow_layout)
    public Flow vodFlowLayout;

    @BindView(R.id.vod_image_first)
    public EventVodHeaderIcon vodImageFirst;

    @BindView(R.id.vod_image_second)
    public EventVodHeaderIcon vodImageSecond;

    @BindView(R.id.vod_image_third)
    public EventVodHeaderIcon vodImageThird;

    @BindView(R.id.vod_image_fourth)
    public EventVodHeaderIcon vodImageFourth;

    @BindView(R.id.vod_image_fifth)
    public EventVodHeaderIcon vodImageFifth;

    @BindView(R.id.vod_image_dummy_upper_tier)
    public View vodImageDummyUpperTier;

    @BindView(R.id.vods_header_title)
    public TextView vodHeaderTitle;

    @BindView(R.id.left_guideline)
    public Guideline leftGuidLine;

    @BindView(R.id.right_guideline)
    public Guideline rightGuidLine;

    /**
     * State holders with no logic in this class: isFirstLoad and isFiltered start false, while
     * vodsByCategory and listener start null.
     */
    public boolean isFirstLoad;
    /**
     * The wildcard value type accepts a map whose values are any List subtype of EbisEventVod, but
     * forbids putting new lists into it through this field.
     */
    public Map<String, ? extends List<EbisEventVod>> vodsByCategory;
    public boolean isFiltered;

    public VodActionListener listener;

    public VodHeaderContentView(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        this.context = context;

        // Inflating into this view attaches the children directly, so ButterKnife.bind finds every
        // bound id below it.
        View view = LayoutInflater.from(context).inflate(R.layout.event_detail_vod_header_icon_area, this);
        ButterKnife.bind(this, view);
    }

}
