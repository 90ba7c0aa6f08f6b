/*
 * A dismiss event whose location and ad are constructor parameters only, not properties.
 */
package app.consent.event

import app.consent.ad.Ad

class DismissEvent(location: String, ad: Ad)
