// Stand-in for Google Analytics' GoogleAnalytics (not served): one per application, plus the
// static queue zzrp of work waiting for a tracker to finish setup (run by Tracker.zzag()).
package com.google.android.gms.analytics;

import android.content.Context;

import com.google.android.gms.internal.gtm.zzap;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    public static List<Runnable> zzrp = new ArrayList<>();
    private static GoogleAnalytics instance;

    private final zzap holder;

    private GoogleAnalytics(zzap holder) {
        this.holder = holder;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        zzap h = zzap.zzc(context);
        if (instance == null || instance.holder != h) instance = new GoogleAnalytics(h);
        return instance;
    }
}
