/*
 * Opens the weather screen through the home activity's weather action and checks the forecast it
 * shows for a GPS fix, for a city set in preferences, with no location, and with no network. The
 * screen starts WeatherService, which Robolectric only records, so showForecast builds and runs
 * that service itself until the forecast rows appear. Preferences, the location manager and the
 * recorded service starts all belong to the shared test application. Each test therefore arranges
 * them before opening the screen.
 */
package ai.belreza.catalog.ui.vremea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.services.WeatherService;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.util.LocationHelper;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VremeaFragmentTest {
    /**
     * Its shadow holds the granted permissions and the recorded service starts, which persist
     * across open() calls within one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forecastForTheGpsLocation() throws Exception {
        LocationHelper.instance = null; // the process's helper, which an earlier test may have used
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(46.76);
        here.setLongitude(23.59);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        HomeActivity home = openWeather();
        // Waits until the weather_gps_address preference exists before running the service; the
        // place name checked below is the one expected for this fix.
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("weather_gps_address"));
        showForecast(home);

        assertEquals("Astăzi în Cluj-Napoca, Cluj, România", text(home, R.id.today_label));
        assertEquals("max. 15°C", text(home, R.id.today_max));
        assertEquals("min. 4°C", text(home, R.id.today_min));
        assertEquals("cer acoperit de nori", text(home, R.id.desc));
        assertEquals("Vreme favorabilă lucrărilor de construcții", text(home, R.id.brico_desc));
        // resId compares the resource each drawable was created from, so icons are checked without
        // comparing bitmaps.
        assertEquals(R.drawable.vector_w_ic_cloudy, resId(home.findViewById(R.id.today_img)));

        LinearLayout days = home.findViewById(R.id.forecast);
        // Today is shown apart from the row; the row's four children are the following days,
        // tomorrow first.
        assertEquals(4, days.getChildCount());
        View tomorrow = days.getChildAt(0);
        assertEquals("Mâine", text(tomorrow, R.id.date_tb));
        assertEquals("5° / 14°", text(tomorrow, R.id.temp));
        assertEquals("ploaie ușoară", text(tomorrow, R.id.desc));
        assertEquals(R.drawable.vector_w_ic_rain, resId(tomorrow.findViewById(R.id.image)));
        // For the rainy day the work icon is the red tool box, while today's text calls the
        // weather favourable.
        assertEquals(R.drawable.tool_box_red, resId(tomorrow.findViewById(R.id.brico_ico)));
        // Once the forecast is drawn, the loading bar must be gone.
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
    }

    /** With GPS off, the forecast is the one of the city set (and geocoded) in settings. */
    @Test
    public void forecastForTheCityTypedInSettings() throws Exception {
        // All five keys are committed synchronously before the activity is built, so the screen
        // reads them on its first load.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_weather_gps", false)
                .putString("pref_weather_location", "Iași, România").putInt("geolocation_status", 1)
                .putFloat("weather_custom_latitude", 47.1585f).putFloat("weather_custom_longitude", 27.6014f).commit();
        HomeActivity home = openWeather();
        showForecast(home);

        assertEquals("Astăzi în Iași, România", text(home, R.id.today_label));
        assertEquals("câțiva nori", text(home, R.id.desc));
        assertEquals("max. 17°C", text(home, R.id.today_max));
    }

    /** Without a location the screen names no city; the saved forecast is fetched again only after an hour. */
    @Test
    public void refreshesOnlyAfterAnHour() throws Exception {
        // The controller is kept so this screen can be torn down before the second open.
        ActivityController<HomeActivity> first = open();
        showForecast(first.get());
        assertEquals("Astăzi în orasul tau", text(first.get(), R.id.today_label));
        assertEquals("cer senin", text(first.get(), R.id.desc));
        first.pause().stop().destroy();

        ActivityController<HomeActivity> again = open();
        TestServer.await(() -> text(again.get(), R.id.desc).length() > 0);
        // Within the hour the second screen shows the saved forecast and starts no service.
        assertNull(shadowOf(app).getNextStartedService());
        again.pause().stop().destroy();
        // an hour and a minute later (the app reads the real clock)
        long saved = PreferenceManager.getDefaultSharedPreferences(app).getLong("weather_last_udpate", 0);
        // Moving the stored time back 61 minutes, saved minus 3,660,000 ms, puts it more than an
        // hour in the past by the real clock.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong("weather_last_udpate", saved - Duration.ofMinutes(61).toMillis()).commit();
        HomeActivity later = openWeather();
        TestServer.await(() -> text(later, R.id.desc).length() > 0);
        // This time the screen starts WeatherService again; that start is the refresh.
        assertEquals(WeatherService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheScreenSaysSo() throws Exception {
        // With the default network inactive, the screen must show its empty view and start no
        // service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        HomeActivity home = openWeather();
        TestServer.await(() -> home.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("Fără conexiune la internet", text(home, R.id.empty_title));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private HomeActivity openWeather() throws Exception {
        return open().get();
    }

    /**
     * Starts the test server, builds the home activity on the weather action through setup's full
     * lifecycle, and idles the main looper so work queued during start-up runs. The controller is
     * returned for tests that destroy the screen.
     */
    private ActivityController<HomeActivity> open() throws Exception {
        TestServer.start();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent("ai.belreza.catalog.VIEW_WEATHER")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Runs the WeatherService the screen started (Robolectric only records a start) until the forecast shows. */
    private void showForecast(HomeActivity home) throws Exception {
        // A one-element array lets the lambda keep the service it builds, since a captured local
        // must be effectively final.
        WeatherService[] service = new WeatherService[1];
        TestServer.await(() -> {
            // Each read consumes a recorded start, so a later pass sees null unless the screen
            // started another.
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                // Builds the service with the recorded intent and runs onCreate and onStartCommand
                // with flags 0 and start id 1.
                service[0] = Robolectric.buildService(WeatherService.class, start).create().startCommand(0, 1).get();
            }
            // Done when the row has days and any service that was run has cleared requestRunning;
            // if no service was run, the row alone decides.
            return ((LinearLayout) home.findViewById(R.id.forecast)).getChildCount() > 0 && (service[0] == null || !service[0].requestRunning);
        });
        // A final idle runs UI updates still queued on the main looper before the assertions read
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
