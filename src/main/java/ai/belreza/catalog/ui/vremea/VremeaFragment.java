/*
 * Shows a weather forecast read from the local weather table: the first row fills the today panel
 * and each later row becomes a cell in the forecast strip. Finishing a load may call
 * updateWeather, which starts WeatherService only when the stored last-update time is more than an
 * hour old. Network errors arrive as EventBus events and are handled by onEvent. Preference
 * changes link it to LocationHelper: a -1 written to the last-update key forces a refresh, and a
 * change to either address key updates the today label. When manual location is chosen, creating
 * the fragment also geocodes the typed address.
 */
package ai.belreza.catalog.ui.vremea;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.services.WeatherService;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.GeoCodeSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.ui.base.CursorLoaderFragment;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ngl.utils.AnalyticsManager;

public class VremeaFragment extends CursorLoaderFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	public TextView today_lbl;
	public ImageView today_img;
	public TextView today_max;
	public TextView today_min;
	public TextView desc;
	public TextView brico_desc;
	public LinearLayout forecast;

	public View forecast_view;

	public LayoutInflater layoutInflater;

	/**
	 * Set after the first updateWeather call made from onLoadFinished, so later loader reloads in
	 * this fragment instance do not trigger it again; the flag belongs to this instance and is not
	 * stored anywhere.
	 */
	public boolean checkedForUpdate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTitle(getString(R.string.title_vreme));

		AnalyticsManager.sendScreenView(requireContext(), "Vremea in constructii");

		Context context = getContext();
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Runs only when GPS weather location is off (that preference defaults to on) and the
		// stored geolocation_status is 0; its default of 4 means a missing value never starts
		// geocoding.
		if (!mPrefs.getBoolean(context.getString(R.string.pref_weather_gps), true)) {

			if ((PreferenceManager.getDefaultSharedPreferences(getContext())
					.getInt("geolocation_status", 4)) == 0) {
				if (!GeoCodeSync.requestRunning) {
					// geocode the manually entered weather address
					String weatherAddress = PrefUtils.getWeatherAddress(getContext());
					GeoCodeSync sync = new GeoCodeSync(getContext());
					// GeoCodeSync.requestRunning is a static flag, and it is set before
					// enqueueing, so another pass through here while a request is pending skips
					// the call.
					if (!GeoCodeSync.requestRunning) {
						GeoCodeSync.requestRunning = true;
						// The call is enqueued asynchronously with the sync object as its
						// callback, so onCreate returns without waiting for the result.
						BaseSync.client.geoCode("ro", weatherAddress).enqueue(sync);
					}
				}
			}
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// Queries every weather row with no selection and no sort order; onLoadFinished treats
		// whatever row comes first as today.
		return new CursorLoader(
				getActivity(),
				DbContract.WeatherEntry.CONTENT_URI,
				ContentResolverHelper.WEATHER.SELECTED_COLUMNS,
				null,
				null,
				null
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept so that onLoadFinished can inflate forecast cells later.
		layoutInflater = inflater;

        View v = inflater.inflate(R.layout.fragment_vremea, container, false);

		setupActionBar(v, false);

		// These fields come from CursorLoaderFragment and must be set here, because onEvent and
		// onLoadFinished use them.
		emptyView = v.findViewById(R.id.empty_view);
		empty_title = emptyView.findViewById(R.id.empty_title);
		empty_body = emptyView.findViewById(R.id.empty_body);
		empty_image = emptyView.findViewById(R.id.empty_image);
		progressBar = v.findViewById(R.id.progressBar);

		forecast_view = v.findViewById(R.id.forecast_view);
		today_lbl = forecast_view.findViewById(R.id.today_label);
		today_img = forecast_view.findViewById(R.id.today_img);
		today_max = forecast_view.findViewById(R.id.today_max);
		today_min = forecast_view.findViewById(R.id.today_min);
		desc = forecast_view.findViewById(R.id.desc);
		brico_desc = forecast_view.findViewById(R.id.brico_desc);
		forecast = forecast_view.findViewById(R.id.forecast);

		empty_image.setImageResource(R.drawable.vector_err_no_weather);

		return v;
	}

	/**
	 * EventBus calls this for each posted Event while the fragment is resumed. Every event hides
	 * the progress bar, but an error view appears only for a NetworkError while no weather rows
	 * are loaded, so a cached forecast stays on screen; an unknown error name shows nothing.
	 */
	public void onEvent(Event event) {
		progressBar.setVisibility(View.GONE);
		if (event instanceof NetworkError) {
			if (dbIsEmpty) {
				if (event.name.equals("TimeoutError")) {
					networkError(R.string.timeout_error_title, R.string.timeout_error_body);
				} else if (event.name.equals("NoConnectionError")) {
					networkError(R.string.server_connection_error_title, R.string.server_connection_error);
				} else if (event.name.equals("BadServerResponse")) {
					networkError(R.string.bad_server_response_title, R.string.bad_server_response_body);
				}
			}

		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		// Cursor columns used below: 1 is the description, 2 the condition id, 3 the minimum, 4
		// the maximum, and 5 the date in milliseconds.
		if (cursor.getCount() > 0) {

			dbIsEmpty = false;
			forecast_view.setVisibility(View.VISIBLE);
			today_lbl.setText(getString(R.string.weather_today_label, PrefUtils.getWeatherAddress(getContext())));
			cursor.moveToFirst();

			//Today's forecast

			int weather_cond_id = cursor.getInt(2);
			// Condition ids below 800 count as bad weather here and in each forecast cell. For
			// example, 799 gets the bad color, the red tool box and the unfavorable text, while
			// 800 gets the good ones.
			int color = getResources().getColor(weather_cond_id < 800 ? R.color.bad_weather : R.color.good_weather);
			Drawable today_drawable = AppCompatResources.getDrawable(requireContext(), Utils.getIconResourceForWeatherCondition(weather_cond_id));
			today_img.setImageDrawable(today_drawable);
			today_img.setColorFilter(color);
			today_max.setText(getString(R.string.grade_max, cursor.getDouble(4)));
			today_max.setTextColor(color);
			today_min.setText(getString(R.string.grade_min, cursor.getDouble(3)));
			desc.setText(cursor.getString(1));
			brico_desc.setText(weather_cond_id < 800 ? getString(R.string.vreme_nefavorabila) : getString(R.string.vreme_favorabila));

			// Removes the cells from the previous load, so a reload does not append a second copy
			// of the forecast.
			forecast.removeAllViews();

			// Starts from the second row because the first one already filled the today panel; a
			// cursor with one row leaves the strip empty.
			for (cursor.moveToNext(); !cursor.isAfterLast(); cursor.moveToNext()) {

				View cell = layoutInflater.inflate(R.layout.weather_cell, forecast, false);

				ImageView iconView = cell.findViewById(R.id.image);
				ImageView iconBricoView = cell.findViewById(R.id.brico_ico);
				TextView dateView = cell.findViewById(R.id.date_tb);
				TextView temperatureView = cell.findViewById(R.id.temp);
				TextView descriptionView = cell.findViewById(R.id.desc);

				int weatherId = cursor.getInt(2);

				int resId = Utils.getIconResourceForWeatherCondition(weatherId);
				iconView.setImageDrawable(AppCompatResources.getDrawable(getContext(), resId));
				iconView.setColorFilter(getResources().getColor(weatherId < 800 ? R.color.bad_weather : R.color.good_weather));

				Context ctx = getContext();
				long dateInMillis = cursor.getLong(5);
				String day;
				Time t = new Time();
				t.setToNow();
				// Both times are turned into day numbers with the current zone offset, so the
				// comparison is by calendar day, not by 24-hour spans. Example: a row for tomorrow
				// at 00:30 local time gives currentJulianDay + 1 and shows the tomorrow label,
				// even if it is only an hour away.
				int julianDay = Time.getJulianDay(dateInMillis, t.gmtoff);
				int currentJulianDay = Time.getJulianDay(System.currentTimeMillis(), t.gmtoff);
				if (julianDay == currentJulianDay) {
					day = ctx.getString(R.string.today);
				} else if ( julianDay == currentJulianDay + 1) {
					day = ctx.getString(R.string.tomorrow);
				} else {
					Time time = new Time();
					time.setToNow();
					// Otherwise, use the short day name
					SimpleDateFormat shortenedDateFormat = new SimpleDateFormat("EE", new Locale("ro", "RO"));
					day = shortenedDateFormat.format(dateInMillis);
				}
				dateView.setText(day);
				temperatureView.setText(getString(R.string.grade_forecast,
						cursor.getDouble(3),
						cursor.getDouble(4))
				);
				descriptionView.setText(cursor.getString(1));
				iconBricoView.setImageDrawable(getResources().getDrawable(weatherId < 800 ? R.drawable.tool_box_red : R.drawable.tool_box_green));
				forecast.addView(cell);
			}

			// When rows exist, a refresh is tried once per instance and only while online; in
			// every other case the progress bar is hidden here.
			if (!checkedForUpdate && Utils.networkConnected(getContext())) { // only the first time the weather is shown
				updateWeather();
				checkedForUpdate = true;
			} else {
				progressBar.setVisibility(View.GONE);
			}

		} else {

			// Marking the table empty lets onEvent show error views. If checkForInternet fails,
			// checkedForUpdate stays false, so a later load can still try to refresh.
			dbIsEmpty = true;

			if (checkForInternet() && !checkedForUpdate) {
				updateWeather();
				checkedForUpdate = true;
			}
		}

	}

	@Override
	public void onPause() {
		// Events posted between onPause and onResume are not delivered to this fragment.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// LocationHelper writes -1 here after a move, and that forces updateWeather to start the
		// service. Writing a fresh timestamp does not loop, because updateWeather then only hides
		// the progress bar.
		if (key.equals("weather_last_udpate")) {
			updateWeather();
		} else if (key.equals("weather_gps_address")
				|| key.equals(getString(R.string.pref_weather_location))) {
			// Which address key is active depends on the GPS preference, so a change to either one
			// refreshes the label through getWeatherAddress.
			today_lbl.setText(getString(R.string.weather_today_label, PrefUtils.getWeatherAddress(getContext())));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is active only from onStart to onStop; a value written while the fragment
		// is stopped, such as the -1 from LocationHelper, does not reach
		// onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onStop() {
		PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}

	/**
	 * The stored value is a System.currentTimeMillis() reading. -1 means never updated and counts
	 * as 4000 s, which is over the hour. A negative difference, from a clock set back, also forces
	 * an update. Example: stored 10e3 and now 3611e3 gives 3601 s, so an update starts. Now
	 * 3610e3 gives exactly 3600 s, so nothing starts.
	 */
	public final void updateWeather() {

		// if last update was more than an hour ago, update data
		long millis = PreferenceManager.getDefaultSharedPreferences(getContext()).getLong("weather_last_udpate", -1);
		long secondsSinceLastUpdate = millis == -1 ? 4000 : (System.currentTimeMillis() - millis) / 1000;

		if (secondsSinceLastUpdate < 0 || secondsSinceLastUpdate > 60 * 60) {
			progressBar.setVisibility(View.VISIBLE);
			// The timestamp is not written here, so every call that passes the check starts the
			// service again until weather_last_udpate is changed.
			requireActivity().startService(new Intent(getActivity(), WeatherService.class));
		} else {
			progressBar.setVisibility(View.GONE);
		}

	}
}
