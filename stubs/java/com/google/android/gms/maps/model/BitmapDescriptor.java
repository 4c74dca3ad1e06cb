// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps, not served).
// The drawable is decoded when the marker is added to a map, as in the real library.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker icon. */
public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in only: decodes the drawable; a drawable that is not a bitmap fails as in the real map. */
    public Bitmap decode(Resources resources) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resourceId);
            if (bitmap == null) {
                throw new IllegalArgumentException(
                        "Failed to decode image. The provided image must be a Bitmap.");
            }
        }
        return bitmap;
    }
}
