/*
 * A mutable holder for a placement name, set at construction, and its query info metadata, which
 * starts null.
 */
package ads.gma.scar.model;

/**
 * The placement of a SCAR ad and the query info metadata it was requested with.
 */
public class AdInfo {
    public String placement;
    public String queryInfoMetadata;

    public AdInfo(String placement) {
        this.placement = placement;
    }
}
