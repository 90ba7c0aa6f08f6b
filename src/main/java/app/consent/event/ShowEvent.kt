/*
 * A show event whose location and ad are constructor parameters only, not properties.
 */
package app.consent.event

import app.consent.ad.Ad

class ShowEvent(location: String, ad: Ad)
