/*
 * Adapts the campaign agent's callbacks to a FavoriteLoader: success and failure alike set
 * smallBangumiLoaded and pass the stored listener to completeLoad, so this request cannot hold
 * back the loader.
 */
package app.epg.favorite;

import jp.co.miletro.ggm.android.agent.CampaignAgent;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.campaign.CampaignProgramInfo;

public class CampaignLoadCallback implements CampaignAgent.ICampaignAgentLoadInfoCallbacks {
    public final FavoriteLoader loader;
    public final FavoriteLoader.LoadListener listener;

    public CampaignLoadCallback(FavoriteLoader loader, FavoriteLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoaded(CampaignProgramInfo result) {
        // The campaign result itself is dropped; only the flag reaches the loader.
        loader.smallBangumiLoaded = true;
        loader.completeLoad(this.listener);
    }

    @Override
    public void onFailed(DEPRECATED_GgmError error) {
        // The campaign is optional, so a failed load counts as done, as the shade stage does.
        loader.smallBangumiLoaded = true;
        loader.completeLoad(this.listener);
    }
}
