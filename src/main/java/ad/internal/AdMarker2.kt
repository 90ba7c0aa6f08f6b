/*
 * Declares an empty internal interface that adds no members to implementers.
 */
package ad.internal

internal interface AdMarker2 {

}
