/*
 * Holds a mutable message string about an invalid user-agent value.
 */
package ad.internal

internal object UserAgentMessages {
    internal var invalidUserAgentMessage = "Invalid user-agent value"
}
