package ai.belreza.nivela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.nivela.orientation.Orientation;
import ai.belreza.nivela.orientation.OrientationProvider;
import ai.belreza.nivela.painter.LevelPainter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NivelaTest {
    static final float G = 9.81f;
    ShadowSensorManager sensors;
    Sensor accelerometer;

    @Before
    public void setUp() {
        // The provider is shared in a static field, as in the app; each test starts a new process.
        OrientationProvider.provider = null;
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    }

    void tilt(float x, float y, float z) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build());
    }

    static float[] g(double degrees) {
        double r = Math.toRadians(degrees);
        return new float[]{(float) (G * Math.sin(r)), (float) (G * Math.cos(r))};
    }

    /** The surface appears as on a device: created, then sized 720 x 1280. */
    static LevelPainter showSurface(Nivela nivela) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(nivela.view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 720, 1280);
        return nivela.view.painter;
    }

    static String lcd(LevelPainter painter) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        painter.doDraw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void tiltMovesTheBubbleAndTheAngleFlatAndOnAnEdge() {
        sensors.addSensor(accelerometer);
        ActivityController<Nivela> controller = Robolectric.buildActivity(Nivela.class).setup();
        Nivela nivela = controller.get();
        LevelPainter painter = showSurface(nivela);

        // Lying flat, right edge raised by 5 degrees: the disc's bubble goes right, the LCDs show
        // pitch 0 and roll 5.
        float[] r = g(5);
        tilt(r[0], 0, r[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Orientation.FLAT, painter.orientation);
        assertEquals(5f, painter.roll, 0.01f);
        float range = (painter.levelLength - painter.bubbleSize) / 2f;
        assertEquals(range / 2, painter.bubbleX, 1f);
        assertEquals(0f, painter.bubbleY, 0.01f);
        assertEquals(painter.getDisplayText(0) + " " + painter.getDisplayText(5), lcd(painter));
        assertTrue(painter.getDisplayText(5).matches("05[.,]0"));

        // Standing on its bottom edge, left side 2 degrees higher: the tube's bubble goes left.
        float[] e = g(2);
        tilt(-e[0], e[1], 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Orientation.TOP, painter.orientation);
        assertEquals(-2f, painter.balance, 0.01f);
        range = (painter.levelLength - painter.bubbleSize) / 2f;
        assertEquals(-range / 5, painter.bubbleX, 1f);
        assertTrue(lcd(painter).matches("02[.,]0"));

        // Upside down the drawing turns half a turn, and the same raised side reads the same.
        tilt(e[0], -e[1], 0);
        assertEquals(Orientation.BOTTOM, painter.orientation);
        assertEquals(-2f, painter.balance, 0.01f);

        controller.pause();
        assertNull(OrientationProvider.provider);
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void calibrationIsSubtractedPerOrientation() {
        sensors.addSensor(accelerometer);
        Nivela nivela = Robolectric.buildActivity(Nivela.class).setup().get();
        LevelPainter painter = showSurface(nivela);
        nivela.provider.calibratedRoll[Orientation.FLAT.ordinal()] = 5f;

        float[] r = g(5);
        tilt(r[0], 0, r[1]);
        assertEquals(0f, painter.roll, 0.01f);
        // The offset of one orientation leaves the others alone.
        float[] e = g(3);
        tilt(e[0], e[1], 0);
        assertEquals(3f, painter.balance, 0.01f);
    }

    @Test
    public void withoutAccelerometerSaysNotSupported() {
        Nivela nivela = Robolectric.buildActivity(Nivela.class).setup().get();
        assertEquals(nivela.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(sensors.getListeners().isEmpty());
    }
}
