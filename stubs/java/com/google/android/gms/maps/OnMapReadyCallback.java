// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, not served).
package com.google.android.gms.maps;

/** Called once the map of a MapView can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
