/*
 * Fills the campaign card on the event detail screen, reaching the views through the presenter's
 * EventDetailActivityView and its activity. A non-null result binds the campaign and the
 * activity's listener to the card. It then shows or hides the link text and banner depending on
 * which fields are present, and finally shows the card. A null result or a failure hides the whole
 * card.
 */
package app.epg.callback;

import org.apache.commons.lang3.StringUtils;
import android.view.View;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.agent.CampaignAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.campaign.CampaignContent;
import jp.co.miletro.ggm.android.widget.event.CampaignContentView;

import app.network.RequestQueueHolder;

/**
 * 节目详情关联的活动内容加载结果。
 * <p>
 * 成功渲染活动卡片，失败隐藏活动区域。
 */
public class CampaignLoadCallback implements CampaignAgent.ICampaignAgentLoadEventCallbacks {

    public final EventDetailPresenter presenter;

    /**
     * @param presenter 详情页 Presenter
     */
    public CampaignLoadCallback(EventDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(CampaignContent result) {
        // A null result is handled like a failure: the card is hidden with GONE, so it takes no
        // space.
        if (result != null) {
            EventDetailActivityView view = (EventDetailActivityView) presenter.view;
            EventDetailActivity activity = view.activity;
            CampaignContentView v = activity.mCampaignContentView;
            CampaignContentView.Callback campaignListener = activity.campaignListener;
            v.campaign = result;
            v.listener = campaignListener;
            // 标题和链接都有时才显示链接文字
            if (StringUtils.isNotEmpty(result.getLpTitle()) && StringUtils.isNotEmpty(result.getLpUrl())) {
                v.mLinkText.setText(result.getLpTitle());
                v.mLinkText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the link row's space in the layout, unlike the banner below,
                // which collapses with GONE.
                v.mLinkText.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isNotEmpty(result.getCampaignImage())) {
                v.mBannerImage.setImageUrl(result.getCampaignImage(),
                        RequestQueueHolder.getInstance(v.context).imageLoader);
                v.mBannerImage.setVisibility(View.VISIBLE);
            } else {
                v.mBannerImage.setVisibility(View.GONE);
            }
            // The card becomes visible only after its link and banner have been set.
            view.activity.mCampaignContentView.setVisibility(View.VISIBLE);
        } else {
            ((EventDetailActivityView) presenter.view).activity.mCampaignContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(DEPRECATED_GgmError error) {
        // 活动内容加载失败时隐藏区域
        ((EventDetailActivityView) presenter.view).activity.mCampaignContentView.setVisibility(View.GONE);
    }
}
