package app.ad.model;

/**
 * The rule an Expiry carries beside its time; nothing in the SDK's code reads it.
 */
public final class ExpiryPolicy {
}
