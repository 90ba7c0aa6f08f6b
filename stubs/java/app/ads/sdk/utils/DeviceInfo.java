package app.ads.sdk.utils;

/**
 * Stand-in for the ironSource SDK's device-info reader, which no registry serves: TokenParamsBuilder
 * only creates and holds it.
 */
public class DeviceInfo {
}
