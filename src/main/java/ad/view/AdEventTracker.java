package ad.view;

/**
 * The ad whose events an AdEventSink receives; an error names it.
 */
public interface AdEventTracker {
}
