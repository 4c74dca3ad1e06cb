/*
 * Opens the stores list through the home activity's stores action, picks the first store served by
 * TestServer, and checks the store page's address, hours, fax, director and image. It then presses
 * each contact button and reads the intent it started from the activity's shadow. One activity
 * answering dial, sendto and geo view intents is registered with the package manager shadow before
 * any button is pressed.
 */
package ai.belreza.catalog.ui.magazin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.ImageActivity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MagazinFragmentTest {

    @Test
    public void storePageShowsTheStoreAndItsButtonsStartTheirIntents() throws Exception {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent("ai.belreza.catalog.VIEW_STORES")).setup().get();
        // a phone, mail and maps app on the device
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        // A single component stands for all three apps; both filters below attach to it.
        ComponentName apps = new ComponentName("com.example.apps", "Apps");
        pm.addActivityIfNotPresent(apps);
        // DIAL and SENDTO share one filter with the default category, which implicit intents
        // passed to startActivity are matched against.
        IntentFilter bare = new IntentFilter(Intent.ACTION_DIAL);
        bare.addAction(Intent.ACTION_SENDTO);
        bare.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(apps, bare);
        // A second filter takes ACTION_VIEW for geo: URIs, the scheme the map button uses below.
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(apps, geo);

        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Waits until the adapter holds the three stores from the test server before the first row
        // is tapped.
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper for 120 ms lets the tap open the store page before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        // The address view exists once the store page is inflated but has text only after the
        // store's details arrive, so both are checked.
        TestServer.await(() -> home.findViewById(R.id.adresa) != null
                && ((TextView) home.findViewById(R.id.adresa)).getText().length() > 0);

        assertEquals("Bd. Iuliu Maniu 546, Sector 6, București", text(home, R.id.adresa));
        assertEquals("Luni: 07:00 - 21:00", text(home, R.id.program_1));
        assertEquals("Sâmbătă: 08:00 - 21:00", text(home, R.id.program_6));
        assertEquals("1 și 2 ianuarie: închis", text(home, R.id.program_8));
        assertEquals("021 317 10 02", text(home, R.id.fax));
        assertEquals("Andrei Popescu", text(home, R.id.director));
        assertEquals(View.VISIBLE, home.findViewById(R.id.image).getVisibility());

        home.findViewById(R.id.tel_bt).performClick();
        // The phone button starts the dial intent itself, with the number as a tel: URI that keeps
        // its spaces.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021 317 10 01", dial.getData().toString());

        home.findViewById(R.id.email_bt).performClick();
        // The mail button starts a wrapping intent; the mailto intent is read from its
        // EXTRA_INTENT extra, where Intent.createChooser puts its target.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:militari@belreza.example", mail.getData().toString());

        home.findViewById(R.id.harta_bt).performClick();
        // The geo URI centres on 0,0 and queries the store's coordinates, followed by its label in
        // parentheses.
        assertEquals("geo:0,0?q=44.4342,26.0171( Belreza București Militari )",
                shadowOf(home).getNextStartedActivity().getData().toString());

        home.findViewById(R.id.store_map_image).performClick();
        Intent map = shadowOf(home).getNextStartedActivity();
        // The map image opens ImageActivity inside the app and passes the map's URL under the
        // "produs_image" extra.
        assertEquals(ImageActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("https://images.store.example/static/store_1_map.png", map.getStringExtra("produs_image"));
    }

    /**
     * Returns the text of the view with this id in the activity; that view must be a TextView.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
