/*
 * Drives the Calculator activity under Robolectric the way a user would: a surface card is tapped,
 * for wall tiles a fitting is picked, then length, width and a tile size from the spinner are
 * entered and the piece count shown in total_placi is checked, along with the title and fitting
 * texts on the way. Each click is followed by idling the main looper, so work the click posts has
 * run before the next assertion.
 */
package ai.belreza.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * JUnit builds a new instance for each test, so each test starts from a freshly set-up
     * Calculator.
     */
    Calculator calculator = Robolectric.buildActivity(Calculator.class).setup().get();

    void click(int id) {
        calculator.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    /** Types the room's sizes in cm, picks a tile size and asks for the count. */
    void calculate(String length, String width, int tile) {
        ((TextView) calculator.findViewById(R.id.lungime)).setText(length);
        ((TextView) calculator.findViewById(R.id.latime)).setText(width);
        ((Spinner) calculator.findViewById(R.id.placi)).setSelection(tile);
        // Sizes are typed straight into the fields and the spinner index picks the tile; this
        // click runs the computation.
        click(R.id.calculate);
    }

    @Test
    public void wallTilesFittedStraightGiveThePieces() {
        click(R.id.card_view_faianta);
        assertEquals(calculator.getString(R.string.suprafata_faianta), text(R.id.img_title));
        click(R.id.cv_montare_dreapta);
        assertEquals(calculator.getString(R.string.rezultat_montare_dreapta), text(R.id.tip_montare));

        // 300 x 200 cm with 20% extra is 72000 cm², 144 tiles of 20 x 25 cm.
        calculate("300", "200", 1);
        assertEquals("144 buc", text(R.id.total_placi));
        assertEquals(calculator.getString(R.string.suprafata_faianta), text(R.id.img_title));
    }

    @Test
    public void parquetSkipsTheFittingAndAnEmptySizeOrALonePointCountsAsZero() {
        click(R.id.card_view_parchet);
        assertEquals(calculator.getString(R.string.suprafata_parchet), text(R.id.img_title));
        calculate("", ".", 0);
        assertEquals("0 buc", text(R.id.total_placi));
        calculator.getFragmentManager().popBackStackImmediate(); // Back (the shadow only finishes)
        assertEquals(".", text(R.id.latime));
        // 410 x 250 cm with 20% extra over planks of 138 x 19.3 cm: 46.2 rounds up to 47.
        calculate("410", "250", 0);
        assertEquals("47 buc", text(R.id.total_placi));
    }
}
