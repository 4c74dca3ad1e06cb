/*
 * Fetches a five-day daily forecast from OpenWeatherMap for the saved location and replaces the
 * local weather table with it. onCreate picks the endpoint, and onStartCommand builds the query
 * from preferences and enqueues one call. onResponse turns each forecast into a row, bulk-inserts
 * the rows and records the update time through PrefUtils before the service stops. Failures before
 * any response are handled in BaseRetrofitService.onFailure.
 */
package ai.belreza.catalog.data.remote.services;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.weather.City;
import ai.belreza.catalog.data.model.retrofit.weather.Forecast;
import ai.belreza.catalog.data.remote.response.WeatherResponse;
import ai.belreza.catalog.util.PrefUtils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.Time;

import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class WeatherService extends BaseRetrofitService<WeatherResponse> {
    public String url;

    @Override
    public void onCreate() {
        super.onCreate();
        // Above API 22 (LOLLIPOP_MR1) the HTTPS endpoint is used; on API 22 and below the same
        // path goes over plain HTTP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            url = "https://api.openweathermap.org/data/2.5/forecast/daily?";
        } else {
            url = "http://api.openweathermap.org/data/2.5/forecast/daily?";
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while a request is pending only returns and enqueues nothing.
        if (!requestRunning) {
            requestRunning = true;
            HashMap<String, String> params = new HashMap<>();
            {
                Context context = getApplicationContext();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The GPS flag defaults to true, and both blocks read the same flag, so latitude
                // and longitude always come from the same pair of keys, falling back to the fixed
                // defaults when a key was never written.
                boolean gps = prefs.getBoolean(context.getString(R.string.pref_weather_gps), true);
                String key = gps ? "weather_latitude" : "weather_custom_latitude";
                params.put("lat", String.valueOf(prefs.getFloat(key, 44.45F)));
            }
            {
                Context context = getApplicationContext();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                boolean gps = prefs.getBoolean(context.getString(R.string.pref_weather_gps), true);
                String key = gps ? "weather_longitude" : "weather_custom_longitude";
                params.put("lon", String.valueOf(prefs.getFloat(key, 26.11F)));
            }
            params.put("units", "metric");
            params.put("lang", "ro");
            // cnt asks for five daily entries; units and lang set metric values and the language
            // code of the descriptions.
            params.put("cnt", "5");
            params.put("APPID", "YOUR_OPENWEATHERMAP_APP_ID");
            call = client.geoWeather(url, params);
            call.enqueue(this);
        }
        return START_STICKY;
    }

    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            // Switches on the HTTP status; only 2xx responses get here, because isSuccessful was
            // checked.
            switch (response.raw().code()) {
                case 200:
                    WeatherResponse res = response.body();
                    City city = res.getCity();
                    Forecast[] forecasts = res.getForecast();
                    city.toString();
                    // An empty forecast array sets the last-update time to -1 and stops, leaving
                    // the old weather rows in place.
                    if (forecasts.length == 0) {
                        PrefUtils.setLastWeatherUpdate(getApplicationContext(), -1);
                        stopSelf();
                        return;
                    }
                    // All existing weather rows are deleted before the insert, so the table holds
                    // only this response.
                    getContentResolver().delete(DbContract.WeatherEntry.CONTENT_URI, null, null);
                    Vector<ContentValues> cVVector = new Vector<>(forecasts.length);
                    for (Forecast forecast : forecasts) {
                        ContentValues weatherValues = new ContentValues();
                        // Every row gets the city id from the response's single city object.
                        weatherValues.put("location_id", city.getId());
                        // the API returns seconds, the date math needs milliseconds
                        forecast.dt *= 1000;
                        Time dayTime = new Time();
                        dayTime.set(forecast.dt);
                        // The forecast instant is reduced to its Julian day in the device's time
                        // zone, and setJulianDay returns the millis of that day's local midnight;
                        // a forecast at 14:00 local time is stored as 00:00 of the same day.
                        int julianDay = Time.getJulianDay(forecast.dt, dayTime.gmtoff);
                        weatherValues.put("date", dayTime.setJulianDay(julianDay));
                        // Only the first entry of each forecast's weather array supplies the
                        // description and the condition id.
                        weatherValues.put("description", forecast.weather[0].getDescription());
                        weatherValues.put("weather_id", forecast.weather[0].getId());
                        weatherValues.put("min", forecast.temp.getMinTemp());
                        weatherValues.put("max", forecast.temp.getMaxTemp());
                        weatherValues.put("humidity", forecast.humidity);
                        weatherValues.put("pressure", forecast.pressure);
                        weatherValues.put("wind_speed", forecast.speed);
                        weatherValues.put("wind_degrees", forecast.deg);
                        cVVector.add(weatherValues);
                    }
                    if (cVVector.size() > 0) {
                        ContentValues[] cvArray = new ContentValues[cVVector.size()];
                        cVVector.toArray(cvArray);
                        int rowsInserted = getContentResolver().bulkInsert(
                                DbContract.WeatherEntry.CONTENT_URI, cvArray);
                        // Wall-clock time, so the update time still compares after a reboot.
                        if (rowsInserted > 0) {
                            PrefUtils.setLastWeatherUpdate(getApplicationContext(),
                                    System.currentTimeMillis());
                        }
                    }
                    stopSelf();
                    return;
                case 404:
                    FirebaseCrashlytics.getInstance().log("WeatherService: " + "Error: city " +
                            "not found");
                    stopSelf();
                    return;
                default:
                    // Other 2xx statuses, such as 204, are logged with their code and stop the
                    // service without touching stored data.
                    FirebaseCrashlytics.getInstance().log(TextBuilders.of("WeatherService",
                            ": Error: other error: code ").append(response.raw().code()).toString());
                    stopSelf();
                    return;
            }
        } else {
            // A non-2xx status or a null body is logged with the HTTP code and leaves the stored
            // forecast as it was.
            FirebaseCrashlytics.getInstance().log(TextBuilders.of("WeatherService",
                    ": failed load weather: code")
                    .append(response.raw().code()).toString());
            stopSelf();
        }
    }
}
