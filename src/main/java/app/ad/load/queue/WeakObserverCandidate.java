/*
 * Candidate used by MovieLoadTask; it wraps the session in an AdReference built with 3. Priority
 * is that reference's type and availability is its referent. The observer sits in a WeakReference,
 * so this candidate does not keep it reachable.
 */
package app.ad.load.queue;

import ad.playback.core.internal.state.AdInfo2;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import i.e.a.i0.download.AdReference;

public final class WeakObserverCandidate implements Candidate {
  public final AdReference request;
  public final WeakReference<Observer> observer;

  public WeakObserverCandidate(AdInfo2 session, Observer observer) {
    this.request = new AdReference(null, session, 3);
    this.observer = new WeakReference<>(observer);
  }

  @Override
  public final boolean isAvailable() {
    return this.request.hasReferent();
  }

  @Override
  @NonNull
  public final int getPriority() {
    return this.request.type;
  }
}
