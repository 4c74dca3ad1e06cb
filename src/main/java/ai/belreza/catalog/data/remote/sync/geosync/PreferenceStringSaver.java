/*
 * Writes one string into default shared preferences with apply, which updates memory at once and
 * saves to disk asynchronously.
 */
package ai.belreza.catalog.data.remote.sync.geosync;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public final class PreferenceStringSaver {
    public static void save(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(key, value).apply();
    }
}
