/*
 * Exercises the product screens end to end under Robolectric against TestServer. It covers
 * category and product lists, both product page layouts, text and barcode search, the discounted,
 * preferred and last-lot lists, and catalogues. A @Before starts the server for every test. The
 * static helpers at the end open screens, find the fragment in R.id.container, click list cards,
 * type searches and read the next started activity. Loads are never assumed finished: each step
 * waits with TestServer.await on a condition or advances the main looper by a set time, and tests
 * that edit the server's JSON put it back in finally blocks.
 */
package ai.belreza.catalog.ui;

import static ai.belreza.catalog.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.services.CatalogService;
import ai.belreza.catalog.data.remote.services.InitService;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.ui.base.RecyclerCursorListFragment;
import ai.belreza.catalog.ui.cataloage.CataloageFragment;
import ai.belreza.catalog.ui.catalog.ArivajeFragment;
import ai.belreza.catalog.ui.catalog.CatalogFragment;
import ai.belreza.catalog.ui.catalog.SezoniereFragment;
import ai.belreza.catalog.ui.listings.discounted.DiscountedFragment;
import ai.belreza.catalog.ui.listings.produsepreferate.PPreferateFragment;
import ai.belreza.catalog.ui.listings.ultimLot.UltimLotFragment;
import ai.belreza.catalog.ui.produs.ImagePreviewDialogFragment;
import ai.belreza.catalog.ui.produs.ProdusFragment;
import ai.belreza.catalog.ui.produs.StocFragment;
import ai.belreza.catalog.ui.produs2.ProdusFragment2;
import ai.belreza.catalog.ui.produs2.TabDetaliiFragment;
import ai.belreza.catalog.ui.produs2.TabMoreFragment;
import ai.belreza.catalog.ui.produs2.TabStocFragment;
import ai.belreza.catalog.ui.produs2.TabSumarFragment;
import ai.belreza.catalog.ui.produse.CategoriiFragment;
import ai.belreza.catalog.ui.produse.ProduseFragment;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.view.WebviewFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import ngl.ui.CountDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 6: the product screens as a user meets them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    /**
     * The application context, used for content queries, preferences and syncs made outside any
     * activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // Runs before each test. start() also returns the server, whose data some tests read and
        // edit.
        TestServer.start();
    }

    @Test
    public void categoriesOpenSubcategoriesThenProducts() throws Exception {
        // VIEW_PRODUCTS opens the category list, and shown waits until its adapter has rows.
        HomeActivity home = home("ai.belreza.catalog.VIEW_PRODUCTS");
        CategoriiFragment top = shown(home, CategoriiFragment.class);
        assertEquals("Grădină", text(card(top, 0), R.id.name));
        card(top, 0).performClick();
        // The tap replaces the section later, so the wait is for a different fragment in the
        // container before the subcategories are read.
        await(() -> content(home) != top);
        card(shown(home, CategoriiFragment.class), 0).performClick();
        ProduseFragment produse = shown(home, ProduseFragment.class);
        assertEquals("Unelte de grădină", home.getSupportActionBar().getTitle());
        // The chosen subcategory has three products.
        assertEquals(3, produse.mAdapter.getItemCount());
    }

    @Test
    public void productListSearchesTogglesCartRefreshesAndOpens() throws Exception {
        HomeActivity home = home("ai.belreza.catalog.VIEW_PRODUCTS");
        CategoriiFragment top = shown(home, CategoriiFragment.class);
        card(top, 1).performClick();
        await(() -> content(home) != top);
        card(shown(home, CategoriiFragment.class), 0).performClick();
        ProduseFragment produse = shown(home, ProduseFragment.class);
        // The search narrows the loaded list to the single match.
        search(produse, "gips-carton");
        await(() -> produse.mAdapter.getItemCount() == 1);

        View cart = card(produse, 0).findViewById(R.id.fav_bt);
        // fav_bt toggles: the first tap adds a cart row and the second removes it.
        cart.performClick();
        assertEquals(1, count(DbContract.CartEntry.CONTENT_URI));
        cart.performClick();
        assertEquals(0, count(DbContract.CartEntry.CONTENT_URI));

        // a pull fetches the list again when the server has a newer one
        JsonObject versions = TestServer.start().data().getAsJsonObject("versions");
        // The row id before the refresh lets the wait below tell a reloaded list from an unchanged
        // one.
        long row = produse.mAdapter.getItemId(0);
        // Raising the products version from 7 to 8 makes the server's list newer than the stored
        // one.
        versions.addProperty("products", 8);
        try {
            // SwipeRefreshLayout keeps its listener in the private field mListener. Calling
            // onRefresh directly runs what a pull would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(produse.swipeContainer)).onRefresh();
            await(() -> produse.mAdapter.getItemCount() == 1 && produse.mAdapter.getItemId(0) != row);
        } finally {
            // The version returns to 7 for later tests whatever the wait's outcome.
            versions.addProperty("products", 7);
        }
        card(produse, 0).performClick();
        // The refreshed card opens product 203.
        assertEquals(203L, opened(home));
    }

    @Test
    public void productPageShowsStoreDataChangesStoreListsStocks() throws Exception {
        // Product 101 with image 1011. page passes the id, a title and the image as extras.
        DetaliiProdusActivity a = page(101, 1011);
        // The stores are synced here because the change-store dialog lists stored stores.
        new MagazineSync(a).start();
        ProdusFragment page = (ProdusFragment) content(a);
        // Two indicator children and three store rows mean both the images and the store list have
        // arrived.
        await(() -> page.mBinding.indicator.getChildCount() == 2 && count(DbContract.StoresEntry.CONTENT_URI) == 3);
        assertEquals("Mașină de tuns iarba electrică 1400W", text(a, R.id.product_name));
        // The price text ends with a newline and the price, so only the tail is compared.
        assertTrue(text(a, R.id.pret_1).endsWith("\n599.90"));
        assertEquals("Disponibil: 12 buc în Militari", text(a, R.id.disponibile));
        page.mBinding.image.performClick();
        // idle(0) runs work already posted without moving the clock.
        idle(0);
        assertTrue(page.getChildFragmentManager().findFragmentByTag("dialog") instanceof ImagePreviewDialogFragment);

        a.findViewById(R.id.schimba_bt).performClick();
        // Item 1 is the second store, and its stock replaces the first store's.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> text(a, R.id.disponibile).equals("Disponibil: 4 buc în Belreza Cluj-Napoca"));

        a.findViewById(R.id.more_bt).performClick();
        idle(0);
        assertTrue(content(a) instanceof WebviewFragment);
        // Returns to the product page before the stock button is tapped.
        a.getSupportFragmentManager().popBackStackImmediate();
        a.findViewById(R.id.stoc_bt).performClick();
        idle(0);
        StocFragment stoc = shown(a, StocFragment.class);
        assertEquals("12 buc", text(card(stoc, 0), R.id.counter));
    }

    @Test
    public void productPageCartBadgeAndShare() throws Exception {
        // Turns on click-and-collect and product sharing, which the cart button and share item
        // need.
        flags("remote_key_click_collect", "share_produse");
        DetaliiProdusActivity a = page(201, 2011);
        await(() -> text(a, R.id.disponibile).equals("Disponibil: 500 sac în Militari"));
        a.findViewById(R.id.cart_bt).performClick();
        // a.count is the page's cart count. The toolbar badge is a CountDrawable layer whose
        // mCount must show the same number.
        await(() -> a.count == 1);
        LayerDrawable icon = (LayerDrawable) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getIcon();
        assertEquals("1", ((CountDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).mCount);

        shadowOf(a).clickMenuItem(R.id.action_share);
        // The share intent is wrapped, and the text inside is the product's link built from its id
        // 201.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://catalog-shop.example/product/201", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void productGoneShowsNotFound() throws Exception {
        // Id 999 is not on the server, so the page shows its empty view with the not-found title.
        DetaliiProdusActivity a = page(999, 0);
        await(() -> a.findViewById(R.id.empty_view).isShown());
        assertEquals("Produsul nu a fost găsit", text(a, R.id.empty_title));
    }

    @Test
    public void newProductPageTabsShowTheProduct() throws Exception {
        flags("new_product_page");
        // The stores are counted before the page opens, so its store dialog has three entries.
        new MagazineSync(app).start(); // as the app does at start
        await(() -> count(DbContract.StoresEntry.CONTENT_URI) == 3);
        ProdusFragment2 page = (ProdusFragment2) content(page(101, 1011));
        // The summary tab's fragment can exist before its data; a set name shows the product has
        // loaded.
        await(() -> tab(page, TabSumarFragment.class) != null && tab(page, TabSumarFragment.class).name != null);
        View sumar = tab(page, TabSumarFragment.class).requireView();
        assertEquals("Disponibil: 12 buc în Militari", text(sumar, R.id.disponibile));
        sumar.findViewById(R.id.schimba_bt).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> text(sumar, R.id.disponibile).equals("Disponibil: 4 buc în Belreza Cluj-Napoca"));
        // The second store's price differs from the first store's.
        assertEquals("649.90", text(sumar, R.id.pret_1));

        TabLayout tabs = page.mBinding.tabs;
        // Tabs 1 to 3 are details, stock and more. select waits a second for the pager to scroll
        // and create each tab.
        select(tabs, 1);
        // The details tab loads HTML with a base URL, so the data string is checked rather than a
        // URL.
        assertTrue(shadowOf(tab(page, TabDetaliiFragment.class).mBinding.webview).getLastLoadDataWithBaseURL().data.contains("Motor de 1400 W"));
        select(tabs, 2);
        await(() -> tab(page, TabStocFragment.class).mAdapter.getItemCount() == 3);
        select(tabs, 3);
        // The more tab loads a datasheet URL built from the product id.
        assertEquals("https://belreza.example/fise/101/101/2",
                shadowOf(tab(page, TabMoreFragment.class).mBinding.webview).getLastLoadedUrl());
    }

    @Test
    public void searchByTextAndScannedBarcode() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // submit true runs the query at once.
        search.mBinding.searchView.setQuery("bormasina", true);
        // moveToFirst inside the wait makes sure a row exists before column 2 is read.
        await(() -> search.mAdapter.getItemCount() == 1 && search.mAdapter.mCursor.moveToFirst());
        assertEquals("Bormașină cu percuție 750W", search.mAdapter.mCursor.getString(2));

        search.findViewById(R.id.scan_bt).performClick();
        Intent scan = shadowOf(search).getNextStartedActivityForResult().intent;
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan).create().get();
        // The scanned code must find product 101, read from column 1 of the result cursor.
        scanner.handleResult(new Result("5941234001017", null, null, BarcodeFormat.EAN_13));
        shadowOf(search).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        await(() -> search.mAdapter.mCursor.moveToFirst() && search.mAdapter.mCursor.getLong(1) == 101);
        // A 100 ms frame lays the results out so a view holder exists at position 0.
        idle(100);
        search.mBinding.list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(101L, opened(search));
    }

    @Test
    public void discountedPreferredLastLotLoadSearchOpen() throws Exception {
        // Each row holds a drawer item, a fragment class, the expected row count, a search text
        // and the product id that its single match opens.
        Object[][] lists = {
                {R.id.nav_discounted, DiscountedFragment.class, 6, "polizor", 303L},
                {R.id.nav_produs_preferat, PPreferateFragment.class, 6, "bec led", 403L},
                {R.id.nav_ultimul_lot, UltimLotFragment.class, 3, "sezlong", 105L}};
        for (Object[] list : lists) {
            // a new home each time: the page's opening transition holds the last one
            HomeActivity home = home(null);
            drawer(home, (int) list[0]);
            // The class comes out of an Object array, so the cast is unchecked.
            @SuppressWarnings("unchecked")
            RecyclerCursorListFragment f = shown(home, (Class<RecyclerCursorListFragment>) list[1]);
            assertEquals(list[2], f.mAdapter.getItemCount());
            // an adapter built with the list's rows holds them
            assertEquals(list[2], f.mAdapter.getClass().getConstructor(Cursor.class).newInstance(f.mAdapter.mCursor).getItemCount());
            search(f, (String) list[3]);
            await(() -> f.mAdapter.getItemCount() == 1);
            card(f, 0).performClick();
            assertEquals(list[4], opened(home));
        }
    }

    @Test
    public void lastLotCategoryFilterSurvivesRecreation() throws Exception {
        // Built without an action and kept in a controller so the activity can be recreated.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        drawer(controller.get(), R.id.nav_ultimul_lot);
        UltimLotFragment f = shown(controller.get(), UltimLotFragment.class);
        // The category spinner has four entries, and position 2 narrows the last-lot list to one
        // product.
        await(() -> f.toolbar_spinner.getCount() == 4);
        f.toolbar_spinner.setSelection(2);
        await(() -> f.mAdapter.getItemCount() == 1);

        // recreate builds a new activity and fragment; the spinner choice must survive and still
        // filter.
        controller.recreate();
        UltimLotFragment again = shown(controller.get(), UltimLotFragment.class);
        await(() -> again.toolbar_spinner.getCount() == 4);
        assertEquals("Scule electrice", again.toolbar_spinner.getSelectedItem().toString());
        again.mAdapter.mCursor.moveToPosition(0);
        // The first row's name shows the filter still applies after recreation.
        assertEquals("Polizor unghiular 125 mm", again.mAdapter.mCursor.getString(again.mAdapter.mCursor.getColumnIndex("name")));
    }

    @Test
    public void cataloguesNewArrivalsAndSeasonalEachShowTheirOwnRowsAndSearch() throws Exception {
        // Catalogue 0 shows 10 rows, arrivals 5, catalogue 1 shows 7 and seasonal 4. Each screen
        // starts CatalogService, which the test runs itself.
        HomeActivity home = home("ai.belreza.catalog.VIEW_CATALOG");
        card(shown(home, CataloageFragment.class), 0).performClick();
        catalogueRows(home, CatalogFragment.class, 10);
        // Back returns to the covers before the drawer opens arrivals.
        home.onBackPressed();
        drawer(home, R.id.nav_arivaje);
        catalogueRows(home, ArivajeFragment.class, 5);
        drawer(home, R.id.nav_catalog);
        card(shown(home, CataloageFragment.class), 1).performClick();
        catalogueRows(home, CatalogFragment.class, 7);
        drawer(home, R.id.nav_sezonier);
        catalogueRows(home, SezoniereFragment.class, 4);
        SezoniereFragment kvi = (SezoniereFragment) content(home);
        search(kvi, "ruleta");
        await(() -> kvi.mAdapter.getItemCount() == 1);
        // An empty query restores all four rows.
        search(kvi, "");
        await(() -> kvi.mAdapter.getItemCount() == 4);
    }

    @Test
    public void catalogueCoverPagesProductsAndSearch() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, new Intent("ai.belreza.catalog.VIEW_CATALOG")).setup();
        HomeActivity home = controller.get();
        CataloageFragment covers = shown(home, CataloageFragment.class);
        // Two catalogue covers.
        assertEquals(2, covers.mAdapter.getItemCount());
        card(covers, 0).performClick();
        catalogueRows(home, CatalogFragment.class, 10);
        CatalogFragment catalog = (CatalogFragment) content(home);

        card(catalog, 0).performClick(); // the cover page
        // The cover opens ImageActivity rather than a product, and its fullscreen content must be
        // shown.
        Intent image = opened(home, ImageActivity.class);
        assertTrue(Robolectric.buildActivity(ImageActivity.class, image).setup().get().mBinding.fullscreenContent.isShown());
        controller.pause().stop().restart().start().resume(); // back from the image
        // Position 2 is a product row and opens product 101.
        card(catalog, 2).performClick();
        assertEquals(101L, opened(home));

        search(catalog, "furtun");
        await(() -> catalog.mAdapter.getItemCount() == 1);
    }

    @Test
    public void storeWithoutCataloguesShowsSyncedTexts() throws Exception {
        // Removes store 3 from every catalogue's store list, so that store has none; finally adds
        // it back for later tests.
        Iterable<JsonElement> catalogs = TestServer.start().data().getAsJsonArray("catalogs");
        for (JsonElement c : catalogs) c.getAsJsonObject().getAsJsonArray("stores").remove(new JsonPrimitive(3));
        try {
            Robolectric.buildService(InitService.class).create().startCommand(0, 1);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            // InitService stores both empty-state titles, and the screens read them.
            await(() -> prefs.contains("no_arivaje_title") && prefs.contains("no_catalog_title"));
            // Making store 3 the favourite leaves the catalogue and arrivals screens with nothing
            // to show.
            PrefUtils.setCustomFavouriteStore(app, 3, "Iași");
            HomeActivity home = home("ai.belreza.catalog.VIEW_CATALOG");
            await(() -> text(content(home).requireView(), R.id.empty_title).equals("Niciun catalog disponibil"));
            drawer(home, R.id.nav_arivaje);
            // The arrivals screen starts its own CatalogService run, which the test performs.
            startCatalogService(home, ArivajeFragment.class);
            await(() -> text(content(home).requireView(), R.id.empty_title).equals("Nicio ofertă de sezon"));
        } finally {
            for (JsonElement c : catalogs) c.getAsJsonObject().getAsJsonArray("stores").add(3);
        }
    }

    // ---- the ways a user gets there ----

    static HomeActivity home(String action) {
        // setup runs the whole start lifecycle.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(action)).setup().get();
    }

    /** A tap on a drawer item, once the drawer has closed. */
    static void drawer(HomeActivity home, int item) {
        // Selecting the item and then calling selectItem does what the drawer does once it has
        // closed, without waiting for the slide.
        home.navDrawerHelper.onNavigationItemSelected(home.navDrawerHelper.navigationView.getMenu().findItem(item));
        home.navDrawerHelper.selectItem();
    }

    static DetaliiProdusActivity page(long id, int image) {
        return Robolectric.buildActivity(DetaliiProdusActivity.class, new Intent().putExtra("produs_id", id)
                .putExtra("produs_title", "Produs").putExtra("produs_image", image)).setup().get();
    }

    /** Remote config flags turned on by a fetch. */
    static void flags(String... keys) throws Exception {
        // join puts =true between the keys and the last one gets it appended, so keys a and b give
        // a=true, newline, b=true.
        Path file = Files.writeString(Files.createTempFile("flags", ".properties"), String.join("=true\n", keys) + "=true");
        // The property names the file only for this fetch and is cleared right after it.
        System.setProperty(FirebaseRemoteConfig.FETCH_FILE_PROPERTY, file.toString());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty(FirebaseRemoteConfig.FETCH_FILE_PROPERTY);
    }

    static Fragment content(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends RecyclerCursorListFragment> T shown(FragmentActivity a, Class<T> type) throws Exception {
        // Waits for both the right fragment type and a non-empty adapter, so callers always get a
        // list with rows.
        await(() -> type.isInstance(content(a)) && type.cast(content(a)).mAdapter.getItemCount() > 0);
        return type.cast(content(a));
    }

    /** Runs the catalogue download the screen starts, as the system would. */
    static void startCatalogService(HomeActivity home, Class<?> type) throws Exception {
        await(() -> type.isInstance(content(home)));
        Intent start;
        // Takes started services until the CatalogService intent. If the queue runs out, start is
        // null and the loop throws.
        do start = shadowOf(home.getApplication()).getNextStartedService();
        while (!start.getComponent().getClassName().equals(CatalogService.class.getName()));
        // The service is built and started with the screen's own intent, as the system would.
        Robolectric.buildService(CatalogService.class, start).create().startCommand(0, 1);
    }

    /** Runs the screen's catalogue download and waits until the screen shows this many rows. */
    static void catalogueRows(HomeActivity home, Class<? extends CatalogFragment> type, int count) throws Exception {
        startCatalogService(home, type);
        // The count must match exactly, so a list still showing another catalogue's rows keeps the
        // wait going.
        await(() -> type.isInstance(content(home)) && type.cast(content(home)).mAdapter.getItemCount() == count);
    }

    static View card(RecyclerCursorListFragment f, int position) {
        idle(100); // a frame lays the list out
        // Null for a position not laid out, so a card beyond the visible rows throws here.
        return f.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Typing in the toolbar's search field. */
    static void search(RecyclerCursorListFragment f, String text) {
        Toolbar toolbar = f.requireView().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        // 600 ms gives the query time to start before callers wait on the count.
        idle(600);
    }

    static void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        idle(1000); // the pager's scroll
    }

    static <T extends Fragment> T tab(ProdusFragment2 page, Class<T> type) {
        // Only tabs whose view exists count, since the pager can hold a fragment with no view yet.
        // Returns null when none matches.
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    static Intent opened(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test when the next started activity is of another class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static long opened(Activity from) {
        // -1 when the intent carries no produs_id.
        return opened(from, DetaliiProdusActivity.class).getLongExtra("produs_id", -1);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(Object in, int id) {
        // Accepts a View or an Activity as the root; any other object throws ClassCastException.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((Activity) in).findViewById(id);
        // A missing or hidden view reads as an empty string, so waits on text do not throw before
        // the view appears.
        return v != null && v.isShown() ? ((TextView) v).getText().toString() : "";
    }

    int count(Uri uri) {
        // try-with-resources closes the cursor once it is counted.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }
}
