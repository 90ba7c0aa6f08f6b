package sdk.auction.events.handlers;

/**
 * Settings of the event handlers of one ad unit; d_2 only holds it.
 */
public class EventConfig {
}
