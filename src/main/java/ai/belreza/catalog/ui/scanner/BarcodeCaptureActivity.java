/*
 * Scans a barcode with the camera and hands its text back to the caller as the activity result.
 * onCreate asks for the camera permission if it is missing and installs a ZXingScannerView as the
 * whole screen. onResume registers this activity as the result handler and starts the camera, and
 * onPause stops it. The first decoded code reaches handleResult, which sets RESULT_OK and
 * finishes. A denied permission leads to a dialog whose OK button closes the activity.
 */
package ai.belreza.catalog.ui.scanner;

import ai.belreza.catalog.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class BarcodeCaptureActivity extends AppCompatActivity
        implements ZXingScannerView.ResultHandler {
    /**
     * Request code that links the requestPermissions calls to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    public ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Check for the camera permission before accessing the camera. If the
        // permission is not granted yet, request permission.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
        }
        // The scanner view is created even while the permission is still pending, so onResume and
        // onPause find a non-null view after onCreate.
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScannerView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // When no rationale is due, the permission is requested straight away. Otherwise a dialog
        // explains why, and its OK button makes the same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions,
                    RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;

        DialogInterface.OnClickListener listener = (dialog, id) -> ActivityCompat.requestPermissions(thisActivity, permissions,
                RC_HANDLE_CAMERA_PERM);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Barcode Scanner")
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }

    @Override
    public void handleResult(Result result) {
        final String barcode = result.getText();

        Intent data = new Intent();
        // The caller reads the scanned text from the "id" extra, and "source" always carries the
        // fixed value "bar".
        data.putExtra("id", barcode);
        data.putExtra("source", "bar");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();          // Start camera on resume
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults){
        switch (requestCode) {
            case RC_HANDLE_CAMERA_PERM: {
                // An empty grantResults array counts as a denial. On a grant nothing more is done
                // here.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Permission not granted: results len = ")
                            .append(grantResults.length)
                            .append(" Result code = ");

                    if (grantResults.length > 0) {
                        sb.append(grantResults[0]);
                    } else {
                        sb.append("(empty)");
                    }

                    // OK on the denial dialog closes the scanner without calling setResult, so the
                    // caller does not get RESULT_OK.
                    DialogInterface.OnClickListener listener = (dialog, id) -> finish();

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("DIY Catalog")
                            .setMessage(R.string.no_camera_permission)
                            .setPositiveButton(R.string.ok, listener)
                            .show();
                    // break leaves the switch, so the superclass handler runs only for other
                    // request codes.
                    break;
                }
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
