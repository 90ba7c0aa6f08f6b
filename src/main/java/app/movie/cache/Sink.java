/*
 * Marker interface that declares no methods.
 */
package app.movie.cache;

public interface Sink {
}
