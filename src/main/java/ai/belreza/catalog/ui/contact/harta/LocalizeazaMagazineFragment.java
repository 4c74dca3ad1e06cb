/*
 * Shows every store from the local stores content provider as a pin on an embedded map view. The
 * fragment passes each lifecycle callback on to the MapView, because a map view embedded this way
 * must receive them to create, show, pause and release the map. getMapAsync registers this
 * fragment, and onMapReady runs once the map is usable. It queries the stores table and adds one
 * titled marker for each row.
 */
package ai.belreza.catalog.ui.contact.harta;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.ui.base.BaseFragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocalizeazaMagazineFragment extends BaseFragment implements OnMapReadyCallback {

    public MapView mapView;

    @Override
    public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate (R.layout.fragment_localizeaza_magazin, container, false);

        title = getString (R.string.title_harta);
        setupActionBar (view, true);

        mapView = view.findViewById (R.id.map_view);
        // The map view must get onCreate with the saved state before the map is requested, or it
        // cannot restore itself or initialize.
        mapView.onCreate (savedInstanceState);
        mapView.getMapAsync (this);
        return view;
    }

    @Override
    public void onStart () {
        super.onStart ();
        mapView.onStart ();
    }

    @Override
    public void onResume () {
        super.onResume ();
        mapView.onResume ();
    }

    @Override
    public void onPause () {
        super.onPause ();
        mapView.onPause ();
    }

    @Override
    public void onStop () {
        super.onStop ();
        mapView.onStop ();
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView ();
        // The MapView belongs to the fragment's view, so it is destroyed when the view is, not
        // when the fragment is.
        mapView.onDestroy ();
    }

    @Override
    public void onLowMemory () {
        super.onLowMemory ();
        mapView.onLowMemory ();
    }

    @Override
    public void onSaveInstanceState (@NonNull final Bundle outState) {
        super.onSaveInstanceState (outState);
        mapView.onSaveInstanceState (outState);
    }

    @Override
    public void onMapReady (final GoogleMap googleMap) {
        final ContentResolver resolver = requireActivity ().getContentResolver ();
        // A null selection returns every store. The code then reads column 1 as the title and
        // columns 2 and 3 as latitude and longitude, so it relies on the order of
        // SELECTED_COLUMNS.
        final Cursor cursor = resolver.query (DbContract.StoresEntry.CONTENT_URI, ContentResolverHelper.MAGAZINE.SELECTED_COLUMNS, null, null, null);
        // An empty result adds no markers, and the map shows without pins.
        if (cursor.getCount () > 0) {
            cursor.moveToFirst ();
            while (!cursor.isAfterLast ()) {
                // Coordinates are stored as text and parsed here; for example, "44.43" becomes
                // 44.43.
                final double Latitude = Double.parseDouble (cursor.getString (2));
                final double Longitude = Double.parseDouble (cursor.getString (3));
                final String Magazin_Title = cursor.getString (1);
                final MarkerOptions markerOptions = new MarkerOptions ();
                markerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.pin));
                // An anchor of (0.5, 1.0) places the bottom centre of the pin image on the
                // coordinate, so the pin's tip marks the store.
                markerOptions.anchor (0.5f, 1.0f);
                markerOptions.position (new LatLng (Latitude, Longitude));
                markerOptions.title (Magazin_Title);
                googleMap.addMarker (markerOptions);
                cursor.moveToNext ();
            }
        }
        // The cursor is closed after all markers are added; the markers stay on the map.
        cursor.close ();
    }
}
