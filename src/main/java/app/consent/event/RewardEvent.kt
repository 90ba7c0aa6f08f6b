/*
 * A reward event that keeps the reward amount; the location and ad are not stored.
 */
package app.consent.event

import app.consent.ad.Ad

class RewardEvent(location: String, ad: Ad,val reward: Int)
