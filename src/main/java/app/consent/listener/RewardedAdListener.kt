/*
 * A dismiss-capable listener that also receives an event when a reward is earned.
 */
package app.consent.listener

import app.consent.event.RewardEvent

interface RewardedAdListener : AdDismissListener {
    fun onRewardEarned(event: RewardEvent)
}
