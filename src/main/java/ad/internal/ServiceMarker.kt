/*
 * An empty marker interface with no members, so implementing it adds no obligations.
 */
package ad.internal

interface ServiceMarker
