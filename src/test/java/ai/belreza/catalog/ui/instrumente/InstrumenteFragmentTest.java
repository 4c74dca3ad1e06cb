/*
 * Opens the home screen's tools page through its navigation drawer handler and checks the
 * two-column grid of six tool cells. For each cell it checks the icon's content description, the
 * drawable resource it was created from, and the activity a tap starts. Robolectric only records
 * activity starts, so each one is read from the activity's shadow after idling the main looper
 * past the tap delay.
 */
package ai.belreza.catalog.ui.instrumente;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.HomeActivity;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstrumenteFragmentTest {

    @Test
    public void sixToolsEachStartedByItsCell() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The drawer's "tools" item, as it arrives once the drawer has closed.
        home.onNavigationDrawerItemSelected(R.id.nav_tools);
        shadowOf(Looper.getMainLooper()).idle();
        // Dropping the starts recorded so far means each getNextStartedActivity in the loop
        // returns the start caused by the cell just tapped.
        shadowOf(home).clearNextStartedActivities(); // the location permission request
        assertEquals(home.getString(R.string.title_instrumente), home.getSupportActionBar().getTitle().toString());

        RecyclerView grid = home.findViewById(R.id.recyclerView);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The three arrays are parallel: index i holds the label, the icon resource and the class
        // name under ai.belreza expected for adapter position i.
        String[] names = {"Nivela", "Raportor", "Magnetometru", "Calculator", "Cuiometru", "Convertor"};
        int[] icons = {R.drawable.vector_tools_nivela, R.drawable.vector_tools_raportor,
                R.drawable.vector_tools_detector_metale, R.drawable.vector_tools_calc_suprafete,
                R.drawable.vector_tools_masurat_cuie, R.drawable.vector_tools_convertor_unitati};
        String[] tools = {"nivela.Nivela", "raportor.Raportor", "detectormetale.DetectorMetale",
                "calculator.Calculator", "cuie.Cuie", "convertor.Convertor"};
        assertEquals(6, grid.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // This returns null for a position that has not been laid out, so all six cells must
            // be bound in the test window for the next line not to throw.
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            ImageView icon = cell.itemView.findViewById(R.id.image);
            assertEquals(names[i], icon.getContentDescription());
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());

            cell.itemView.performClick();
            // The tool starts 120 ms after the tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
            assertEquals("ai.belreza." + tools[i],
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
