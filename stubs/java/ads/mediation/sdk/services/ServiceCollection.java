package ads.mediation.sdk.services;

/**
 * Stand-in for the ironSource SDK's service collection, which no registry serves: BannerManager
 * only reads it.
 */
public class ServiceCollection {
}
