/*
 * Marker interface with no members.
 */
package app.search.api;

public interface SearchMarker {
}
