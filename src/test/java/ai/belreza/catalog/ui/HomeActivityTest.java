package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.TestServer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void flagsShowTheItemsAndEachItemOpensItsSection() throws Exception {
        Shell.remoteConfig("catalog_enabled=false\n");
        Menu menu = Shell.home().navDrawerHelper.navigationView.getMenu();
        assertFalse(menu.findItem(R.id.nav_catalog).isVisible());
        assertFalse(menu.findItem(R.id.nav_card).isVisible());

        Shell.remoteConfig("catalog_enabled=true\nremote_key_click_collect=true\narivaje_enabled=true\n"
                + "sezoniere_enabled=true\ndiscounted_enabled=true\nppreferate_enabled=true\n"
                + "last_stoc_enabled=true\ncard_enabled=true\nwebpromo_enabled=true\nwebpromo_title=Oferte\n");
        HomeActivity home = Shell.home();
        menu = home.navDrawerHelper.navigationView.getMenu();
        assertEquals("Oferte", menu.findItem(R.id.nav_promo).getTitle().toString());
        Object[][] sections = {{R.id.nav_catalog, "CataloageFragment"}, {R.id.nav_arivaje, "ArivajeFragment"},
                {R.id.nav_sezonier, "SezoniereFragment"}, {R.id.nav_produse, "CategoriiFragment"},
                {R.id.nav_mom_insp, "MICategoriiFragment"}, {R.id.nav_cart, "ClickCollectFragment"},
                {R.id.nav_account, "LoginFragment"}, {R.id.nav_discounted, "DiscountedFragment"},
                {R.id.nav_produs_preferat, "PPreferateFragment"}, {R.id.nav_ultimul_lot, "UltimLotFragment"},
                {R.id.nav_card, "CardFragment"}, {R.id.nav_promo, "PromoFragment"},
                {R.id.nav_tools, "InstrumenteFragment"}, {R.id.nav_magazine, "MagazineFragment"},
                {R.id.nav_vremea, "VremeaFragment"}, {R.id.nav_contact, "ContactFragment"},
                {R.id.nav_about, "SettingsFragment"}, {R.id.nav_acasa, "HomeFragment"}};
        for (Object[] section : sections) {
            assertTrue(menu.findItem((Integer) section[0]).isVisible());
            assertEquals(section[1], Shell.tap(home, (Integer) section[0]).getClass().getSimpleName());
        }
        Shell.tap(home, R.id.nav_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("HomeFragment", Shell.section(home).getClass().getSimpleName());
    }

    @Test
    public void viewActionsOpenTheirSection() {
        String[][] actions = {{"VIEW_ARIVAJE", "ArivajeFragment"}, {"VIEW_CATALOG", "CataloageFragment"},
                {"VIEW_CONTACT", "ContactFragment"}, {"VIEW_PRODUCTS", "CategoriiFragment"},
                {"VIEW_CART", "ClickCollectFragment"}, {"VIEW_STORES", "MagazineFragment"},
                {"VIEW_WEATHER", "VremeaFragment"}};
        for (String[] action : actions) {
            HomeActivity home = Shell.home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                    .setAction("ai.belreza.catalog." + action[0]));
            assertEquals(action[1], Shell.section(home).getClass().getSimpleName());
        }
    }

    @Test
    public void backClosesTheDrawerPopsAPageThenAsksTwice() {
        HomeActivity home = Shell.home();
        DrawerLayout drawer = home.navDrawerHelper.mDrawerLayout;
        assertTrue(drawer.isDrawerOpen(home.navDrawerHelper.navigationView)); // not learned yet
        home.onBackPressed();
        Shell.settle(home);
        assertFalse(drawer.isDrawerOpen(home.navDrawerHelper.navigationView));

        Shell.tap(home, R.id.nav_contact).getView().findViewById(R.id.terms_bt).performClick();
        Shell.settle(home);
        assertEquals("PromoFragment", Shell.section(home).getClass().getSimpleName());
        home.onBackPressed();
        Shell.settle(home);
        assertEquals("ContactFragment", Shell.section(home).getClass().getSimpleName());

        home.onBackPressed();
        assertEquals(home.getString(R.string.press_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sectionAndClosedDrawerSurviveRecreation() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Shell.tap(controller.get(), R.id.nav_contact);
        controller.recreate();
        HomeActivity home = controller.get();
        Shell.settle(home);
        assertEquals("ContactFragment", Shell.section(home).getClass().getSimpleName());
        assertEquals(R.id.nav_contact, home.crt_selected_id);
        assertFalse(home.navDrawerHelper.mDrawerLayout.isDrawerOpen(home.navDrawerHelper.navigationView));
    }

    @Test
    public void aFixSetsTheWeatherPlaceAndTheNearestStore() throws Exception {
        Shell.syncInfo();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(46.77);
        fix.setLongitude(23.62);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Shell.home();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        TestServer.await(() -> prefs.contains("weather_gps_address"));
        assertEquals(46.77f, prefs.getFloat("weather_latitude", 0), 1e-4);
        assertEquals(23.62f, prefs.getFloat("weather_longitude", 0), 1e-4);
        assertEquals(2, prefs.getInt("crt_store_id", -1));
        assertEquals("Belreza Cluj-Napoca", prefs.getString("crt_store_label", null));
        assertEquals("Cluj-Napoca, Cluj, România", prefs.getString("weather_gps_address", null));
    }
}
