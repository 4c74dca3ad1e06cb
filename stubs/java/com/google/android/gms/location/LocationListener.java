// Stand-in for com.google.android.gms.location.LocationListener (play-services-location, not served).
package com.google.android.gms.location;

import android.location.Location;

/** Receives fused location fixes. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
