package sdk.auction;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.mediation.sdk.error.AdError2;

/**
 * Stand-in for the ironSource SDK's error callback dispatcher, which no registry serves: it keeps
 * the errors reported per ad unit, in order, for whoever listens.
 */
public final class AdErrorCallbacks {
    private static final AdErrorCallbacks INSTANCE = new AdErrorCallbacks();

    public final List<Report> reports = new CopyOnWriteArrayList<>();

    public static AdErrorCallbacks getInstance() {
        return INSTANCE;
    }

    public void reportError(IronSource.AD_UNIT adUnit, AdError2 error) {
        reports.add(new Report(adUnit, error));
    }

    public static final class Report {
        public final IronSource.AD_UNIT adUnit;
        public final AdError2 error;

        Report(IronSource.AD_UNIT adUnit, AdError2 error) {
            this.adUnit = adUnit;
            this.error = error;
        }
    }
}
