/*
 * Runs process-wide setup before any activity starts. It loads the per-content-type data versions
 * from the content provider into the shared map in DataVersionHelper, and seeds the table with -1
 * rows when nothing is there. It then creates the shared analytics tracker once and applies the
 * user's analytics preference to it. Next it fills the remote config defaults from an XML resource
 * and starts OneSignal from manifest metadata. Last, it registers lifecycle callbacks that write
 * every activity transition to the Crashlytics log.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.zza;
import com.google.android.gms.internal.gtm.zzap;
import com.google.android.gms.internal.gtm.zzcw;
import com.google.android.gms.internal.gtm.zzcy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig$$Lambda$10;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

import ngl.utils.AnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BricoApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Reads all version rows. Each row's column 1 is used as the content-type key and column 3
		// as its version number, so SELECTED_COLUMNS must keep that order.
		Cursor c = getContentResolver().query(
			DbContract.VersionEntry.CONTENT_URI,
			DataVersionHelper.VERSION.SELECTED_COLUMNS,
			null,
			null,
			null
		);
		// A null cursor and an empty table both take the seeding branch, so after this step the
		// map always holds at least the seven keys below.
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			while(!c.isAfterLast()) {
				DataVersionHelper.map.put(c.getString(1), c.getInt(3));
				c.moveToNext();
			}
			c.close();
		} else {
			if (c != null) {
				c.close();
			}
			// Every known content type starts at -1, both in memory and in the table, so the next
			// launch finds rows and takes the read branch above.
			int version = -1;
			DataVersionHelper.map.put("produse_version", version);
			DataVersionHelper.map.put("magazine_version", version);
			DataVersionHelper.map.put("contact_version", version);
			DataVersionHelper.map.put("homepage_version", version);
			DataVersionHelper.map.put("no_catalog_version", version);
			DataVersionHelper.map.put("no_arivaje_version", version);
			DataVersionHelper.map.put("mom_inspiratie_version", version);

			Vector<ContentValues> vv = new Vector<ContentValues>(8);
			// Rows are built from every key now in the shared static map, so any entries it held
			// before this point are inserted too, not just the seven above.
			for(String s : DataVersionHelper.map.keySet()) {
				ContentValues v = new ContentValues();
				v.put("item_type", s);
				v.put("version", version);
				vv.add(v);
			}
			if (vv.size() > 0) {
				ContentValues[] cv = new ContentValues[vv.size()];
				vv.toArray(cv);
				getContentResolver().bulkInsert(DbContract.VersionEntry.CONTENT_URI, cv);
			}
		}
		
		// Create the shared analytics tracker once
		Context applicationContext = getApplicationContext();
		// Locking on the class makes the check-then-create step atomic, so at most one tracker is
		// built even if another caller reaches this block at the same time. The context is still
		// refreshed on every pass.
		synchronized (AnalyticsManager.class) {
			AnalyticsManager.sAppContext = applicationContext;
			if (AnalyticsManager.mTracker == null) {
				zza analytics = zzap.zzc(applicationContext).zzde();
				Tracker tracker;
				synchronized (analytics) {
					tracker = new Tracker(analytics.zzrb, null);
					zzcy trackerConfig = new zzcw(analytics.zzrb).zzq(R.xml.analytics_traker_release);
					if (trackerConfig != null) {
						tracker.zza(trackerConfig);
					}
					tracker.zzag();
				}
				AnalyticsManager.mTracker = tracker;
			}
		}
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Analytics defaults to on. Only an explicit false stored under pref_analytics turns off
		// tracking, automatic activity tracking and exception reporting below. mTracker is
		// non-null here because the block above creates it when it is missing.
		boolean analyticsPref = sharedPref.getBoolean(getString(R.string.pref_analytics), true);
		Tracker analyticsTracker = AnalyticsManager.mTracker;
		analyticsTracker.zztb = analyticsPref;
		Tracker.zza autoActivityTracker = analyticsTracker.zztf;
		autoActivityTracker.zztq = analyticsPref;
		autoActivityTracker.zzay();
		AnalyticsManager.mTracker.enableExceptionReporting(analyticsPref);
		
		
		
		final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
		
		// Read the remote config defaults (entry/key/value) from the XML resource
		Context mContext = remoteConfig.context;
		// Collects key/value pairs as strings. A parse error stops reading, but pairs gathered
		// before the error are kept and still used as defaults.
		HashMap<String, Object> entrys = new HashMap<>();
		try {
			Resources mResources = mContext.getResources();
			if (mResources != null) {
				XmlResourceParser parser =  mResources.getXml(R.xml.remote_config_defaults);
				String key = null;
				String value = null;
				String lastTag = null;
				int eventType = parser.getEventType();
				// Text is taken only while lastTag is set, and every end tag clears it, so
				// whitespace between elements is ignored.
				while(eventType != XmlPullParser.END_DOCUMENT) {
					if(eventType == XmlPullParser.START_TAG) {
						lastTag = parser.getName();
					}
					else if(eventType == XmlPullParser.END_TAG) {
						// An entry is stored only when it had both a key and a value; either way
						// both are reset. Example: <entry><key>a</key><value>b</value></entry>
						// adds a=b, while an entry with only a key is dropped.
						if (parser.getName().equals("entry")) {
							if (key != null && value != null) {
								entrys.put(key, value);
							}
							key = value = null;
						}
						lastTag = null;
					}
					else if(eventType == XmlPullParser.TEXT && lastTag != null) {
						switch (lastTag) {
							case "key":
								key = parser.getText();
								break;
							case "value":
								value = parser.getText();
								break;
							default:
								break;
						}
					}
					eventType = parser.next();
				}
				parser.close();
			}
		} catch (XmlPullParserException | IOException ignored) { }
		ConfigContainer defaults;
		try {
			ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
			// The collected map becomes the JSON body of the defaults container. If building
			// fails, defaults stays null and nothing is stored.
			containerBuilder.builderConfigsJson = new JSONObject(entrys);
			defaults = containerBuilder.build();
		} catch (JSONException jsonException) {
			defaults = null;
		}
		if (defaults != null) {
			// Puts the defaults into the remote config cache, so reads such as getBoolean fall
			// back to these values when nothing has been fetched.
			remoteConfig.defaultConfigsCache.put(defaults, true).onSuccessTask(FirebaseRemoteConfig$$Lambda$10.instance);
		}


		OneSignal.Builder oneSignalBuilder = new OneSignal.Builder(this, null);
		oneSignalBuilder.mNotificationOpenedHandler = new OnNotificationOpened();
		// in-focus display option
		oneSignalBuilder.mDisplayOption = 3;
		oneSignalBuilder.mUnsubscribeWhenNotificationsAreDisabled = true;
		// The builder is published in OneSignal.mInitBuilder, and init later reads the handlers
		// back from it. Its context is moved into a local and cleared from the builder.
		OneSignal.mInitBuilder = oneSignalBuilder;
		Context oneSignalContext = oneSignalBuilder.mContext;
		oneSignalBuilder.mContext = null;
		try {
			// The project number and app id come from the application's manifest metadata. A
			// missing metadata bundle, or any failure in init, is caught and printed, and startup
			// continues.
			Bundle metaData = oneSignalContext.getPackageManager()
				.getApplicationInfo(oneSignalContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			String projectNumber = metaData.getString("onesignal_google_project_number");
			// the stored project number carries a 4-character prefix
			String googleProjectNumber = projectNumber != null && projectNumber.length() > 4
				? projectNumber.substring(4) : projectNumber;
			String oneSignalAppId = metaData.getString("onesignal_app_id");
			OneSignal.Builder initBuilder = OneSignal.mInitBuilder;
			OneSignal.init(oneSignalContext, googleProjectNumber, oneSignalAppId,
				initBuilder.mNotificationOpenedHandler, initBuilder.mNotificationReceivedHandler);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Each callback writes one line to the Crashlytics log: the activity's local class name
		// followed by the event. This gives a trail of screen transitions that goes with a later
		// crash report.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " created");
			}

			@Override
			public void onActivityStarted(Activity activity) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " started");
			}

			@Override
			public void onActivityResumed(Activity activity) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " resumed");
			}

			@Override
			public void onActivityPaused(Activity activity) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " paused");
			}

			@Override
			public void onActivityStopped(Activity activity) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " stopped");
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " savedInstance");
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				FirebaseCrashlytics.getInstance().log(activity.getLocalClassName() + " destroyed");
			}
		});

	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * Set as OneSignal's notification-opened handler. Its method has no body, so opening a
	 * notification runs no app code here.
	 */
	public class OnNotificationOpened implements OneSignal.NotificationOpenedHandler {
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
		}
	}
	
}
