/*
 * Tracks one banner instance through loading. Callers move its state with compareAndSetState, arm
 * a timeout with startLoadTimer, and end a failed load with onLoadFailed, which also tells the
 * banner view's listener. The state and timer are guarded by the instance's monitor, while
 * bannerView and the other public fields are plain fields without locking. destroy stops the
 * timer, resets the state and drops the view, so a later failure reaches no listener.
 */
package app.banner;

import com.ironsource.mediationsdk.demandOnly.j_2;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import ads.mediation.sdk.error.AdError2;
import ads.mediation.sdk.report.AdRequestState;
import sdk.auction.AuctionInstanceNames;

/**
 * One demand-only banner instance: its load state, the banner view it loads into, and its load
 * timer. Events go to the manager's reporter.
 */
public class BannerInstance {
    private final String instanceId;
    private final boolean oneFlow;
    private final long loadTimeoutMs;
    private final BannerManagerListener.EventReporter reporter;
    private j_2.a state = j_2.a.NOT_LOADED;
    private Timer loadTimer;

    public BannerView bannerView;
    public Object lastLoadData;
    public Object lastLoadResult;
    public AuctionInstanceNames instanceNames;
    public AdRequestState requestState;

    public BannerInstance(String instanceId, boolean oneFlow, long loadTimeoutMs, BannerManagerListener.EventReporter reporter) {
        this.instanceId = instanceId;
        this.oneFlow = oneFlow;
        this.loadTimeoutMs = loadTimeoutMs;
        this.reporter = reporter;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public boolean isOneFlow() {
        return oneFlow;
    }

    public synchronized j_2.a getState() {
        return state;
    }

    /** Moves to newState if the state is one of expected; returns the state found. */
    public synchronized j_2.a compareAndSetState(j_2.a[] expected, j_2.a newState) {
        j_2.a previous = state;
        // The test and the set happen under the monitor, so when two callers race from the same
        // expected state only the first sees it returned. Callers compare the returned value with
        // expected to learn whether they won. Example: expected {NOT_LOADED} while the state is
        // something else leaves it unchanged and returns that other state.
        if (Arrays.asList(expected).contains(previous)) {
            state = newState;
        }
        return previous;
    }

    public void logEvent(int eventCode, Object data) {
        // data is not passed on; only the code and this instance's id reach the reporter.
        reporter.reportEvent(eventCode, instanceId);
    }

    public synchronized void startLoadTimer(TimerTask task) {
        // Cancelling any earlier timer first keeps at most one timeout pending per instance.
        stopLoadTimer();
        // A fresh Timer is made because a cancelled Timer cannot schedule again; each Timer keeps
        // a background thread until it is cancelled.
        loadTimer = new Timer();
        loadTimer.schedule(task, loadTimeoutMs);
    }

    private synchronized void stopLoadTimer() {
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
    }

    /** Ends the load: back to NOT_LOADED, and the banner view's listener hears the error. */
    public void onLoadFailed(AdError2 error) {
        // Stopping the timer first keeps a pending timeout from firing after the failure is
        // already reported.
        stopLoadTimer();
        synchronized (this) {
            state = j_2.a.NOT_LOADED;
        }
        // The listener is called outside the monitor on the caller's thread; a destroyed instance
        // has no view and stays silent.
        if (bannerView != null) {
            bannerView.getListener().notifyBannerLoadFailed(instanceId, error);
        }
    }

    public void destroy() {
        stopLoadTimer();
        synchronized (this) {
            state = j_2.a.NOT_LOADED;
        }
        bannerView = null;
    }
}
