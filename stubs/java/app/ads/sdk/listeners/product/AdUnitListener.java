package app.ads.sdk.listeners.product;

/**
 * Stand-in for the ironSource SDK's per-product listener type, which no registry serves: a
 * marker that AdUnitEventHandler extends.
 */
public interface AdUnitListener {
}
