// Stand-in for Google Analytics' internal context holder (obfuscated name kept, since
// BricoApplication calls it; not served): one per application, handing out the analytics
// object whose zzrb is this holder.
package com.google.android.gms.internal.gtm;

import android.content.Context;

import com.google.android.gms.analytics.zza;

public class zzap {
    private static zzap instance;

    public final Context context;
    private final zza analytics;

    private zzap(Context context) {
        this.context = context;
        analytics = new zza(this);
    }

    /** The holder for the context's application (a new application gets a new holder). */
    public static synchronized zzap zzc(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new zzap(app);
        return instance;
    }

    /** The analytics object of this application. */
    public zza zzde() {
        return analytics;
    }
}
