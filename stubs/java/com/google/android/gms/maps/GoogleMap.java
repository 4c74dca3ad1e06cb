// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, not served). Nothing is
// drawn; the map keeps the markers added so a test can read them (getMarkers, stand-in only).
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The map shown by a MapView. */
public final class GoogleMap {

    private final Context context;
    private final List<MarkerOptions> markers = new ArrayList<>();

    GoogleMap(Context context) {
        this.context = context;
    }

    /** Adds a marker; its icon is decoded as a Bitmap now, as the real map does when drawing it. */
    public void addMarker(MarkerOptions options) {
        if (options.getIcon() != null) {
            options.getIcon().decode(context.getResources());
        }
        markers.add(options);
    }

    /** Stand-in only: the markers added, in order. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
