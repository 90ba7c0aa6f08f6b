/*
 * Runnable that passes a stored failure reason to the owning bridge's spot listener. The listener
 * is read when the task runs, and the call is skipped when none is set.
 */
package ad.core.view;

import jp.co.imobile.sdkads.android.FailNotificationReason;

public final class FailTask implements Runnable {
	public FailTask(SpotCallbackBridge owner, FailNotificationReason reason) {
		this.owner = owner;
		this.reason = reason;
	}

	@Override
	public final void run() {
		AdListener2 listener = this.owner.spot.listener;
		if (listener != null) {
			listener.onFailed(this.reason);
		}

	}

	public final SpotCallbackBridge owner;
	public final FailNotificationReason reason;
}
