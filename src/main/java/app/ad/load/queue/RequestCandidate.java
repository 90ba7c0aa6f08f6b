/*
 * Candidate that tryLoad builds around an AdReference. It stays available while the reference has
 * a referent, and its priority is the reference's type.
 */
package app.ad.load.queue;

import androidx.annotation.NonNull;

import i.e.a.i0.download.AdReference;

public final class RequestCandidate extends Object implements Candidate {
  @NonNull
  public AdReference request;

  public RequestCandidate(@NonNull AdReference request) {
    super();
    this.request = request;
  }

  @Override
  public final boolean isAvailable() {
    return this.request.hasReferent();
  }

  @Override
  public final @NonNull int getPriority() {
    return this.request.type;
  }
}
