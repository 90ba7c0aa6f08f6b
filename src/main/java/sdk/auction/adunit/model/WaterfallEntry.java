/*
 * Holds a single priority number, fixed by the constructor and never changed afterwards.
 */
package sdk.auction.adunit.model;

/**
 * One instance of the waterfall the server sent, with the priority it gave it (lower goes first).
 */
public class WaterfallEntry {
    public final int priority;

    public WaterfallEntry(int priority) {
        this.priority = priority;
    }
}
