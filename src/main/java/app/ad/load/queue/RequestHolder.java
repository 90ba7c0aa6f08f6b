/*
 * A Tag that carries one LoadRequest in a mutable field.
 */
package app.ad.load.queue;

public final class RequestHolder implements Tag {

  public LoadRequest request;

  public RequestHolder() {
  }
}
