/*
 * Callable that fetches a spot's environment settings from the server and returns them as a JSON
 * object. It rebuilds the server URL from its parts, adds the spot identifiers and the device
 * details from the shared AdUrlBuilder instance as query parameters, then downloads the response
 * text and parses it. A URL that cannot be parsed is reported as an aw with PARAM. A body that is
 * not a JSON object is reported as an aw with RESPONSE.
 */
package ad.core.view;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

import ads.integration.AdIntegrationUtils;
import app.util.LinkUtil;
import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.aw;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpotRequestCall implements Callable {
	public SpotRequestCall(AdSpotInfo owner, AdSpotInfo spot) {
		this.spot = spot;
	}

	@Override
	public final Object call() throws aw {
		AdSpotInfo spot = this.spot;
		String protocol;
		String host;
		int port;
		String path;
		try {
			// The endpoint string goes through LinkUtil.toServer before parsing, so a result that
			// is not a valid URL fails the call with PARAM.
			URL url = new URL(LinkUtil.toServer("https://spcdnresource-akcf.i-mobile.co.jp/app/apiRich/ad_spot_environment.ashx"));
			protocol = url.getProtocol();
			host = url.getHost();
			// getPort gives -1 when the URL has no explicit port; then only the host is used.
			port = url.getPort();
			path = url.getPath();
		} catch (MalformedURLException e) {
			AdIntegrationUtils.logForceDebug("Network request uri format error.", "");
			throw new aw(FailNotificationReason.PARAM);
		}

		Uri.Builder builder = new Uri.Builder();
		builder.scheme(protocol);
		if (port > 0) {
			builder.encodedAuthority(new StringBuilder().append(host).append(":").append(Integer.toString(port)).toString());
		} else {
			builder.encodedAuthority(host);
		}

		builder.path(path);
		builder.appendQueryParameter("pid", spot.pid);
		builder.appendQueryParameter("mid", spot.mid);
		builder.appendQueryParameter("asid", spot.spotId);
		AdUrlBuilder info = AdUrlBuilder.instance;
		builder.appendQueryParameter("spt", "android");
		builder.appendQueryParameter("appid", info.appId);
		builder.appendQueryParameter("sdkv", info.sdkVersion);
		builder.appendQueryParameter("lang", info.lang);
		builder.appendQueryParameter("os", info.os);
		builder.appendQueryParameter("nk", info.nk);
		builder.appendQueryParameter("dvbrand", info.dvBrand);
		builder.appendQueryParameter("dvname", info.dvName);
		// The gaid parameter is left out when the value is null or empty.
		String gaid = info.gaid;
		if (gaid != null && !gaid.equals("")) {
			builder.appendQueryParameter("gaid", info.gaid);
		}

		builder.appendQueryParameter("dpr", Float.toString(info.dpr));
		builder.appendQueryParameter("dpw", Integer.toString(info.dpw));
		builder.appendQueryParameter("dph", Integer.toString(info.dph));
		// testMode is unboxed here, so it must be non-null when the call runs or a
		// NullPointerException is thrown.
		builder.appendQueryParameter("test", Boolean.toString(AdManager.instance.testMode.booleanValue()));
		String response = AdIntegrationUtils.downloadText(builder.toString());

		// Only JSON parsing is wrapped here, and a body that does not parse becomes an aw with
		// RESPONSE.
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			AdIntegrationUtils.logForceDebug("SdkConnection requestSend response data error", "DATA");
			throw new aw(FailNotificationReason.RESPONSE);
		}
	}

	public final AdSpotInfo spot;
}
