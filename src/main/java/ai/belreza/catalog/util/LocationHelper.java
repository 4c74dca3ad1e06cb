/*
 * Tracks device location through Google Play services. When the device has moved more than 500 m,
 * it stores the new coordinates, asks for a reverse geocode of them, and saves the nearest store
 * from the local database in preferences. onStart connects only when more than an hour has passed
 * since the last fix, and onConnected asks for high-accuracy updates every 2 s. After the first
 * fix, onStop disconnects, so each connection produces one fix. Writing -1 as the last weather
 * update time is how it makes VremeaFragment refresh.
 */
package ai.belreza.catalog.util;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.model.retrofit.Magazin;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.GeoDeCodeSync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

	/**
	 * Kept for the whole process, with its last fix and time, so the hourly and 500 m limits hold
	 * across screens; it holds the application's Context, not the caller's.
	 */
	@SuppressLint("StaticFieldLeak")
	public static LocationHelper instance;

	/**
	 * True from onConnected until the onStop call that disconnects; it is static, so it describes
	 * the shared instance.
	 */
	public static boolean isStarted = false;

	public Context mContext;
	public GoogleApiClient mGoogleApiClient;
	public Location currentLocation;
	/**
	 * Time of the last fix in System.nanoTime() units; the starting value is one hour before the
	 * nanoTime origin.
	 */
	public long lastUpdate = -3600000000000L;

	/**
	 * Creates the instance lazily on the first call; later calls ignore their context argument.
	 */
	public static LocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHelper(context.getApplicationContext());
		}
		return instance;
	}

	public LocationHelper(Context context) {
		mContext = context;
		mGoogleApiClient = new GoogleApiClient.Builder(mContext)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	@Override
	public void onConnected(Bundle bundle) {

		isStarted = true;

		// build location request
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest.setInterval(2 * 1000);
		mLocationRequest.setFastestInterval(2 * 1000);
		mLocationRequest.setSmallestDisplacement(0);
		LocationServices.FusedLocationApi.requestLocationUpdates(
				mGoogleApiClient, mLocationRequest, this);

	}

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnecting leads back to onConnected, which requests location updates again.
		mGoogleApiClient.connect(); // reconnect
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onLocationChanged(Location location) {

		// only react when moved more than 500m from the previous location

		float distance = currentLocation == null ? 501 : currentLocation.distanceTo(location);
		if (distance > 500) {
			currentLocation = location;

			//put location in shared pref
			PreferenceManager.getDefaultSharedPreferences(mContext).edit().putFloat("weather_latitude", (float)location.getLatitude()).apply();
			float lon = (float)(currentLocation != null ? currentLocation.getLongitude() : -1);
			PreferenceManager.getDefaultSharedPreferences(mContext).edit().putFloat("weather_longitude", lon).apply();

			// request the gps physical address
			if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(mContext.getString(R.string.pref_weather_gps), true)) {
				PrefUtils.setLastWeatherUpdate(mContext, -1); //we will need to update weather
				BaseSync sync = new GeoDeCodeSync(mContext);
				String coordinates = new StringBuilder()
						.append(currentLocation != null ? (float)currentLocation.getLatitude() : -1.0F)
						.append(",")
						.append(currentLocation != null ? (float)currentLocation.getLongitude() : -1.0F)
						.toString();
				if (!sync.requestRunning) {
					sync.requestRunning = true;
					HashMap<String, String> map = new HashMap<>();
					map.put("language", "ro");
					map.put("mode", "retrieveAreas");
					// prox is sent as latitude,longitude,0, with both coordinates at float
					// precision.
					map.put("prox", coordinates + ",0");
					BaseSync.client.geoDecode(map).enqueue(sync);
				}
			}

			// get closest dealership

			Magazin[] magazine = ContentResolverHelper.getMagazine(mContext);
			if (magazine != null) {
				int closest_id = -1;
				String closest_label = null;
				float minDistance = Float.MAX_VALUE;
				// A linear scan that keeps the first store at the smallest distance, so ties go to
				// the earlier entry; coordinates are parsed from strings, and a non-numeric value
				// throws NumberFormatException.
				for (Magazin m : magazine) {
					String latitude = m.getLatitude();
					String longitude = m.getLongitude();
					Location crtLocation = new Location("DB");
					crtLocation.setLatitude(Double.parseDouble(latitude));
					crtLocation.setLongitude(Double.parseDouble(longitude));
					float crtDistance = currentLocation.distanceTo(crtLocation);
					if (crtDistance < minDistance) {
						closest_id = m.getId();
						closest_label = m.getName();
						minDistance = crtDistance;
					}
				}
				// With an empty array, the id stays -1 and the label stays null; a null array
				// writes nothing.
				PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt("crt_store_id", closest_id).apply();
				PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("crt_store_label", closest_label).apply();
			}

		}

		// Recorded even when the move was 500 m or less, so the hourly wait in onStart starts
		// again after any fix.
		lastUpdate = System.nanoTime();

		// Disconnects after this single fix, even though updates were requested every 2 s.
		onStop();

	}

	public void onStart() {
		// if last update was more than an hour ago
		long nanosSinceLastUpdate = (System.nanoTime()) - lastUpdate;
		// Truncated to whole seconds: 3600 s does not reconnect, while 3601 s does.
		long totalSec = nanosSinceLastUpdate / 1000000000;
		if ( totalSec > 60 * 60) {
			if (!mGoogleApiClient.isConnected()) {
				mGoogleApiClient.connect();
			}
		}
	}

	public void onStop() {
		if (mGoogleApiClient.isConnected()) {
			isStarted = false;
			LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
			mGoogleApiClient.disconnect();
		}
	}


}
