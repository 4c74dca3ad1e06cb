// Stand-in for Google Analytics' internal analytics object (obfuscated name kept, since
// BricoApplication uses it; not served): it only exposes the context holder zzrb, used to
// build trackers and read tracker XML.
package com.google.android.gms.analytics;

import com.google.android.gms.internal.gtm.zzap;

public class zza {
    public final zzap zzrb;

    public zza(zzap holder) {
        zzrb = holder;
    }
}
