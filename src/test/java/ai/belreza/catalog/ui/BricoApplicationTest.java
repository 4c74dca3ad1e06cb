/*
 * Checks the application's start-up work. On the first start the version table is seeded, and
 * remote-config defaults, analytics and push settings are applied. A second onCreate, run after a
 * stored version and the analytics preference are changed, must read the versions back into
 * DataVersionHelper.map and turn the tracker off. Both starts run in one method because the second
 * depends on the rows the first wrote.
 */
package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import ngl.utils.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BricoApplicationTest {

    @Test
    public void processStartSeedsVersionsThenReadsThemBack() {
        BricoApplication app = (BricoApplication) RuntimeEnvironment.getApplication();

        // First start: the seven item types are stored at -1.
        Cursor c = app.getContentResolver().query(DbContract.VersionEntry.CONTENT_URI,
                DataVersionHelper.VERSION.SELECTED_COLUMNS, null, null, null);
        // There are seven rows, one per item type, and the test requires column index 3 of
        // SELECTED_COLUMNS to read -1 in every row before any sync has run.
        assertEquals(7, c.getCount());
        while (c.moveToNext()) {
            assertEquals(-1, c.getInt(3));
        }
        c.close();
        // Without any fetch, catalog_enabled reads true and card_enabled reads false, so these are
        // the defaults start-up installs.
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean("catalog_enabled"));
        assertFalse(FirebaseRemoteConfig.getInstance().getBoolean("card_enabled"));
        assertTrue(AnalyticsManager.mTracker.zztb);
        assertEquals(app.getString(R.string.onesignal_app_id), OneSignal.appId);
        assertEquals("000000000000", OneSignal.googleProjectNumber);

        // Next start: the stored versions come back into the map, and analytics follows the setting.
        ContentValues v = new ContentValues();
        v.put("version", 12);
        app.getContentResolver().update(DbContract.VersionEntry.CONTENT_URI, v, "item_type = ?",
                new String[]{"magazine_version"});
        // Clearing the map proves the second onCreate refills it from the table. Magazine_version
        // must come back as 12 and the untouched contact_version as -1.
        DataVersionHelper.map.clear();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_analytics), false).commit();
        app.onCreate();

        assertEquals(7, DataVersionHelper.map.size());
        assertEquals(Integer.valueOf(12), DataVersionHelper.map.get("magazine_version"));
        assertEquals(Integer.valueOf(-1), DataVersionHelper.map.get("contact_version"));
        assertFalse(AnalyticsManager.mTracker.zztb);
    }
}
