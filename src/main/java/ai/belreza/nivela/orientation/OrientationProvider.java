package ai.belreza.nivela.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into the level's orientation and angles. Nivela registers it,
 * checks support and zeroes the calibration; one instance is shared through provider.
 *
 * Angles are in degrees. Lying flat: pitch = atan2(y, |z|) (top edge higher is positive) and
 * roll = atan2(x, |z|) (right edge higher is positive). On an edge: balance is the tilt along that
 * edge, positive when the side on the user's right is higher. The calibrated offsets of the
 * current orientation are subtracted.
 */
public class OrientationProvider implements SensorEventListener {
    public static OrientationProvider provider;

    public Context mContext;
    public SensorManager sensorManager;
    public Boolean supported;
    public boolean running;
    public OrientationListener listener;

    // One slot per Orientation, by ordinal.
    public float[] calibratedPitch = new float[Orientation.values().length];
    public float[] calibratedRoll = new float[Orientation.values().length];
    public float[] calibratedBalance = new float[Orientation.values().length];

    // Last computed values.
    public Orientation orientation = Orientation.FLAT;
    public float pitch, roll, balance;

    public OrientationProvider(Context context) {
        mContext = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The axis that gravity mostly lies on tells how the device is held.
        Orientation o;
        if (Math.abs(z) >= Math.abs(x) && Math.abs(z) >= Math.abs(y)) {
            o = Orientation.FLAT;
        } else if (Math.abs(y) >= Math.abs(x)) {
            o = y > 0 ? Orientation.TOP : Orientation.BOTTOM;
        } else {
            o = x > 0 ? Orientation.RIGHT : Orientation.LEFT;
        }

        float p = 0, r = 0, b = 0;
        if (o == Orientation.FLAT) {
            p = (float) Math.toDegrees(Math.atan2(y, Math.abs(z)));
            r = (float) Math.toDegrees(Math.atan2(x, Math.abs(z)));
        } else if (o == Orientation.TOP || o == Orientation.BOTTOM) {
            b = o.getReverse() * (float) Math.toDegrees(Math.atan2(x, Math.abs(y)));
        } else {
            b = o.getReverse() * (float) Math.toDegrees(Math.atan2(-y, Math.abs(x)));
        }

        int i = o.ordinal();
        orientation = o;
        pitch = p - calibratedPitch[i];
        roll = r - calibratedRoll[i];
        balance = b - calibratedBalance[i];

        if (listener != null) {
            listener.onOrientationChanged(orientation, pitch, roll, balance);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
