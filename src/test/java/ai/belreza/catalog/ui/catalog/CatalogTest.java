package ai.belreza.catalog.ui.catalog;

import static ai.belreza.catalog.ui.listings.ListingsTest.drawer;
import static ai.belreza.catalog.ui.produse.ProduseTest.card;
import static ai.belreza.catalog.ui.produse.ProduseTest.search;
import static ai.belreza.catalog.ui.produse.ProduseTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.services.CatalogService;
import ai.belreza.catalog.data.remote.services.InitService;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.ImageActivity;
import ai.belreza.catalog.ui.cataloage.CataloageFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /** Runs the catalogue download the screen asked for, as the system would start the service. */
    static void runCatalogService(HomeActivity home, Class<? extends CatalogFragment> type) throws Exception {
        TestServer.await(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.container)));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!start.getComponent().getClassName().equals(CatalogService.class.getName()))
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(CatalogService.class, start).create().startCommand(0, 1);
    }

    static <T extends CatalogFragment> T loaded(HomeActivity home, Class<T> type) throws Exception {
        runCatalogService(home, type);
        return shown(home, type);
    }

    static Intent next(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void coverOpensItsCatalogueWhoseCoverPageAndProductsOpenAndWhichSearches() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent("ai.belreza.catalog.VIEW_CATALOG")).setup().get();
        CataloageFragment covers = shown(home, CataloageFragment.class);
        assertEquals(2, covers.mAdapter.getItemCount());
        card(covers, 0).performClick();
        CatalogFragment catalog = loaded(home, CatalogFragment.class);
        assertEquals(1, catalog.catalogId);
        assertEquals(10, catalog.mAdapter.getItemCount());

        card(catalog, 0).performClick(); // the cover page
        Intent image = next(home);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringExtra("produs_image").contains("cover"));
        ImageActivity full = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
        assertEquals("detail:image", full.mBinding.fullscreenContent.getTransitionName());

        card(catalog, 2).performClick();
        Intent page = next(home);
        assertEquals(DetaliiProdusActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(101L, page.getLongExtra("produs_id", -1));

        search(catalog, "furtun");
        TestServer.await(() -> catalog.mAdapter.getItemCount() == 1);
    }

    @Test
    public void newArrivalsAndSeasonalCataloguesFromTheDrawerSearchAndClear() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer(home, R.id.nav_arivaje);
        assertEquals(5, loaded(home, ArivajeFragment.class).mAdapter.getItemCount());

        drawer(home, R.id.nav_sezonier);
        SezoniereFragment kvi = loaded(home, SezoniereFragment.class);
        assertEquals(4, kvi.mAdapter.getItemCount());
        search(kvi, "ruleta");
        TestServer.await(() -> kvi.mAdapter.getItemCount() == 1);
        search(kvi, "");
        TestServer.await(() -> kvi.mAdapter.getItemCount() == 4);
    }

    @Test
    public void aStoreWithoutCataloguesShowsTheSyncedEmptyTexts() throws Exception {
        JsonArray catalogs = TestServer.start().data().getAsJsonArray("catalogs");
        for (JsonElement c : catalogs) c.getAsJsonObject().getAsJsonArray("stores").remove(new JsonPrimitive(3));
        try {
            Robolectric.buildService(InitService.class).create().startCommand(0, 1);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
            TestServer.await(() -> prefs.contains("no_arivaje_title") && prefs.contains("no_catalog_title"));
            PrefUtils.setCustomFavouriteStore(RuntimeEnvironment.getApplication(), 3, "Iași");

            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent("ai.belreza.catalog.VIEW_CATALOG")).setup().get();
            TestServer.await(() -> emptyTitle(home).equals("Niciun catalog disponibil"));
            drawer(home, R.id.nav_arivaje);
            runCatalogService(home, ArivajeFragment.class);
            TestServer.await(() -> emptyTitle(home).equals("Nicio ofertă de sezon"));
        } finally {
            for (JsonElement c : catalogs) c.getAsJsonObject().getAsJsonArray("stores").add(3);
        }
    }

    static String emptyTitle(HomeActivity home) {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.container);
        TextView title = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.empty_title);
        return title != null && title.isShown() ? title.getText().toString() : "";
    }
}
