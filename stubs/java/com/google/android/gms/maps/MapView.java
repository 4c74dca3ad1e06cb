// Stand-in for com.google.android.gms.maps.MapView (play-services-maps, not served). An empty
// FrameLayout whose map becomes ready after onCreate; callbacks run on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** View that shows a GoogleMap; the owner forwards its lifecycle calls. */
public class MapView extends FrameLayout {

    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(getContext());
        }
        deliver();
    }

    /** Calls back (posted to the main thread) once the map is created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        deliver();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        pending.clear();
        map = null;
    }

    private void deliver() {
        if (map == null || pending.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            GoogleMap ready = map;
            if (ready == null) {
                return;
            }
            List<OnMapReadyCallback> now = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback c : now) {
                c.onMapReady(ready);
            }
        });
    }
}
