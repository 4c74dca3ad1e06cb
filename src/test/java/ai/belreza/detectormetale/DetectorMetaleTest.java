/*
 * Feeds magnetometer readings to the metal detector activity through Robolectric's sensor manager
 * shadow and checks the field strength text in microtesla and the progress bar. With no
 * magnetometer it checks the not-supported message found as the content frame's first child.
 */
package ai.belreza.detectormetale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class DetectorMetaleTest {
    /**
     * Shadow of the application's SensorManager, which the activity also gets, so sensors added
     * here are the ones it finds.
     */
    ShadowSensorManager sensors = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));

    @Test
    public void fieldShowsInMicroteslaAndOnTheBar() {
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(magnetometer);
        DetectorMetale detector = Robolectric.buildActivity(DetectorMetale.class).setup().get();

        // (30, 40, 0) has magnitude 50, so the text reads 50.0uT and the bar 50.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{30, 40, 0}).build());
        assertEquals("50.0uT", detector.uTesla.getText().toString());
        assertEquals(50, detector.mProgress.getProgress());
        // Near metal: each reading is smoothed with 5% of the last one, (58.5, 78, 0) here.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{60, 80, 0}).build());
        // The smoothed vector is 0.95 × (60, 80) + 0.05 × (30, 40) = (58.5, 78), magnitude 97.5;
        // the bar keeps the integer part, 97.
        assertEquals("97.5uT", detector.uTesla.getText().toString());
        assertEquals(97, detector.mProgress.getProgress());
    }

    @Test
    public void withoutMagnetometerShowsTheNoSensorScreen() {
        DetectorMetale detector = Robolectric.buildActivity(DetectorMetale.class).setup().get();
        // The message is read from the first child of android.R.id.content, where the activity's
        // content view lands.
        TextView message = (TextView) ((ViewGroup) detector.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(detector.getString(R.string.not_supported), message.getText().toString());
    }
}
