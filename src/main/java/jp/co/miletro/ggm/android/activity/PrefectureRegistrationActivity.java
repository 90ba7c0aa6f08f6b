/*
 * Lets the user pick a broadcast area during onboarding from a list that also holds a GPS entry.
 * Tapping an ordinary area opens the policy agreement screen with its code, the "福岡" and "北海道"
 * entries go to city selection by name, and the GPS entry asks for location permission. The
 * permission result gathers the most accurate last known fix and hands it to onLocationChanged,
 * which reverse-geocodes it to a prefecture name and opens city selection marked as coming from
 * GPS. The adapter and the click handler both use AreaCatalog.getAreasWithGps(), and the clicked
 * view's tag is taken as an index into that list.
 */
package jp.co.miletro.ggm.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import ads.integration.AdIntegrationUtils;
import app.util.text.TextHelpers;

import app.calralin.ActionLogUploader;
import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;
import app.epg.callback.EmptyMarker;
import app.ui.adapter2.AreaListAdapter;
import app.util.AreaCatalog;
import app.util.CrashLogger;

import java.util.HashMap;
import java.util.List;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.AreaData;

public class PrefectureRegistrationActivity extends ActivityBase implements LocationListener {
	public RecyclerView areaList;
	public AreaListAdapter areaAdapter;
	public EmptyMarker registrationAgent = new EmptyMarker();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefecture_registration);

		areaList = (RecyclerView) findViewById(R.id.regionList);
		areaAdapter = new AreaListAdapter(AreaCatalog.getAreasWithGps(), areaClickListener);
		areaList.setLayoutManager(new LinearLayoutManager(this));
		areaList.setAdapter(areaAdapter);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * Here it is reached from onRequestPermissionsResult; a null location means no permission or
	 * no stored fix, and it only shows the error toast.
	 */
	@Override
	public void onLocationChanged(Location location) {
		if (location == null) {
			Toast.makeText(this, R.string.registration_gps_error, Toast.LENGTH_LONG).show();
		} else {
			// Without a Geocoder backend on the device nothing happens, not even a toast.
			if (Geocoder.isPresent()) {
				double lat = location.getLatitude();
				double lon = location.getLongitude();
				try {
					Geocoder geocoder = new Geocoder(getApplicationContext());
					// Asks for at most one address; an empty result makes get(0) throw, which the
					// catch below records, so no screen opens.
					List<Address> addressList = geocoder.getFromLocation(lat, lon, 1);
					// getAdminArea gives the top-level administrative area, which is the
					// prefecture for Japanese addresses, and can be null when the address has
					// none.
					String prefName = addressList.get(0).getAdminArea();
					if (prefName == null) {
						Toast.makeText(GGMApplication.instance, "GPSがご利用できません", Toast.LENGTH_LONG).show();
					} else {
						startActivity(new Intent(PrefectureRegistrationActivity.this, CityRegistrationActivity.class).putExtra("AREA_NAME", prefName).putExtra("FROM_GPS", true));
					}
				} catch (Exception e) {
					CrashLogger.crashlytics.recordException(e);
				}
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Stays null unless the permission is held and some enabled provider has a fix; the
		// request code and grant array are not read, so the current permission state decides.
		Location location = null;
		try {
			if (ContextCompat.checkSelfPermission(PrefectureRegistrationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				LocationManager locationManager = (LocationManager) GGMApplication.instance.getSystemService(LOCATION_SERVICE);
				List<String> providers = locationManager.getProviders(true);
				// pick the most accurate last known location among enabled providers
				Location bestLocation = null;
				for (String provider : providers) {
					Location currentLocation = locationManager.getLastKnownLocation(provider);
					// getAccuracy is a radius in meters, so smaller is better: fixes of 50 m and
					// then 20 m end with the 20 m one kept.
					if (currentLocation != null && (bestLocation == null || currentLocation.getAccuracy() < bestLocation.getAccuracy())) {
						bestLocation = currentLocation;
					}
				}
				location = bestLocation;
			}
		} catch (Exception e) {
			CrashLogger.crashlytics.recordException(e);
		}
		onLocationChanged(location);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onRestart fires when the user returns to this stopped screen, such as by backing out of
		// the policy or city screen.
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}

	public View.OnClickListener areaClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be a boxed Integer index into the same list the adapter was given, or
			// the cast or get fails.
			AreaData area = AreaCatalog.getAreasWithGps().get((Integer) v.getTag());
			int areaCode = area.getCode();
			String areaName = area.getName();

			// Java tries the string cases first wherever default is placed, so default covers
			// every area except the GPS row and the two named prefectures.
			switch (areaName) {
				default: {
					startActivity(new Intent(PrefectureRegistrationActivity.this, PolicyAgreementActivity.class).putExtra("AREA_CODE", areaCode));
					CalraLin l = null;
					// The area-select event is built only for a real area code.
					if(areaCode != -1) {
						HashMap<String, Object> prm = TextHelpers.mapOfTwoPairs("category", "event",
								"action", "area_tap");
						prm.put("area", areaCode);
						l = new CalraLin("on_boarding_area_select", prm);
					}
					ActionLogUploader.instance.upload(l);
					break;
				}

				case "GPSで現在地に設定する":
					// The outcome arrives in onRequestPermissionsResult; 99 is the request code
					// passed along here.
					ActivityCompat.requestPermissions(PrefectureRegistrationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
					HashMap<String, Object> prm = TextHelpers.mapOfTwoPairs("category", "event",
							"action", "gps_tap");
					CalraLin l = new CalraLin("on_boarding_area_select", prm);
					ActionLogUploader.instance.upload(l);
					break;

				case "福岡":
				case "北海道":
					Intent intent = new Intent(PrefectureRegistrationActivity.this, CityRegistrationActivity.class).putExtra("AREA_NAME", areaName);
					startActivity(intent);
					break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Uploads a view log each time the screen becomes visible, including on returns.
		CalraLin LOG = PushHelper.hashMapSvLog("on_boarding_area_select");
		ActionLogUploader.instance.upload(LOG);
	}
}
