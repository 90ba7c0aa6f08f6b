/*
 * Stand-in for a mediation SDK's version record, which no registry serves under this name: only what
 * ads.integration.AdIntegrationUtils uses (name, SDK version, adapter version).
 */
package thirdparty.mediation.sdk;

public class SdkVersion {
    public final String name;
    public final String sdkVersion;
    public final String adapterVersion;

    public SdkVersion(String name, String sdkVersion, String adapterVersion) {
        this.name = name;
        this.sdkVersion = sdkVersion;
        this.adapterVersion = adapterVersion;
    }
}
