/*
 * Process-wide mutable flags and a retry counter, shared through a singleton object.
 */
package sdk.core

object SdkFlags {
    var logEnabled = true
    var trackingEnabled = true
    var initialized = false
    var retryCount = 0
}
