package ai.belreza.catalog.ui.listings;

import static ai.belreza.catalog.ui.produse.ProduseTest.card;
import static ai.belreza.catalog.ui.produse.ProduseTest.search;
import static ai.belreza.catalog.ui.produse.ProduseTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.base.SearchableFragment;
import ai.belreza.catalog.ui.listings.discounted.DiscountedFragment;
import ai.belreza.catalog.ui.listings.produsepreferate.PPreferateFragment;
import ai.belreza.catalog.ui.listings.ultimLot.UltimLotFragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /** Picks a drawer item as a tap on it does, once the drawer has closed. */
    public static void drawer(HomeActivity home, int item) {
        home.navDrawerHelper.onNavigationItemSelected(home.navDrawerHelper.navigationView.getMenu().findItem(item));
        home.navDrawerHelper.selectItem();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void discountedPreferredAndLastLotListsLoadSearchAndOpenTheProduct() throws Exception {
        Object[][] lists = {
                {R.id.nav_discounted, DiscountedFragment.class, 6, "polizor", 303L},
                {R.id.nav_produs_preferat, PPreferateFragment.class, 6, "bec led", 403L},
                {R.id.nav_ultimul_lot, UltimLotFragment.class, 3, "sezlong", 105L}};
        for (Object[] list : lists) {
            // a new home each time: the page's opening transition holds the previous one
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            drawer(home, (int) list[0]);
            @SuppressWarnings("unchecked")
            SearchableFragment f = shown(home, (Class<SearchableFragment>) list[1]);
            assertEquals(list[1] + " rows", list[2], f.mAdapter.getItemCount());
            search(f, (String) list[3]);
            TestServer.await(() -> f.mAdapter.getItemCount() == 1);
            shadowOf(Looper.getMainLooper()).idle();
            card(f, 0).performClick();
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(list[4], page.getLongExtra("produs_id", -1));
        }
    }

    @Test
    public void lastLotFiltersByCategoryAlsoAfterRecreation() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        drawer(controller.get(), R.id.nav_ultimul_lot);
        UltimLotFragment f = shown(controller.get(), UltimLotFragment.class);
        TestServer.await(() -> f.toolbar_spinner.getCount() == 4);
        int electrice = 1;
        while (!f.toolbar_spinner.getItemAtPosition(electrice).toString().equals("Scule electrice")) electrice++;
        f.toolbar_spinner.setSelection(electrice);
        TestServer.await(() -> f.mAdapter.getItemCount() == 1);

        controller.recreate();
        UltimLotFragment again = shown(controller.get(), UltimLotFragment.class);
        TestServer.await(() -> again.toolbar_spinner.getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner spinner = again.toolbar_spinner;
        assertEquals("Scule electrice", spinner.getSelectedItem().toString());
        assertEquals(1, again.mAdapter.getItemCount());
        assertEquals("Polizor unghiular 125 mm", again.getCursorValueAtPosition("name", 0));
    }
}
