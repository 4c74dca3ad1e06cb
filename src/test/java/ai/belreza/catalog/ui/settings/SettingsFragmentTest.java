package ai.belreza.catalog.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import ngl.utils.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private HomeActivity home;
    private SettingsFragment settings;

    private Preference open(int key) {
        if (settings == null) {
            home = Shell.home();
            settings = (SettingsFragment) Shell.tap(home, R.id.nav_about);
        }
        return settings.findPreference(home.getString(key));
    }

    /** Taps the preference and returns the dialog it opens. */
    private AlertDialog dialogOf(int key) {
        open(key).performClick();
        Shell.settle(home);
        return (AlertDialog) ((DialogFragment) settings.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")).getDialog();
    }

    private void typeCity(String city) {
        AlertDialog dialog = dialogOf(R.string.pref_weather_location);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(city);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.settle(home);
    }

    private String summary() {
        return open(R.string.pref_weather_location).getSummary().toString();
    }

    @Test
    public void weatherByGpsOrByATypedCity() throws Exception {
        TestServer.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(open(R.string.pref_weather_gps).getContext());
        prefs.edit().putLong("weather_last_udpate", 5).commit();
        open(R.string.pref_weather_gps).performClick();
        assertEquals(-1, prefs.getLong("weather_last_udpate", 0));

        typeCity("Cluj");
        TestServer.await(() -> prefs.getInt("geolocation_status", 0) == 1);
        assertEquals("Cluj-Napoca, Cluj, România", summary());
        assertEquals(46.7712f, prefs.getFloat("weather_custom_latitude", 0), 1e-4);

        typeCity("Atlantida");
        TestServer.await(() -> prefs.getInt("geolocation_status", 0) == 2);
        assertEquals(home.getString(R.string.pref_summary_weather_invalid), summary());

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeCity("Iași");
        assertEquals(3, prefs.getInt("geolocation_status", 0));
        assertEquals(home.getString(R.string.pref_summary_weather_in_validare), summary());
        typeCity("");
        assertEquals(4, prefs.getInt("geolocation_status", 0));
        assertEquals(home.getString(R.string.pref_summary_weather_location), summary());
    }

    @Test
    public void storeByHandAnalyticsAboutAndPrivacy() throws Exception {
        Shell.syncInfo();
        AlertDialog stores = dialogOf(R.string.pref_depozit_manual);
        assertEquals(3, stores.getListView().getCount());
        stores.getListView().performItemClick(null, 1, 1);
        Shell.settle(home);
        assertEquals("Belreza Cluj-Napoca", open(R.string.pref_depozit_manual).getSummary().toString());
        assertEquals("Belreza Cluj-Napoca", PreferenceManager.getDefaultSharedPreferences(home)
                .getString(home.getString(R.string.pref_depozit_manual_label), null));

        assertTrue(AnalyticsManager.mTracker.zztf.zztq);
        open(R.string.pref_analytics).performClick();
        assertFalse(AnalyticsManager.mTracker.zztf.zztq);

        open(R.string.pref_about).performClick();
        Shell.settle(home);
        assertTrue(home.getFragmentManager().findFragmentByTag("webview_dialog") instanceof AboutUtils.OpenSourceLicensesDialog);
        open(R.string.pref_gdpr).performClick();
        Shell.settle(home);
        assertTrue(home.getFragmentManager().findFragmentByTag("webview_dialog") instanceof AboutUtils.PrivacyDialog);
    }
}
