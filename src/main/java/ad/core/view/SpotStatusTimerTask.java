/*
 * Timer task that walks every spot held by the manager and restarts loading where it is due. For a
 * spot in START, each ad is checked: new, displayed or expired ads reload at once. Failed or
 * still-loading ads reload once 60 seconds have passed since their expire date. Displayable ads
 * reload once their load date has passed, and until then they count as available. A spot in ERROR
 * is reset to NONE and loaded again once 60 seconds have passed since its error date. Spots in any
 * other status are left alone.
 */
package ad.core.view;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimerTask;

import ads.integration.AdIntegrationUtils;
import jp.co.imobile.sdkads.android.bm;

public final class SpotStatusTimerTask extends TimerTask {
	public SpotStatusTimerTask(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		AdIntegrationUtils.logException(null);
		for (Map.Entry<String, AdSpotInfo> entry : this.manager.spots.entrySet()) {
			new StringBuilder("Spot status:").append(entry.getValue().status).append(" on spot:")
					.append(entry.getValue().spotId);
			AdIntegrationUtils.logException(null);
			switch (entry.getValue().status) {
			case START: {
				AdSpotInfo spot = entry.getValue();
				Context context = this.manager.context;
				// Ads are checked only when the spot expects at least one ad and is neither
				// stopped nor failed.
				if (spot.adCount != 0 && spot.status != bm.STOP && spot.status != bm.ERROR) {
					// One Calendar is shared across the ads, and each branch that reads it sets
					// its time first, so no value carries from one ad to the next.
					Calendar calendar = Calendar.getInstance();
					int available = 0;
					for (AdSpot ad : spot.ads) {
						new StringBuilder("ad status:").append(ad.state).append(" on spot:").append(spot.spotId);
						AdIntegrationUtils.logException(null);
						boolean reload;
						switch (ad.state) {
						case NONE:
						case DISPLAYED:
						case EXPIRED:
							reload = true;
							break;
						case SCRIPT_ERROR:
						case ERROR:
							// retry a failed ad 60 seconds after the failure
							calendar.setTime(ad.getExpireDate());
							// Field 13 is Calendar.SECOND, so this adds 60 seconds; an ad with
							// expire time T reloads on the first run strictly after T plus 60
							// seconds.
							calendar.add(13, 60);
							reload = new Date().compareTo(calendar.getTime()) > 0;
							if (!reload) {
								new StringBuilder("Error retry not reach time. on spot:").append(spot.spotId);
								AdIntegrationUtils.logException(null);
							}
							break;
						case DISPLAYABLE:
							// A displayable ad reloads once the current time passes its load date,
							// and before that it adds one to the available count.
							reload = new Date().compareTo(ad.getLoadDate()) > 0;
							if (!reload) {
								++available;
							}
							break;
						case LODING:
							// A loading ad that has not finished within 60 seconds of its expire
							// date is restarted, using the same window as failed ads.
							calendar.setTime(ad.getExpireDate());
							calendar.add(13, 60);
							reload = new Date().compareTo(calendar.getTime()) > 0;
							break;
						default:
							reload = false;
						}

						if (reload) {
							ad.startLoad(spot);
						}
					}
					new StringBuilder("available ad:").append(available).append("/").append(spot.adCount)
							.append(" on spot:").append(spot.spotId);
					AdIntegrationUtils.logException(null);
				}
				continue;
			}
			case ERROR: {
				// retry the spot 60 seconds after the failure
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(entry.getValue().errorDate);
				calendar.add(13, 60);
				// After the window the status is cleared to NONE and the spot loads again; before
				// that it stays in ERROR and is checked on the next run.
				if (new Date().compareTo(calendar.getTime()) > 0) {
					entry.getValue().setStatus(bm.NONE);
					entry.getValue().load();
					continue;
				}
				new StringBuilder("Error retry not reach time. on spot:").append(entry.getValue().spotId);
				AdIntegrationUtils.logException(null);
				continue;
			}
			default:
				continue;
			}
		}
	}

	public final AdManager manager;
}
