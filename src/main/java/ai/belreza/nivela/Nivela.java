/*
 * Runs a bubble-level screen that keeps the display on and feeds accelerometer readings to a
 * BubbleView. On each resume it takes the shared static OrientationProvider, creating one bound to
 * this activity if none exists, then checks once for the accelerometer and caches the answer. If
 * supported, it zeroes the calibration offsets, registers the provider with the SensorManager and
 * makes this activity its listener. Each reading then passes through onOrientationChanged to the
 * view's painter. On pause it unregisters the provider and clears the shared reference and its
 * context, so onPause relies on onResume having set this.provider first.
 */
package ai.belreza.nivela;

import ai.belreza.catalog.R;
import ai.belreza.nivela.orientation.Orientation;
import ai.belreza.nivela.orientation.OrientationListener;
import ai.belreza.nivela.orientation.OrientationProvider;
import ai.belreza.nivela.view.BubbleView;
import ai.belreza.shared.FullScreenActivity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;

import ngl.utils.AnalyticsManager;

public class Nivela extends FullScreenActivity implements OrientationListener {
    public OrientationProvider provider;
    public BubbleView view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivela);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        view = findViewById(R.id.level);
        // Reports a screen view whose name includes the localized tool title.
        AnalyticsManager.sendScreenView(this, String.format("Depozit de unelte - %s", getString(R.string.tool_nivela)));
    }

    // Hands each reading to the painter, which exists only while the surface does.
    @Override
    public void onOrientationChanged(Orientation orientation, float pitch, float roll, float balance) {
        if (view != null && view.painter != null) {
            view.painter.onOrientationChanged(orientation, pitch, roll, balance);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        OrientationProvider provider = this.provider;
        // Not running when the sensors were unsupported or registration failed, so there is
        // nothing to unregister; the shared provider still lets this activity go, as below.
        if (!provider.running) {
            // Clearing the static reference makes the next onResume build a fresh provider bound
            // to the current activity.
            OrientationProvider.provider = null;
            return;
        }

        provider.running = false;
        try {
            if (provider.sensorManager != null) {
                provider.sensorManager.unregisterListener(provider);
            }
        } catch (Exception e) {
            // failures while unregistering are ignored
            e.toString();
        }
        // Dropping the static reference and the context keeps the provider from holding this
        // activity after it pauses.
        OrientationProvider.provider = null;
        provider.mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (OrientationProvider.provider == null) {
            OrientationProvider.provider = new OrientationProvider(this);
        }
        OrientationProvider provider = OrientationProvider.provider;
        this.provider = provider;

        // Supported only when every required sensor type is present; the result is cached
        boolean supported;
        // A null supported means it has not been checked yet; with no context (cleared on pause)
        // the result is false and is not cached.
        if (provider.supported != null) {
            supported = provider.supported;
        } else if (provider.mContext != null) {
            provider.sensorManager = (SensorManager) provider.mContext.getSystemService(Context.SENSOR_SERVICE);
            supported = true;
            for (int type : Arrays.asList(Sensor.TYPE_ACCELEROMETER)) {
                // An empty sensor list for any required type marks the device unsupported.
                if (provider.sensorManager.getSensorList(type).size() <= 0) {
                    supported = false;
                }
            }
            provider.supported = supported;
        } else {
            supported = false;
        }

        if (!supported) {
            Toast.makeText(
                    this, getText(R.string.not_supported), Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // Offsets go back to zero on every resume, so readings start uncalibrated.
        Arrays.fill(provider.calibratedPitch, 0.0F);
        Arrays.fill(provider.calibratedRoll, 0.0F);
        Arrays.fill(provider.calibratedBalance, 0.0F);
        // Fetched again because a cached support result skips the lookup above.
        provider.sensorManager = (SensorManager) provider.mContext.getSystemService(Context.SENSOR_SERVICE);
        provider.running = true;
        for (int type : Arrays.asList(Sensor.TYPE_ACCELEROMETER)) {
            List<Sensor> sensorList = provider.sensorManager.getSensorList(type);
            if (sensorList.size() > 0) {
                // The && keeps an earlier failure: if one registration returns false, running
                // stays false even when a later one succeeds.
                provider.running = provider.sensorManager.registerListener(
                        provider,
                        sensorList.get(0),
                        SensorManager.SENSOR_DELAY_NORMAL
                ) && provider.running;
            }
        }
        // The listener is set only when every registration succeeded, so readings reach this
        // activity only then.
        if (provider.running) {
            provider.listener = this;
        }
    }
}
