// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (play-services-location,
// not served). The real calls return a PendingResult; nothing here reads it.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

/** Fused location provider, reached through LocationServices.FusedLocationApi. */
public interface FusedLocationProviderApi {

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
