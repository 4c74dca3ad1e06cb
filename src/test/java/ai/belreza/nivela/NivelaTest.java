/*
 * Feeds accelerometer readings to the level activity and checks its painter's orientation, bubble
 * position and the angle texts it draws on a bitmap canvas. The surface callbacks are fired by
 * hand so the painter exists and knows its 720×1280 size before the first reading. tilt sends a
 * gravity vector and idles a second so the activity's reaction runs. A calibration offset is
 * checked to shift one orientation only, and with no accelerometer the activity shows a
 * not-supported toast.
 */
package ai.belreza.nivela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.nivela.orientation.Orientation;
import ai.belreza.nivela.orientation.OrientationProvider;
import ai.belreza.nivela.painter.LevelPainter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    ShadowSensorManager sensors = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
    /**
     * The sensor is added to the manager only in the test that needs it; the other test relies on
     * its absence.
     */
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    { OrientationProvider.provider = null; } // static: one per process in the app

    /** Gravity on axis "down", tilted by some degrees toward axis "to". */
    void tilt(double degrees, int to, int down) {
        float[] g = new float[3];
        // Gravity is split by sine and cosine, so 5 degrees gives 0.855 on the "to" axis and 9.773
        // on the "down" axis, with 0 on the third.
        g[to] = (float) (9.81 * Math.sin(Math.toRadians(degrees)));
        g[down] = (float) (9.81 * Math.cos(Math.toRadians(degrees)));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, g).build());
        // Idling a second lets work the reading queued on the main looper run before the painter
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The LCD texts of one frame. */
    static String lcd(LevelPainter painter) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        painter.doDraw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        String text = "";
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) text += shadow.getDrawnTextEvent(i).text + " ";
        // Texts are joined with spaces, and commas become points so the check does not depend on
        // the locale's decimal separator.
        return text.trim().replace(',', '.');
    }

    @Test
    public void tiltMovesTheBubbleAndTheAngleFlatAndOnAnEdge() {
        sensors.addSensor(accelerometer);
        Nivela nivela = Robolectric.buildActivity(Nivela.class).setup().get();
        // The surface appears as on a device: created, then sized.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(nivela.view).getFakeSurfaceHolder();
        // The fake holder only records callbacks, so surfaceCreated is called directly;
        // emitSurfaceChanged then passes the 720×1280 size.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        holder.emitSurfaceChanged(0, 720, 1280);
        LevelPainter painter = nivela.view.painter;

        // Lying flat, right edge 5 degrees higher: the bubble goes halfway to the disc's right edge.
        tilt(5, 0, 2);
        assertEquals(Orientation.FLAT, painter.orientation);
        // range is the bubble's travel from the centre to one end: half of the level length less
        // the bubble size.
        float range = (painter.levelLength - painter.bubbleSize) / 2f;
        assertEquals(range / 2, painter.bubbleX, 1f);
        // Lying flat, two readings are drawn: 00.0 for the level axis and 05.0 for the tilted one.
        assertEquals("00.0 05.0", lcd(painter));

        // Standing on its bottom edge, left side 2 degrees higher: the tube's bubble goes left.
        tilt(-2, 0, 1);
        assertEquals(Orientation.TOP, painter.orientation);
        range = (painter.levelLength - painter.bubbleSize) / 2f;
        // At -2 degrees the bubble sits one fifth of range toward the left end, and the reading is
        // drawn without a sign, as 02.0.
        assertEquals(-range / 5, painter.bubbleX, 1f);
        assertEquals("02.0", lcd(painter));

        // A calibration offset is taken off that orientation's readings only.
        nivela.provider.calibratedBalance[Orientation.TOP.ordinal()] = -2;
        tilt(-2, 0, 1);
        assertEquals(0, painter.balance, 0.01f);
        tilt(5, 0, 2);
        assertEquals("00.0 05.0", lcd(painter));
    }

    @Test
    public void withoutAccelerometerSaysNotSupported() {
        Nivela nivela = Robolectric.buildActivity(Nivela.class).setup().get();
        // Nothing was added to the sensor manager shadow, so the activity finds no accelerometer
        // and shows the not-supported toast.
        assertEquals(nivela.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
    }
}
