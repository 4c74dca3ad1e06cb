/*
 * Drives the unit converter activity through its keypad buttons and spinners. One test types 12.5
 * and, for each of the three kinds, checks every in/out unit pair against the ratio of the sizes
 * in UNITS. The other test checks the keypad's handling of repeated points, the minus key, clear
 * and delete, and the ten-digit limit.
 */
package ai.belreza.convertor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertorTest {
    // Size of each unit in mm, mm² and W, in the order the unit lists show them.
    static final double[][] UNITS = {
            {1, 10, 1e3, 1e6, 1609344, 25.4, 914.4, 304.8},
            {1, 100, 1e6, 1e12, 2.589988110336e12, 645.16, 92903.04, 836127.36, 1e8, 1e10,
                    4046.8564224e6, 4046.8564224e6 / 4},
            {1, 1e3, 1e6, 745.699872, 735.49875}};

    /**
     * Field initializers run for each test instance, so each test starts on a freshly set-up
     * activity.
     */
    Convertor c = Robolectric.buildActivity(Convertor.class).setup().get();

    void type(Button... keys) {
        for (Button key : keys) key.performClick();
    }

    String in() { return c.input.getText().toString(); }

    String out() { return c.output.getText().toString(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void everyUnitPairOfDistanceAreaAndPower() {
        for (int kind = 0; kind < UNITS.length; kind++) {
            c.spinner_convertor.setSelection(kind);
            idle();
            // The in-spinner lists exactly the units of this kind, and switching kind clears the
            // input, so 12.5 is typed again.
            assertEquals(UNITS[kind].length, c.spinner_in.getCount());
            assertEquals("", in());
            type(c.digit1, c.digit2, c.dot, c.digit5);
            for (int i = 0; i < UNITS[kind].length; i++) {
                for (int o = 0; o < UNITS[kind].length; o++) {
                    c.spinner_in.setSelection(i);
                    c.spinner_out.setSelection(o);
                    idle();
                    // Only the ratio of sizes matters: 12.5 inches (25.4) in centimetres (10) is
                    // 12.5 × 25.4 / 10 = 31.75.
                    double expected = 12.5 * UNITS[kind][i] / UNITS[kind][o];
                    // The tolerance is relative, 1e-8 of the expected value, and the message names
                    // the kind and pair, such as 1:4->0.
                    assertEquals(kind + ":" + i + "->" + o, expected, Double.parseDouble(out()), expected * 1e-8);
                }
            }
        }
    }

    @Test
    public void keypadRules() {
        // The output starts on the second unit: mm to cm.
        type(c.digit0, c.dot, c.dot, c.digit5);
        assertEquals("0.5", in());
        assertEquals("0.05", out());
        // The minus key negates the whole number wherever it is pressed, as the 3, minus, 4
        // sequence below also shows.
        type(c.minus);
        assertEquals("-0.5", in());
        assertEquals("-0.05", out());
        // Clear empties both fields, and a 0 typed on its own afterwards leaves the input empty.
        type(c.clr, c.digit0);
        assertEquals("", in());
        assertEquals("", out());
        type(c.digit3, c.minus, c.digit4);
        assertEquals("-34", in());
        assertEquals("-3.4", out());
        // Delete here leaves the input empty, not -3.
        type(c.del);
        assertEquals("", in());
        // Ten digits at most; the point and the sign do not count.
        for (int i = 0; i < 12; i++) {
            type(c.digit9);
        }
        assertEquals("9999999999", in());
        // The sign still applies at the limit, and the eleventh digit is ignored.
        type(c.minus, c.digit9);
        assertEquals("-9999999999", in());
    }
}
