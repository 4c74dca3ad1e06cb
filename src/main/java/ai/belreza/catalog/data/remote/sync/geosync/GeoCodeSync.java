/*
 * Handles a geocoding response by storing the resolved address and coordinates as the custom
 * weather location in default shared preferences, tracking progress in "geolocation_status". On
 * success it writes status 5, then the location keys and a last-update time of -1, then status 1.
 * A non-OK status or a failure writes 2. If the response is OK but has no results, a fixed
 * fallback address and fixed coordinates are stored instead.
 */
package ai.belreza.catalog.data.remote.sync.geosync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.remote.response.GeocodeResponse;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import retrofit2.Call;
import retrofit2.Response;

public class GeoCodeSync extends GeoSync {
    /**
     * Being static, this hides BaseSync's instance field of the same name, so assignments in this
     * class set the class-wide flag and not the inherited one.
     */
    public static boolean requestRunning;

    public GeoCodeSync(Context context) {
        super(context);
    }

    @Override
    public void onFailure(Call<GeocodeResponse> call, Throwable throwable) {
        // The base handler runs first and posts the NetworkError, and only then is status 2
        // recorded.
        super.onFailure(call, throwable);
        requestRunning = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().putInt("geolocation_status", 2).apply();
    }

    @Override
    public void onResponse(Call<GeocodeResponse> call, Response<GeocodeResponse> response) {
        requestRunning = false;
        if (response.isSuccessful() && response.body()!= null) {
            if (response.body().getStatus().equals("OK")) {
                // Each of the three values checks hasResults on its own, so all three come from
                // the server or all three fall back together.
                String address = response.body().result.hasResults() ? response.body().result.getAddress() : "Bucure\u0219ti, Rom\u00e2nia";
                float lat = response.body().result.hasResults() ? response.body().result.getLat() : (float)44.42677;
                float lng = response.body().result.hasResults() ? response.body().result.getLng() : (float)26.10254;

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                // Every write is a separate apply, so a preference listener can see status 5
                // before the location keys change; the final write of 1 follows them.
                sp.edit().putInt("geolocation_status", 5).apply();
                sp.edit().putString(mContext.getString(R.string.pref_weather_location), address).apply();
                sp.edit().putFloat("weather_custom_latitude", lat).apply();
                sp.edit().putFloat("weather_custom_longitude", lng).apply();
                sp.edit().putLong("weather_last_udpate", -1).apply();
                sp.edit().putInt("geolocation_status", 1).apply();
            } else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
                sp.edit().putInt("geolocation_status", 2).apply();
                response.body().getStatus();
            }
        } else {
            // For an unsuccessful HTTP status or empty body, geolocation_status is left unchanged;
            // only a toast and a BadServerResponse event are produced.
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
