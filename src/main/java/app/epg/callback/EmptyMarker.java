/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.epg.callback;

public class EmptyMarker {
}
