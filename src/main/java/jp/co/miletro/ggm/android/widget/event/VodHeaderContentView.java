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

    /**
     * Inflates event_detail_vod_header_icon_area into itself. The flow, five icon slots,
     * guidelines and title are filled by bind.
     */
    public Context context;

    @BindView
    public Flow vodFlowLayout;

    @BindView
    public EventVodHeaderIcon vodImageFirst;

    @BindView
    public EventVodHeaderIcon vodImageSecond;

    @BindView
    public EventVodHeaderIcon vodImageThird;

    @BindView
    public EventVodHeaderIcon vodImageFourth;

    @BindView
    public EventVodHeaderIcon vodImageFifth;

    @BindView
    public View vodImageDummyUpperTier;

    @BindView
    public TextView vodHeaderTitle;

    @BindView
    public Guideline leftGuidLine;

    @BindView
    public Guideline rightGuidLine;

    /**
     * This class never sets isFirstLoad, vodsByCategory, isFiltered or listener itself.
     */
    public boolean isFirstLoad;
    public Map<String, List<EbisEventVod>> vodsByCategory;
    public boolean isFiltered;

    public VodActionListener listener;

    public VodHeaderContentView(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        super(context, attrs);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.event_detail_vod_header_icon_area, this);
        // bind must run after inflate so all ten @BindView fields are found.
        ButterKnife.bind(this, view);
    }

}
