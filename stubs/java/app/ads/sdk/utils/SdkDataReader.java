package app.ads.sdk.utils;

/**
 * Stand-in for the ironSource SDK's SDK-data reader, which no registry serves: TokenParamsBuilder
 * only holds it.
 */
public class SdkDataReader {
}
