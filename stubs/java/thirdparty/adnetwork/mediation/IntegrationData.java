/*
 * Stand-in for the ad-mediation SDK's adapter integration record, which no registry serves:
 * ads.integration.AdIntegrationUtils only obtains one by reflection and checks it is there.
 */
package thirdparty.adnetwork.mediation;

public class IntegrationData {
}
