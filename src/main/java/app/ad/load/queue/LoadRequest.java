/*
 * One queued load: its candidates, a numeric state, and the dispatcher and Cancelable tied to it.
 * flushQueue reads it through hasAvailableCandidate and isIdle and posts NotifyTask to its
 * dispatcher. onReady, as a ReadyListener, drops the dispatcher, cancels any pending Cancelable
 * and removes the request from pendingRequests on the manager's handler.
 */
package app.ad.load.queue;

import androidx.annotation.NonNull;

import app.ad.load.callback.CallbackHolder;
import app.ad.load.callback.ReadyListener;
import app.ad.storage.Cancelable;

import java.util.ArrayList;

public final class LoadRequest implements ReadyListener {
  /**
   * Guards state, candidates, dispatcher and cancelable.
   */
  @NonNull
  public Object lock;
  @NonNull
  public AdLoadManager manager;
  public ArrayList<Candidate> candidates;
  public CallbackHolder dispatcher;
  public int state;
  public Cancelable cancelable;
  public int retryCount;

  @Override
  public final void onReady() {
    Cancelable prevCancelable;
    synchronized (this.lock) {
      this.dispatcher = null;
      prevCancelable = this.cancelable;
      this.cancelable = null;
      // Only state 2 returns to idle; every other state is kept.
      if(this.state == 2) {
        this.state = 1;
      }
    }
    // The cancel call happens after the lock is released.
    if(prevCancelable != null) {
      prevCancelable.cancel();
    }
    AdLoadManager manager = this.manager;
    manager.handler.post(new RemoveRequestTask(manager, this));
  }

  public final boolean hasAvailableCandidate() {
    ArrayList<Candidate> candidates;
    synchronized (this.lock) {
      if(this.state == 4) {
        return false;
      }
      candidates = this.candidates;
    }
    for (Candidate candidate : candidates) {
      if(candidate.isAvailable()) {
        return true;
      }
    }
    return false;
  }

  public final boolean isIdle() {
    synchronized (this.lock) {
      return this.state == 1;
    }
  }

}
