/*
 * Gathers the language, OS, brand, model, network and screen facts once, in a singleton built when
 * the class initializes. build turns a spot's baseUrl into the show URL by appending the spot ids,
 * the app id and the ad's rectangle and flags as query parameters.
 */
package ad.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

/**
 * The device and app facts sent with every i-mobile request, read once from AdManager.instance.context
 * (set it before this class is first used),
 * and the URL that shows a loaded ad.
 */
public final class AdUrlBuilder {
    /**
     * The instance is final, so a null context at this moment leaves appId, nk and the display
     * fields at null or 0 for the life of the process.
     */
    public static final AdUrlBuilder instance = new AdUrlBuilder(AdManager.instance.context);

    public String appId;
    public String sdkVersion = "1.0";
    /**
     * The locale and Build values are read once at creation, so later locale changes are not seen.
     */
    public String lang = Locale.getDefault().getLanguage();
    public String os = Build.VERSION.RELEASE;
    /**
     * The network as it was at creation ("wifi", "mobile" or ""), not refreshed later.
     */
    public String nk;
    public String dvBrand = Build.BRAND;
    public String dvName = Build.MODEL;
    /** The advertising id; none is read here, so the requests omit it. */
    public String gaid = "";
    public float dpr;
    /**
     * dpw and dph are in physical pixels for the orientation at creation time; dpr is the density,
     * for example 2.0.
     */
    public int dpw;
    public int dph;

    private AdUrlBuilder(Context context) {
        if (context != null) {
            appId = context.getPackageName();
            nk = getNetworkCondition();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            dpr = metrics.density;
            dpw = metrics.widthPixels;
            dph = metrics.heightPixels;
        }
    }

    /**
     * @return "wifi" or "mobile" for the connected network, or "" when none is connected.
     */
    public static String getNetworkCondition() {
        // The context comes from AdManager, not from a parameter, so it must be set; a null
        // context throws NullPointerException.
        ConnectivityManager manager = (ConnectivityManager) AdManager.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, gives "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, not only cellular, gives "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * The URL of a loaded spot's ad at the given place and size on screen.
     * @throws aw with PARAM when the spot has no base URL.
     */
    public static String build(AdSpotInfo spot, String appId, Rect rect, boolean animated, boolean muted, boolean cached, float scale) throws aw {
        // A null or empty baseUrl is rejected before any parsing.
        if (spot.baseUrl == null || spot.baseUrl.equals("")) {
            throw new aw(FailNotificationReason.PARAM);
        }
        // Any query already in baseUrl is kept, and these values are encoded and appended; Rect(0,
        // 0, 320, 50) with scale 1.0f adds x=0&y=0&w=320&h=50&scale=1.0, and the flags read "true"
        // or "false".
        return Uri.parse(spot.baseUrl).buildUpon()
                .appendQueryParameter("pid", spot.pid)
                .appendQueryParameter("mid", spot.mid)
                .appendQueryParameter("asid", spot.spotId)
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("x", Integer.toString(rect.left))
                .appendQueryParameter("y", Integer.toString(rect.top))
                .appendQueryParameter("w", Integer.toString(rect.width()))
                .appendQueryParameter("h", Integer.toString(rect.height()))
                .appendQueryParameter("anim", Boolean.toString(animated))
                .appendQueryParameter("mute", Boolean.toString(muted))
                .appendQueryParameter("cache", Boolean.toString(cached))
                .appendQueryParameter("scale", Float.toString(scale))
                .toString();
    }
}
