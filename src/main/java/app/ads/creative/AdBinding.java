package app.ads.creative;

/**
 * What ties a creative, group or variant to its media; nothing in the SDK's code reads it.
 */
public final class AdBinding {
}
