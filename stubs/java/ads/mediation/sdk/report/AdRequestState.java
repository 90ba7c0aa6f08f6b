package ads.mediation.sdk.report;

/**
 * Stand-in for the ironSource SDK's per-request state, which no registry serves: when the request
 * started.
 */
public class AdRequestState {
    public final long startTime = System.currentTimeMillis();
}
