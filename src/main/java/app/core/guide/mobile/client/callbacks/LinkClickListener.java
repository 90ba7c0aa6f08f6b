package app.core.guide.mobile.client.callbacks;

/**
 * The listener of an event link row (EventLinkUrlView); the row casts it to
 * EventDetailActivity.LinkListener to pass the tapped url.
 */
public interface LinkClickListener {
}
