/*
 * Shows a campaign's banner image and an underlined link text, each of which opens a URL through
 * the event detail activity's presenter when tapped. A tap does nothing until both listener and
 * campaign are set. The banner opens getCampaignUrl and the link opens getLpUrl. listener must be
 * an EventDetailActivity.CampaignTapHandler, because both click handlers cast it to reach its
 * activity.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.CampaignTapHandler;
import jp.co.miletro.ggm.android.model.campaign.CampaignContent;

/**
 * イベント詳細画面のキャンペーン画像表示領域
 */
public class CampaignContentView extends LinearLayout {

    @BindView(R.id.banner_image)
    public NetworkImageView mBannerImage;
    @BindView(R.id.link_text)
    public TextView mLinkText;

    public Context context;

    public CampaignContent campaign;

    public Callback listener;

    public interface Callback {
    }

    public CampaignContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_campaign_content, this);
        ButterKnife.bind(this, rootView);

        // Java runs instance field initializers before the constructor body, so both listener
        // fields, though declared further down, are already non-null here.
        mBannerImage.setOnClickListener(bannerClickListener);
        mLinkText.setOnClickListener(linkClickListener);

        // OR-ing in UNDERLINE_TEXT_FLAG adds the underline while keeping whatever paint flags the
        // TextView already had.
        mLinkText.setPaintFlags(mLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public OnClickListener bannerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if(campaign != null) {
                    String url = campaign.getCampaignUrl();
                    // The cast throws ClassCastException if listener is any other Callback
                    // implementation; the activity serves as both the context and the owner of the
                    // presenter.
                    EventDetailActivity callback = ((CampaignTapHandler) listener).activity;
                    callback.presenter.openCampaignUrl(callback, url);
                }
            }
        }
    };

    public OnClickListener linkClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if(campaign != null) {
                    String url = campaign.getLpUrl();
                    EventDetailActivity callback = ((CampaignTapHandler) listener).activity;
                    callback.presenter.openCampaignUrl(callback, url);
                }
            }
        }
    };
}
