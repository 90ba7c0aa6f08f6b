package app.image.request;

/**
 * Every call to handle ends in an exception, whatever request is passed.
 */
public final class RequestHandler {
    // Always throws a NullPointerException.
    public final void handle(Request2 request) {
        throw null;
    }
}
