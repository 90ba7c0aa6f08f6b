/*
 * A load event that keeps the ad as a property; the location is a plain parameter.
 */
package app.consent.event

import app.consent.ad.Ad

class LoadEvent(location: String,val ad: Ad)
