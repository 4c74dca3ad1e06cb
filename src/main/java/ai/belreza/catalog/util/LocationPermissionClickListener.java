/*
 * Asks the system for fine location permission from the given activity each time the attached view
 * is clicked, using request code 1.
 */
package ai.belreza.catalog.util;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

public class LocationPermissionClickListener implements View.OnClickListener {
    public final Activity activity;

    public LocationPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }
}
