/*
 * Shows the settings screen and keeps preference summaries and side effects in step with stored
 * values. onCreate loads the preference XML, fills the store picker from the stores in local data,
 * sets the first summaries, and wires the About and privacy entries to AboutUtils dialogs. While
 * the fragment is resumed, it listens to the default SharedPreferences, and
 * onSharedPreferenceChanged reacts to each key, for instance by starting a geocoding request for a
 * typed location. Most paths end in setSummary, which formats only the location and store
 * summaries. The "geolocation_status" value is shared by the location branch, its own branch and
 * setSummary.
 */
package ai.belreza.catalog.ui.settings;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.model.retrofit.Magazin;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.GeoCodeSync;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.util.Utils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import ngl.utils.AnalyticsManager;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Read from the "is_redirect" argument and passed to showArrow when the view is built.
     */
    public boolean isRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b!= null){
            isRedirect = b.getBoolean("is_redirect");
        }
        setHasOptionsMenu(true);
        // The preferences must be added before the findPreference calls below, which would
        // otherwise find nothing.
        addPreferencesFromResource(R.xml.settings);

        AnalyticsManager.sendScreenView(requireContext(),"Settings");

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getContext());
        setSummary(sharedPrefs, getString(R.string.pref_weather_location));
        setSummary(sharedPrefs, getString(R.string.pref_depozit_manual));

        ListPreference depozitLocaltie = (ListPreference) findPreference(getString(R.string.pref_depozit_manual));
        Magazin[] mags = ContentResolverHelper.getMagazine(getContext());

        if (mags != null) {
            // The two arrays are filled in parallel: index i holds a store's name for display and
            // its id, as a string, as the stored value. For stores {7, "A"} and {9, "B"}, the
            // picker shows A and B and saves "7" or "9".
            CharSequence[] entries = new CharSequence[mags.length];
            CharSequence[] entryValues = new CharSequence[mags.length];

            int i = 0;
            for (Magazin mag:
                    mags) {
                entries[i] = mag.getName();
                entryValues[i] = Integer.toString(mag.getId());
                i++;
            }

            depozitLocaltie.setEntries(entries);
            depozitLocaltie.setEntryValues(entryValues);
        }else{
            // With no store data, the picker is hidden instead of being left empty.
            if(depozitLocaltie.isVisible()){
                depozitLocaltie.setVisible(false);
            }
        }
        Preference aboutPref = findPreference(getString(R.string.pref_about));
        aboutPref.setSummary("Version 3.3.4");
        aboutPref.setOnPreferenceClickListener(preference -> {
            AboutUtils.showWebDialog(requireActivity(),0);
            AnalyticsManager.sendScreenView(requireContext(),"About");
            return true;
        });

        Preference gdprPref = findPreference(getString(R.string.pref_gdpr));
        gdprPref.setOnPreferenceClickListener(preference -> {
            AboutUtils.showWebDialog(requireActivity(),1);
            AnalyticsManager.sendScreenView(requireContext(),"Settings - Privacy Policy");
            return true;
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Runs whenever the options menu is built, and resets the action bar's up arrow, title and
        // subtitle.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if(activity!= null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(R.string.title_settings);
                actionBar.setSubtitle(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the host is HomeActivity. The toolbar in this view becomes the support
        // action bar, the drawer toggle is resynced, and showArrow follows isRedirect.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            Toolbar tbActionBarToolbar = root.findViewById(R.id.toolbar);
            tbActionBarToolbar.setTitleTextColor(getResources().getColor(R.color.white));
            activity.getDelegate().setSupportActionBar(tbActionBarToolbar);
            activity.navDrawerHelper.mDrawerToggle.setDrawerIndicatorEnabled(true);
            activity.navDrawerHelper.mDrawerToggle.syncState();
            activity.navDrawerHelper.showArrow(isRedirect);
        }
        return root;
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is registered here and removed in onPause, so changes made while the
        // fragment is not resumed do not update the summaries through this listener.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Left empty because the preference XML is added in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
    }

    // "geolocation_status" values: 0 validating, 2 invalid, 3 no connection, 4 empty
    public void onSharedPreferenceChanged(SharedPreferences sp, String key){
        if(key.equals(getString(R.string.pref_weather_gps))){
            // A change to the GPS option resets the stored last-update time to -1.
            sp.edit().putLong("weather_last_udpate",-1).apply();
        }
        if(key.equals(getString(R.string.pref_depozit_manual))) {
            // preference name = pref_depozit_manual for depozitLocal
            ListPreference depozitLocaltie = (ListPreference) findPreference(key);
            // The chosen store's display name is saved under a separate key, because the
            // preference itself stores only the id; setSummary reads this label back.
            String label = depozitLocaltie.getEntry().toString();
            sp.edit().putString(getString(R.string.pref_depozit_manual_label), label).apply();
            depozitLocaltie.setSummary(label);
            return;
        }
        if (key.equals(getString(R.string.pref_weather_location))){
            String geoLoc = sp.getString(key,"");
            Preference prefLoc = findPreference(key);
            // An empty location sets status 4. Like every write to "geolocation_status", this
            // re-enters the listener with that key, which leaves the summary alone because only
            // status 2 refreshes it there.
            if(TextUtils.isEmpty(geoLoc)){
                sp.edit().putInt("geolocation_status", 4).apply();
                prefLoc.setSummary(getString(R.string.pref_summary_weather_location));
                return;
            } else  if(!Utils.networkConnected(requireContext())){
                sp.edit().putInt("geolocation_status", 3).apply();
                prefLoc.setSummary(getString(R.string.pref_summary_weather_in_validare));
                return;
            }else {
                // An unset status counts as 2 here. A new request starts only when the status is
                // neither 0 nor 5. In those two cases control falls through to setSummary at the
                // end, which shows the validating text for 0 and the typed location for 5.
                int status = sp.getInt("geolocation_status", 2);
                if(status != 0 && status != 5) {
                    sp.edit().putInt("geolocation_status", 0).apply();
                    prefLoc.setSummary(getString(R.string.pref_summary_weather_in_validare));

                    GeoCodeSync sync = new GeoCodeSync(getContext());
                    // Only one geocoding request runs at a time
                    if (!GeoCodeSync.requestRunning) {
                        GeoCodeSync.requestRunning = true;
                        // The GeoCodeSync instance is the callback for this asynchronous call,
                        // which sends the fixed "ro" argument along with the typed location.
                        BaseSync.client.geoCode("ro", geoLoc).enqueue(sync);
                    }
                    return;
                }
            }
        }
        if(key.equals("geolocation_status")){
            int status = sp.getInt("geolocation_status", 2);
            // Status 2 rewrites the location summary with the invalid-location text.
            if(status == 2){
                setSummary(sp, getString(R.string.pref_weather_location));
            }
        }
        if (key.equals(getString(R.string.pref_analytics))) {
            // The single analytics switch, on by default, turns advertising-id collection,
            // automatic activity tracking and exception reporting on or off together.
            boolean enabled = sp.getBoolean(key,true);
            AnalyticsManager.mTracker.enableAdvertisingIdCollection(enabled);
            AnalyticsManager.mTracker.enableAutoActivityTracking(enabled);
            AnalyticsManager.mTracker.enableExceptionReporting(enabled);
        }
        // For keys other than the location and store keys, setSummary changes nothing.
        setSummary(sp,key);
    }


    /**
     * For the location key, the summary follows the status: 2 gives the invalid text, 0 and 3 give
     * the validating text, and any other value gives the stored location itself; an empty result
     * falls back to the default hint. For example, status 5 with location "Paris" shows "Paris".
     * For the store key, it shows the saved label, or the default store hint if none was saved.
     */
    public final void setSummary(SharedPreferences sp, String key){
        Preference pref = findPreference(key);
        if (key.equals(getString(R.string.pref_weather_location))) {
            String defaultSummary;
            // Unlike the listener, an unset status here counts as 4, which falls to the default
            // branch and shows the stored location.
            int status = sp.getInt("geolocation_status", 4);
            switch (status) {
                case 2:
                    defaultSummary = getString(R.string.pref_summary_weather_invalid);
                    break;
                case 0:
                case 3:
                    defaultSummary = getString(R.string.pref_summary_weather_in_validare);
                    break;
                default:
                    defaultSummary = sp.getString(key, "");
            }
            if (TextUtils.isEmpty(defaultSummary)) {
                pref.setSummary(getString(R.string.pref_summary_weather_location));
            } else {
                pref.setSummary(defaultSummary);
            }
            return;
        }else
            if(key.equals(getString(R.string.pref_depozit_manual))){
                pref.setSummary(sp.getString(getString(R.string.pref_depozit_manual_label),getString(R.string.pref_summary_depozit_manual)));
                return;
            }
    }
}
