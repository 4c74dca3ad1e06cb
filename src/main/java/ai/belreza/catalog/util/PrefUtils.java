/*
 * Static helpers over the default SharedPreferences. The store and weather-address getters choose
 * between a value derived from GPS, written by LocationHelper, and a manually chosen value, based
 * on a boolean preference that defaults to true; when nothing is stored they return fixed
 * defaults. All setters use apply(), so a write is visible to readers at once but saved to disk
 * asynchronously.
 */
package ai.belreza.catalog.util;

import ai.belreza.catalog.R;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PrefUtils {

	public static int getFavouriteStoreId(Context context) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (mPrefs.getBoolean(context.getString(R.string.pref_depozit_gps), true)) {
			return mPrefs.getInt("crt_store_id", 1);
		} else {
			// The manual store id is stored as a string, the way setCustomFavouriteStore writes
			// it; a non-numeric value throws NumberFormatException here.
			return Integer.parseInt(mPrefs.getString(context.getString(R.string.pref_depozit_manual), "1"));
		}
	}

	public static String getFavouriteStoreLabel(Context context) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (mPrefs.getBoolean(context.getString(R.string.pref_depozit_gps), true)) {
			return mPrefs.getString("crt_store_label", "Militari");
		} else {
			return mPrefs.getString(context.getString(R.string.pref_depozit_manual_label), "Militari");
		}
	}

	public static String getWeatherAddress(Context context) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (mPrefs.getBoolean(context.getString(R.string.pref_weather_gps), true)) {
			return mPrefs.getString("weather_gps_address", "orasul tau");
		} else {
			return mPrefs.getString(context.getString(R.string.pref_weather_location), "orasul tau");
		}
	}

	/**
	 * Turns GPS store selection off, so from then on both store getters return the manual values
	 * written here.
	 */
	public static void setCustomFavouriteStore(final Context context, final int storeId, final String storeLabel) {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean(context.getString(R.string.pref_depozit_gps), false)
				.putString(context.getString(R.string.pref_depozit_manual), Integer.toString(storeId))
				.putString(context.getString(R.string.pref_depozit_manual_label), storeLabel)
				.apply();
	}

	/**
	 * Returns null when no token has been stored.
	 */
	public static String getUserToken(Context context) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefs.getString("token", null);
	}

	public static void setShouldCheckActivation(final Context context, boolean shouldCheckActivation) {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean("should_check_activation", shouldCheckActivation)
				.apply();
	}

	public static void setIsActivated(final Context context, boolean isActivated) {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean("account_activated", isActivated)
				.apply();
	}

	/**
	 * Takes a System.currentTimeMillis() reading, or -1 to force the next weather update.
	 * VremeaFragment listens for this exact key name.
	 */
	public static void setLastWeatherUpdate(final Context context, long millis) {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putLong("weather_last_udpate", millis)
				.apply();
	}
}
