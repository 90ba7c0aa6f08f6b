package ads.marker

/**
 * Declares no members, so implementing it only adds a checkable type.
 */
interface SmashMarker {
}
