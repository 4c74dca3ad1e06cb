// Stand-in for Google Analytics' Tracker (not served; obfuscated members kept, since
// BricoApplication calls them). Hits are recorded in memory (hits) instead of being sent, and only
// while tracking is enabled (zztb). zza(zzcy) applies a tracker XML config, zzag() ends setup,
// zztf drives automatic screen views per started activity.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.gtm.zzap;
import com.google.android.gms.internal.gtm.zzcy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Tracker {
    private final zzap holder;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> screenNames = new HashMap<>();
    private Thread.UncaughtExceptionHandler previousHandler;
    private Thread.UncaughtExceptionHandler ownHandler;
    private boolean sampledOut;
    public boolean advertisingIdCollection;

    /** Tracking enabled: hits are recorded only while true. */
    public boolean zztb = true;
    /** Automatic activity tracking. */
    public final zza zztf = new zza();
    /** Every hit recorded, in order, with the tracker's parameters merged in. */
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    public Tracker(zzap holder, String trackingId) {
        this.holder = holder;
        if (trackingId != null) params.put("&tid", trackingId);
    }

    /** Applies a tracker XML config; settings absent from the XML are left as they are. */
    public void zza(zzcy config) {
        if (config.trackingId != null) set("&tid", config.trackingId);
        if (config.sampleFrequency >= 0) set("&sf", Double.toString(config.sampleFrequency));
        if (config.anonymizeIp != -1) set("&aip", config.anonymizeIp == 1 ? "1" : "0");
        if (config.reportUncaughtExceptions != -1) enableExceptionReporting(config.reportUncaughtExceptions == 1);
        if (config.autoActivityTracking != -1) enableAutoActivityTracking(config.autoActivityTracking == 1);
        screenNames.putAll(config.screenNames);
    }

    /** Ends setup: gives the tracker a client id, applies sampling, runs the queued work. */
    public void zzag() {
        String cid = UUID.randomUUID().toString();
        set("&cid", cid);
        String sf = params.get("&sf");
        if (sf != null) {
            sampledOut = (cid.hashCode() & 0x7fffffff) % 10000 >= Double.parseDouble(sf) * 100;
        }
        List<Runnable> pending;
        synchronized (GoogleAnalytics.zzrp) {
            pending = new ArrayList<>(GoogleAnalytics.zzrp);
            GoogleAnalytics.zzrp.clear();
        }
        for (Runnable r : pending) r.run();
    }

    public void set(String key, String value) {
        if (value == null) params.remove(key); else params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        if (!zztb || sampledOut) return;
        Map<String, String> merged = new HashMap<>(params);
        merged.putAll(hit);
        hits.add(merged);
        Log.d("GAv4", "hit " + merged);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        zztf.zztq = enabled;
        zztf.zzay();
    }

    /** Uncaught exceptions are recorded as exception hits, then handed to the previous handler. */
    public synchronized void enableExceptionReporting(boolean enabled) {
        if (enabled && ownHandler == null) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            ownHandler = (thread, e) -> {
                Map<String, String> hit = new HashMap<>();
                hit.put("&t", "exception");
                hit.put("&exd", e.getClass().getSimpleName() + " (@" + thread.getName() + ")");
                hit.put("&exf", "1");
                send(hit);
                if (previousHandler != null) previousHandler.uncaughtException(thread, e);
            };
            Thread.setDefaultUncaughtExceptionHandler(ownHandler);
        } else if (!enabled && ownHandler != null) {
            if (Thread.getDefaultUncaughtExceptionHandler() == ownHandler) {
                Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            }
            ownHandler = null;
        }
    }

    /** Automatic activity tracking: a screen view per started activity while zztq is set. */
    public class zza implements Application.ActivityLifecycleCallbacks {
        public boolean zztq;
        private boolean registered;

        /** Applies zztq: registers or unregisters the activity callbacks. */
        public void zzay() {
            if (!(holder.context instanceof Application) || zztq == registered) return;
            Application app = (Application) holder.context;
            if (zztq) app.registerActivityLifecycleCallbacks(this);
            else app.unregisterActivityLifecycleCallbacks(this);
            registered = zztq;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String cls = activity.getClass().getName();
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            hit.put("&cd", screenNames.containsKey(cls) ? screenNames.get(cls) : cls);
            send(hit);
        }

        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
