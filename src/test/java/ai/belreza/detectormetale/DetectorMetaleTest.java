package ai.belreza.detectormetale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class DetectorMetaleTest {
    ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE));

    @Test
    public void fieldShowsInMicroteslaAndOnTheBar() {
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(magnetometer);
        ActivityController<DetectorMetale> controller = Robolectric.buildActivity(DetectorMetale.class).setup();
        DetectorMetale detector = controller.get();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{30, 40, 0}).build());
        assertEquals("50.0uT", detector.uTesla.getText().toString());
        assertEquals(50, detector.mProgress.getProgress());
        // Near metal: each reading is smoothed with 5% of the last one, (58.5, 78, 0) here.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{60, 80, 0}).build());
        assertEquals("97.5uT", detector.uTesla.getText().toString());
        assertEquals(97, detector.mProgress.getProgress());

        controller.pause().stop();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void withoutMagnetometerShowsTheNoSensorScreen() {
        DetectorMetale detector = Robolectric.buildActivity(DetectorMetale.class).setup().get();
        assertNull(detector.findViewById(R.id.uTesla));
        TextView message = (TextView) ((ViewGroup) detector.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(detector.getString(R.string.not_supported), message.getText().toString());
    }
}
