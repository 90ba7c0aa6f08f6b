/*
 * Collects talent profiles delivered by the talent agent into the shared manager's talents
 * collection and ignores failures.
 */
package app.epg.callback;

import jp.co.miletro.ggm.android.agent.TalentAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.talent.Talent;

public class TalentProfileCallback2 implements TalentAgent.ITalentAgentProfileCallbacks {

    public final FavoriteEditManager sync;

    public TalentProfileCallback2(FavoriteEditManager sync) {
        this.sync = sync;
    }

    /**
     * @param response the talent profile response
     */
    @Override
    public void onLoaded(Talent response) {
        // Each delivery appends one profile, so one manager gathers profiles from many requests; a
        // null response is added as is.
        sync.talents.add(response);
    }

    /**
     * @param error GGMError details
     */
    @Override
    public void onFailed(GgmError2 error) {
    }
}
