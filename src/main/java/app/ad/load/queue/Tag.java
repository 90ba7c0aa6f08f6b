/*
 * Marker interface with no methods; RequestHolder implements it.
 */
package app.ad.load.queue;

public interface Tag {
}
