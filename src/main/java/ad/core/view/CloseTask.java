/*
 * Runnable that tells the owning bridge's spot listener that the ad has expired, and does nothing
 * when no listener is set.
 */
package ad.core.view;

public final class CloseTask implements Runnable {
	public CloseTask(SpotCallbackBridge owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		AdListener2 listener = this.owner.spot.listener;
		if (listener != null)
			listener.onExpired();

	}

	public final SpotCallbackBridge owner;
}
