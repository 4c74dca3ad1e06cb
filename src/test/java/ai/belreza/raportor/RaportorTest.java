package ai.belreza.raportor;

import static org.junit.Assert.assertEquals;

import ai.belreza.raportor.view.ProtractorView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class RaportorTest {

    /** The big number the protractor draws: the last text of a frame. */
    static String shown(ProtractorView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        return shadow.getDrawnTextEvent(shadow.getTextHistoryCount() - 1).text;
    }

    static void touch(ProtractorView view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void draggingTheArmsShowsTheAngleBetweenThem() {
        Raportor raportor = Robolectric.buildActivity(Raportor.class).setup().get();
        ProtractorView view = (ProtractorView) ((ViewGroup) raportor.findViewById(android.R.id.content)).getChildAt(0);
        float cx = view.width / 2f, cy = view.height - view.offset, r = view.radius;

        // At rest the arms lie on the diameter, 0 and 180 degrees apart.
        assertEquals("180", shown(view));

        // The left arm is dragged up to 45 degrees.
        touch(view, MotionEvent.ACTION_DOWN, cx - r + 5, cy - 5);
        touch(view, MotionEvent.ACTION_MOVE, cx - 50, cy - 50);
        touch(view, MotionEvent.ACTION_UP, 0, 0);
        assertEquals("135", shown(view));

        // The right arm is dragged to 120 degrees; a touch below the diameter counts on it.
        touch(view, MotionEvent.ACTION_DOWN, cx + r - 5, cy + 20);
        touch(view, MotionEvent.ACTION_MOVE, cx + 50, cy - 86.6f);
        assertEquals("75", shown(view));
    }
}
