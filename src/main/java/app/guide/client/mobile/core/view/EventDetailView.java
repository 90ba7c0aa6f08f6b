package app.guide.client.mobile.core.view;

/**
 * The event-detail screen as EventDetailPresenter holds it (the presenter casts it to the screen's own types).
 */
public interface EventDetailView {
}
