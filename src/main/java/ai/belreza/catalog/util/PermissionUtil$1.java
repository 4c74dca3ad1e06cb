package ai.belreza.catalog.util;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * Requests fine location permission on click. The permission result callback receives request code
 * 1.
 */
public class PermissionUtil$1 implements View.OnClickListener {
    public final Activity val$activity;

    public PermissionUtil$1(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityCompat.requestPermissions(this.val$activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }
}
