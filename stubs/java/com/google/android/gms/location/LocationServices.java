// Stand-in for com.google.android.gms.location.LocationServices (play-services-location, not
// served). The fused provider hands on to Android's LocationManager (GPS / network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Entry point of the location APIs. */
public class LocationServices {

    /** Token passed to GoogleApiClient.Builder.addApi. */
    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new Fused();

    private LocationServices() {
    }

    /**
     * Requests updates from the LocationManager providers the priority allows (high accuracy: GPS
     * and network; otherwise network; no power: passive), and first delivers the newest last known
     * location of those providers, if any.
     */
    private static final class Fused implements FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> active = new HashMap<>();

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                LocationListener listener) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            LocationManager lm = manager(client);
            removeLocationUpdates(client, listener);
            android.location.LocationListener relay = new Relay(listener);
            active.put(listener, relay);
            Location last = null;
            for (String provider : providers(lm, request.getPriority())) {
                // Fixes always arrive on the main looper in this stub, while the Play services
                // method delivers them on the looper of the calling thread.
                lm.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), relay, Looper.getMainLooper());
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                Location fix = last;
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (active.get(listener) == relay) {
                        listener.onLocationChanged(fix);
                    }
                });
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener relay = active.remove(listener);
            if (relay != null) {
                manager(client).removeUpdates(relay);
            }
        }

        /** Passes LocationManager fixes on while the listener is registered (all methods, for old SDKs). */
        private final class Relay implements android.location.LocationListener {
            private final LocationListener listener;

            Relay(LocationListener listener) {
                this.listener = listener;
            }

            @Override
            public void onLocationChanged(Location location) {
                if (active.get(listener) == this) {
                    listener.onLocationChanged(location);
                }
            }
        }

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        private static List<String> providers(LocationManager lm, int priority) {
            List<String> wanted = new ArrayList<>();
            if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                wanted.add(LocationManager.GPS_PROVIDER);
                wanted.add(LocationManager.NETWORK_PROVIDER);
            } else if (priority == LocationRequest.PRIORITY_NO_POWER) {
                wanted.add(LocationManager.PASSIVE_PROVIDER);
            } else {
                wanted.add(LocationManager.NETWORK_PROVIDER);
            }
            // Providers the device lacks are dropped, so a request can register with no provider
            // and then never deliver a fix, which the fused provider of Play services does not
            // depend on.
            wanted.retainAll(lm.getAllProviders());
            return wanted;
        }
    }
}
