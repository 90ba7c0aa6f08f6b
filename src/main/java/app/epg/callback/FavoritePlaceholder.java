/*
 * Empty class with no fields or methods, so it holds no behavior.
 */
package app.epg.callback;

public class FavoritePlaceholder {
}
