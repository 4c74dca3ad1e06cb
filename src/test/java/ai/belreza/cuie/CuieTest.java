package ai.belreza.cuie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.belreza.cuie.view.RulerView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class CuieTest {

    /** The reading in the circle on the line. */
    static String shown(RulerView ruler) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ruler.drawDisplay(canvas);
        return ((ShadowCanvas) Shadow.extract(canvas)).getDrawnTextEvent(0).text;
    }

    static void drag(RulerView ruler, float from, float to) {
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 300, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 300, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 300, 0));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void draggingTheLineShowsCentimetresAndMillimetresKeptOnRecreation() {
        ActivityController<Cuie> controller = Robolectric.buildActivity(Cuie.class).setup();
        RulerView ruler = controller.get().rulerView;
        // 480 dots an inch: 18.9 px a millimetre.
        assertEquals(480 / 25.4f, ruler.UNIT_MM, 0.01f);
        // A last graduation within the display, which the surface's first draw sets (a test
        // surface has no canvas).
        ruler.lastX = ruler.PADDING + 40 * ruler.UNIT_MM;

        drag(ruler, ruler.PADDING + 5, ruler.PADDING + 37.3f * ruler.UNIT_MM);
        assertEquals(37, ruler.getMeasured());
        assertEquals("3,7", shown(ruler));
        // Past the last graduation the line stops there; a touch away from the line moves nothing.
        drag(ruler, ruler.lineX, 5000);
        assertEquals("4,0", shown(ruler));
        drag(ruler, ruler.PADDING, ruler.PADDING);
        assertEquals(40, ruler.getMeasured());

        float lineX = ruler.lineX;
        controller.recreate();
        RulerView again = controller.get().rulerView;
        assertEquals(lineX, again.getLineX(), 0f);
        assertEquals("4,0", shown(again));
    }

    @Test
    @Config(qualifiers = "land-xxhdpi")
    public void aLineNearTheRightEdgeStaysOnTheRulerWhenTurnedToPortrait() {
        ActivityController<Cuie> controller = Robolectric.buildActivity(Cuie.class).setup();
        RulerView ruler = controller.get().rulerView;
        ruler.lastX = ruler.SCREEN_W - 2 * ruler.PADDING;
        drag(ruler, ruler.PADDING, ruler.SCREEN_W - 2 * ruler.PADDING);

        RuntimeEnvironment.setQualifiers("+port");
        controller.recreate();
        RulerView again = controller.get().rulerView;
        // The line lies within the new ruler, where a touch can take it, and the reading is its own.
        assertTrue(again.getLineX() < again.SCREEN_W - again.PADDING);
        assertEquals(Math.round((again.getLineX() - again.PADDING) / again.UNIT_MM), again.getMeasured());
    }
}
