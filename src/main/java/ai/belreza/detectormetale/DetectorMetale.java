/*
 * Reads the magnetometer and shows the field magnitude in microtesla as text and on a progress
 * bar. Each new reading is blended with the previous smoothed one before the magnitude is taken.
 * The listener is registered in onResume and removed in onStop. Without a magnetic sensor only the
 * no_sensor layout is shown, and uTesla and mProgress stay null.
 */
package ai.belreza.detectormetale;

import ai.belreza.catalog.R;
import ai.belreza.shared.FullScreenActivity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import ngl.utils.AnalyticsManager;

/**
 * Shows the magnetic field magnitude in microtesla as text and as a bar. showingMetalDetected is
 * true while the magnitude exceeds metalThreshold.
 */
public class DetectorMetale extends FullScreenActivity implements SensorEventListener {
    public TextView uTesla;
    public ProgressBar mProgress;

    /**
     * Compared against the rounded magnitude B in microtesla.
     */
    public int metalThreshold = 100;
    public boolean showingMetalDetected = false;

    public SensorManager sensorManager = null;
    /**
     * Last smoothed x, y, z vector; it is null until the first event, which is used unsmoothed.
     */
    public float[] crt_geomag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            setContentView(R.layout.no_sensor);
        } else {
            setContentView(R.layout.activity_detector_metale);
            uTesla = findViewById(R.id.uTesla);
            mProgress = findViewById(R.id.progress_bar);
            // Progress takes the truncated magnitude, so readings above 150 show a full bar.
            mProgress.setMax(150);
        }
        AnalyticsManager.sendScreenView(this,
                String.format("Depozit de unelte - %s", getString(R.string.tool_detector)));
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        synchronized (this) {
            float[] previous = crt_geomag;
            // The copy keeps the stored vector apart from the event's own array.
            float[] values = sensorEvent.values.clone();

            // Smooth the new reading towards the previous one
            if (previous != null) {
                for (int i = 0; i < previous.length; i++) {
                    // Keeps 95% of the new reading and 5% of the previous one: a previous 40 and a
                    // new 60 give 59.
                    values[i] = (previous[i] - values[i]) * 0.05f + values[i];
                }
            }
            crt_geomag = values;

            float Bx = values[0];
            float By = values[1];
            float Bz = values[2];
            // Rounds the vector length to one decimal: 42.37 becomes 423.7, then 424, then 42.4.
            float B = Math.round(Math.sqrt(Bx * Bx + By * By + Bz * Bz) * 10d) / 10f;
            uTesla.setText(B + "uT");
            mProgress.setProgress((int) B);
            if (B > this.metalThreshold) {
                if (this.showingMetalDetected == false) {
                    this.showingMetalDetected = true;
                }
            } else {
                if (this.showingMetalDetected == true) {
                    this.showingMetalDetected = false;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }
}
