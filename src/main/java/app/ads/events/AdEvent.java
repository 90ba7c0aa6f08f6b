/*
 * Declares AdEvent, an empty interface with no members to implement.
 */
package app.ads.events;

public interface AdEvent {


}
