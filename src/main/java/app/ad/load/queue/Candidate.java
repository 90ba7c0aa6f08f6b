/*
 * A load candidate that reports a priority and whether it can still be used; flushQueue ranks the
 * available ones.
 */
package app.ad.load.queue;

public interface Candidate {
  int getPriority();

  boolean isAvailable();
}
