// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps,
// not served).
package com.google.android.gms.maps.model;

/** Makes marker icons. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** An icon from a drawable resource; it must decode as a Bitmap (PNG/JPG, not a vector). */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
