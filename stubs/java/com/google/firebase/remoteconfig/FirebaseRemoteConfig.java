// Stand-in for Firebase Remote Config (not served). The "server" is a file: fetch() reads the
// file named by the system property remote.config.file (".json": one JSON object of key -> value;
// any other name: java.util.Properties key=value lines) into the fetched set; activate() makes
// the fetched set the active one. Reads answer from the active set, else from the defaults.
// The application context is the process's application (ActivityThread.currentApplication()).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    /** System property naming the file a fetch reads. */
    public static final String FETCH_FILE_PROPERTY = "remote.config.file";
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    public final Context context;
    /** Runs listeners on the calling thread, so completions need no looper. */
    public final Executor executor = Runnable::run;
    public final ConfigCacheClient defaultConfigsCache;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        File dir = context.getFilesDir();
        defaultConfigsCache = new ConfigCacheClient(new File(dir, "frc_defaults.json"));
        fetchedConfigsCache = new ConfigCacheClient(new File(dir, "frc_fetched.json"));
        activatedConfigsCache = new ConfigCacheClient(new File(dir, "frc_activated.json"));
    }

    /** One instance per application (a new one when the process's application changes). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.context != application) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Reads the fetch file into the fetched set. Without the property or the file the fetch
     * succeeds with nothing new; an unreadable file fails the task.
     */
    public Task<Void> fetch() {
        String path = System.getProperty(FETCH_FILE_PROPERTY);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Log.d(TAG, "fetch: no file (" + path + "), nothing new");
            return Tasks.forResult(null);
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JSONObject values;
            if (file.getName().endsWith(".json")) {
                values = new JSONObject(new Scanner(in).useDelimiter("\\A").next());
            } else {
                Properties p = new Properties();
                p.load(in);
                values = new JSONObject();
                for (String key : p.stringPropertyNames()) values.put(key, p.getProperty(key));
            }
            ConfigContainer.Builder b = ConfigContainer.newBuilder().withFetchTime(new Date());
            b.builderConfigsJson = values;
            fetchedConfigsCache.put(b.build(), true);
            Log.d(TAG, "fetch: " + values.length() + " values from " + file
                    + (settings.isDeveloperModeEnabled() ? " (developer mode)" : ""));
            return Tasks.forResult(null);
        } catch (Exception e) {
            Log.w(TAG, "fetch failed: " + file, e);
            return Tasks.forException(e);
        }
    }

    /** Makes the fetched set active; true when it replaced a different (or no) active set. */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetchedConfigsCache.getBlocking();
        if (fetched == null) return Tasks.forResult(false);
        ConfigContainer active = activatedConfigsCache.getBlocking();
        if (active != null && fetched.fetchTime.equals(active.fetchTime)) return Tasks.forResult(false);
        return activatedConfigsCache.put(fetched, true).continueWith(executor, t -> t.isSuccessful());
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(executor, v -> activate());
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String v = lookup(activatedConfigsCache, key);
        if (v == null) v = lookup(defaultConfigsCache, key);
        return new FirebaseRemoteConfigValue(v == null ? "" : v);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    private static String lookup(ConfigCacheClient cache, String key) {
        ConfigContainer c = cache.getBlocking();
        return c == null || !c.configsJson.has(key) ? null : c.configsJson.optString(key);
    }
}
