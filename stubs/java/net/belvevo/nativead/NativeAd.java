/*
 * Stand-in for the belvevo native-ad SDK class NativeAd, which no registry serves: only the members this project calls.
 */
package net.belvevo.nativead;

/** One native ad's assets. */
public class NativeAd {
    public String title;
    public String bodyText;
    public String linkButtonText;
    public String imageSrc;
    public String advertiserName;
    public String landingUrl;
}
