package app.ads.sdk.model;

/**
 * Stand-in for the ironSource SDK's demand-source data, which no registry serves: the name of the
 * demand source an event is for.
 */
public class AdProductData {
    public final String demandSourceName;

    public AdProductData(String demandSourceName) {
        this.demandSourceName = demandSourceName;
    }
}
