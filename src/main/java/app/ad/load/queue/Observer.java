/*
 * Marker interface with no methods; WeakObserverCandidate holds instances only weakly.
 */
package app.ad.load.queue;

public interface Observer {
}
