/*
 * Marker interface with a nested marker type, Handle; neither declares any members.
 */
package app.movie.cache;

public interface Callback {

    interface Handle {
    }

}
