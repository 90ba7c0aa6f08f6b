// Stand-in for the i-mobile SDK's public enum FailNotificationReason, which no registry serves:
// the constants this project names.
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    UNKNOWN, AUTHORITY, PARAM, RESPONSE, PERMISSION, NETWORK_NOT_READY, NETWORK
}
