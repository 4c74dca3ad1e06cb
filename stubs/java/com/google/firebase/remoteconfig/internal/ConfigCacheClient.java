// Stand-in for Firebase Remote Config's ConfigCacheClient (not served): holds one ConfigContainer
// (defaults, fetched or activated) in memory and in a JSON file under the app's files dir, so
// fetched and activated values survive a process restart as they do with the real library.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ConfigCacheClient {
    /** Null until something was put or loaded; callers may replace it under this object's lock. */
    public Task<ConfigContainer> cachedContainerTask;
    private final File file;

    /** file may be null: the cache then lives in memory only. */
    public ConfigCacheClient(File file) {
        this.file = file;
    }

    /**
     * Stores the container in the file and, when updateInMemory is set, as the cached value.
     * Returns a completed task holding the container.
     */
    public Task<ConfigContainer> put(ConfigContainer container, boolean updateInMemory) {
        if (updateInMemory) {
            synchronized (this) {
                cachedContainerTask = Tasks.forResult(container);
            }
        }
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(container.toJson().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(container);
    }

    /** The cached container, loading it from the file at first use; null when there is none. */
    public synchronized ConfigContainer getBlocking() {
        if (cachedContainerTask == null) {
            ConfigContainer loaded = null;
            if (file != null && file.isFile()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] data = new byte[(int) file.length()];
                    int n = 0;
                    while (n < data.length) {
                        int r = in.read(data, n, data.length - n);
                        if (r < 0) break;
                        n += r;
                    }
                    loaded = ConfigContainer.fromJson(new String(data, 0, n, StandardCharsets.UTF_8));
                } catch (IOException | org.json.JSONException e) {
                    Log.w("FirebaseRemoteConfig", "unreadable " + file, e);
                }
            }
            cachedContainerTask = Tasks.forResult(loaded);
        }
        return cachedContainerTask.isSuccessful() ? cachedContainerTask.getResult() : null;
    }
}
