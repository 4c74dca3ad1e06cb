/*
 * Reverse-geocoding callback: for an OK response it stores the resolved address under
 * weather_gps_address, or a fixed fallback address when there are no results. Non-OK statuses
 * store nothing, and failures go through BaseSync.onFailure.
 */
package ai.belreza.catalog.data.remote.sync.geosync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.remote.response.GeocodeResponse;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

public class GeoDeCodeSync extends GeoSync {


    public GeoDeCodeSync(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Call<GeocodeResponse> call, Response<GeocodeResponse> response) {
        // Clears the inherited instance flag from BaseSync, since this class declares no static
        // one of its own.
        requestRunning = false;
        if (response.isSuccessful() && response.body()!= null) {
            if (response.body().getStatus().equals("OK")) {
                String address = response.body().result.hasResults() ? response.body().result.getAddress() : "Bucure\u0219ti, Rom\u00e2nia";
                PreferenceStringSaver.save(mContext, "weather_gps_address", address);
            } else {
                response.body().getStatus();
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
