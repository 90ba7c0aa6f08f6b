/*
 * Declares another marker interface with no members.
 */
package ad.internal

interface ServiceMarker2
