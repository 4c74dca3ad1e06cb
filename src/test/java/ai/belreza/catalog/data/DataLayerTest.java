/*
 * Exercises the app's background data jobs under Robolectric against the catalogue server that
 * TestServer runs, and reads results back through the content resolver and the default
 * preferences. setUp starts the server and registers an Events recorder on the default EventBus,
 * and tearDown removes it again. Jobs report through DownloadComplete and SyncComplete events,
 * static flags or service state. Answers arrive asynchronously and are handled on the main looper,
 * so each test waits with TestServer.await, which idles that looper until its condition holds or
 * ten seconds pass.
 */
package ai.belreza.catalog.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.local.DbHelper;
import ai.belreza.catalog.data.model.retrofit.Produs;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.services.CatalogService;
import ai.belreza.catalog.data.remote.services.InitService;
import ai.belreza.catalog.data.remote.services.WeatherService;
import ai.belreza.catalog.data.remote.sync.CategoryProductsSync;
import ai.belreza.catalog.data.remote.sync.DetaliiProdusSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.GeoCodeSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.SyncComplete;
import ai.belreza.catalog.ui.BricoActivity;
import ai.belreza.catalog.util.PrefUtils;

import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

/** The data layer's jobs against the stand-in server: start-up sync, product refresh, weather, geocoding, catalogue. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    private final Events events = new Events();

    /** Records what the app posts on its bus. */
    public static class Events {
        /**
         * Names carried by each DownloadComplete, in arrival order; tests check membership or
         * count repeats of one name.
         */
        public final List<String> downloads = new ArrayList<>();
        /**
         * Number of SyncComplete events seen; callers compare it with the value taken before a
         * start.
         */
        public int syncComplete;

        /**
         * EventBus finds these handlers by the name onEvent and by the type of their single
         * parameter.
         */
        public void onEvent(DownloadComplete e) {
            downloads.add(e.name);
        }

        public void onEvent(SyncComplete e) {
            syncComplete++;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void startUpSyncFillsStoresTextsAndCartProductsThenUnchangedDataStillCompletes() throws Exception {
        // A version table from before the NoArivaje text has no version for it.
        DataVersionHelper.map.remove("no_arivaje_version");
        // A cart row for product 104 makes that product part of the start-up sync, which the
        // product and stock checks below rely on.
        ContentValues cartRow = new ContentValues();
        cartRow.put("id_product", 104);
        cartRow.put("count", 1);
        ctx.getContentResolver().insert(DbContract.CartEntry.CONTENT_URI, cartRow);

        BricoActivity.startTime = 0;
        Robolectric.buildActivity(BricoActivity.class).setup();
        // Robolectric only records the service start, so the test runs InitService itself with
        // that intent.
        Intent started = shadowOf((Application) ctx).getNextStartedService();
        assertEquals(InitService.class.getName(), started.getComponent().getClassName());
        runInitService(started);

        // The three stores, the contact and banner texts, and product 104 at version 4 with two
        // stocks all come from the server's data.
        assertEquals(3, count(DbContract.StoresEntry.CONTENT_URI, null));
        assertEquals("021 317 10 00", prefs.getString("contact_phone", null));
        assertEquals("0800 800 100", prefs.getString("contact_call_center", null));
        assertEquals("https://belreza.example/promotii/primavara", prefs.getString("homepage_banner_url", null));
        assertTrue(prefs.getString("no_arivaje_title", "").length() > 0);
        assertEquals(1, count(DbContract.ProductsEntry.CONTENT_URI, "_id = 104 AND version = 4"));
        assertEquals(2, count(DbContract.StocksEntry.CONTENT_URI, "id_product = 104"));

        // The next start finds every version current: each sync is answered 304 and the sync still ends.
        runInitService(started);
        assertTrue(events.downloads.contains("product_details_not_changed"));
        assertEquals(3, count(DbContract.StoresEntry.CONTENT_URI, null));
        assertEquals(1, count(DbContract.ProductsEntry.CONTENT_URI, "_id = 104"));
    }

    /**
     * Starts InitService through the controller, waits until one more SyncComplete has been posted
     * than before, then requires that the service stopped itself before destroying it.
     */
    private void runInitService(Intent intent) throws Exception {
        int before = events.syncComplete;
        ServiceController<InitService> service = Robolectric.buildService(InitService.class, intent).create().startCommand(0, 1);
        TestServer.await(() -> events.syncComplete > before);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void aStartWhileTheLastSyncsArePendingStillCompletes() throws Exception {
        ContentValues cartRow = new ContentValues();
        cartRow.put("id_product", 104);
        ctx.getContentResolver().insert(DbContract.CartEntry.CONTENT_URI, cartRow);
        ServiceController<InitService> service = Robolectric.buildService(InitService.class).create();
        service.get().onStartCommand(null, 0, 1); // not through the controller, which would run every answer come by then
        // Five of the six answers come in, one at a time; then the product leaves the cart and the app starts again.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running one main-looper task at a time lets the loop stop right after the fifth
        // DownloadComplete, leaving the sixth answer unhandled; when nothing is queued it sleeps
        // so network threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (events.downloads.size() < 5 && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(10);
            else looper.runOneTask();
        }
        assertEquals(5, events.downloads.size());
        // The cart is emptied before the second start command, which arrives with start id 2 while
        // an answer of the first start is still pending.
        ctx.getContentResolver().delete(DbContract.CartEntry.CONTENT_URI, null, null);
        service.startCommand(0, 2);
        // One SyncComplete is enough: the overlapping starts must still end and stop the service.
        TestServer.await(() -> events.syncComplete > 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void productRefreshStoresProductImagesAndStocksAndA404DeletesIt() throws Exception {
        ContentResolverHelper.refreshProductDetails(ctx, 101, -1);
        TestServer.await(() -> events.downloads.contains("product_details_downloaded"));
        assertEquals(1, count(DbContract.ProductsEntry.CONTENT_URI, "_id = 101 AND can_add_to_cart = 1"));
        assertEquals(2, count(DbContract.ImagesEntry.CONTENT_URI, "id_product = 101"));
        assertEquals(3, count(DbContract.StocksEntry.CONTENT_URI, "id_product = 101"));
        // round(price_1, 2) compares the stored price after rounding to cents, since 599.9 has no
        // exact binary value.
        assertEquals(1, count(DbContract.StocksEntry.CONTENT_URI, "id_product = 101 AND id_store = 1 AND round(price_1, 2) = 599.9 AND stock = 12"));

        // The server drops the product: the next refresh answers 404 and the app forgets it.
        JsonObject served = TestServer.start().data().getAsJsonArray("products").get(0).getAsJsonObject();
        served.addProperty("id", -101);
        try {
            ContentResolverHelper.refreshProductDetails(ctx, 101, -1);
            TestServer.await(() -> events.downloads.contains("product_details_not_found"));
        } finally {
            // Restored in finally so that later tests find product 101 even if the wait above
            // fails.
            served.addProperty("id", 101);
        }
        // The 404 removes the product together with its images and stocks.
        assertEquals(0, count(DbContract.ProductsEntry.CONTENT_URI, "_id = 101"));
        assertEquals(0, count(DbContract.ImagesEntry.CONTENT_URI, "id_product = 101"));
        assertEquals(0, count(DbContract.StocksEntry.CONTENT_URI, "id_product = 101"));

        // An answer 200 that holds no product stores nothing.
        RestResponse<Produs[]> empty = new Gson().fromJson("{\"Code\":200,\"Data\":[]}",
                new TypeToken<RestResponse<Produs[]>>() {}.getType());
        new DetaliiProdusSync(ctx).onResponse(null, Response.success(empty));
        assertEquals(0, count(DbContract.ProductsEntry.CONTENT_URI, "_id = 101"));
    }

    @Test
    public void weatherForASetLocationStoresFiveDays() throws Exception {
        // GPS is off, so the service uses the custom coordinates stored here.
        prefs.edit().putBoolean(ctx.getString(R.string.pref_weather_gps), false)
                .putFloat("weather_custom_latitude", 46.77f).putFloat("weather_custom_longitude", 23.62f).apply();
        ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class,
                new Intent(ctx, WeatherService.class)).create().startCommand(0, 1);
        TestServer.await(() -> shadowOf(service.get()).isStoppedBySelf());

        // Five rows for the location id the server returns for these coordinates.
        assertEquals(5, count(DbContract.WeatherEntry.CONTENT_URI, "location_id = 681290"));
        assertEquals(1, count(DbContract.WeatherEntry.CONTENT_URI, "min = 5 AND max = 14 AND description = 'ploaie ușoară'"));
        // weather_last_udpate must be within 60000 ms of now, that is, set when the answer was
        // stored.
        assertEquals(System.currentTimeMillis(), prefs.getLong("weather_last_udpate", -1), 60000.0);
        service.destroy();
    }

    @Test
    public void typedCityBecomesTheWeatherCoordinatesAndAnUnknownOneIsReported() throws Exception {
        // A known city gives geolocation_status 1 and stores the found name and its coordinates.
        assertEquals(1, geocode("cluj"));
        assertEquals("Cluj-Napoca, Cluj, România", prefs.getString(ctx.getString(R.string.pref_weather_location), null));
        assertEquals(46.7712f, prefs.getFloat("weather_custom_latitude", 0), 1e-4);
        assertEquals(23.6236f, prefs.getFloat("weather_custom_longitude", 0), 1e-4);
        // After the coordinates change, the last weather update is set to -1.
        assertEquals(-1, prefs.getLong("weather_last_udpate", 0));

        // The flag is cleared after each answer, so a second city is geocoded too, here one the server does not know.
        assertEquals(2, geocode("Atlantida"));
        // The unknown city leaves the coordinates stored for Cluj in place.
        assertEquals(46.7712f, prefs.getFloat("weather_custom_latitude", 0), 1e-4);
    }

    /** Geocodes as the weather screen does for a typed address, and returns geolocation_status. */
    private int geocode(String city) throws Exception {
        // The status is reset to 0 before each request, so the value read back comes from this
        // answer.
        prefs.edit().putBoolean(ctx.getString(R.string.pref_weather_gps), false)
                .putString(ctx.getString(R.string.pref_weather_location), city).putInt("geolocation_status", 0).apply();
        // The flag must already be clear, which shows that the previous answer reset it.
        assertFalse(GeoCodeSync.requestRunning);
        // Set before enqueuing, as the screen does; GeoCodeSync clears it once it has handled the
        // answer, and the wait below relies on that.
        GeoCodeSync.requestRunning = true;
        // Retrofit's enqueue runs the request off the main thread and delivers the callback on the
        // main looper, which await idles.
        BaseSync.client.geoCode("ro", PrefUtils.getWeatherAddress(ctx)).enqueue(new GeoCodeSync(ctx));
        TestServer.await(() -> !GeoCodeSync.requestRunning);
        return prefs.getInt("geolocation_status", 0);
    }

    @Test
    public void catalogServiceFillsTheCatalogueOfTheFavouriteStore() throws Exception {
        // Counts the CloseGuard errors that mention a Cursor before the sync, to compare with the
        // count afterwards.
        long open = openCursors();
        ServiceController<CatalogService> service = Robolectric.buildService(CatalogService.class,
                new Intent(ctx, CatalogService.class).putExtra("catalog_id", 1)).create().startCommand(0, 1);
        TestServer.await(() -> events.downloads.contains("downloaded_catalog"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The lookup of a catalogue version not stored yet closes its cursor.
        assertEquals(open, openCursors());
        // Catalogue 1 is stored under store 1, although the intent names only the catalogue.
        assertEquals(10, count(DbContract.CatalogEntry.CONTENT_URI, "id_catalog = 1 AND id_store = 1"));
        assertEquals(1, count(DbContract.CatalogEntry.CONTENT_URI, "id_product = 105 AND type = 8 AND price > 0"));
        service.destroy();

        // A sticky restart brings no intent: the service stops and the catalogue stays.
        CatalogService restarted = Robolectric.buildService(CatalogService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        assertEquals(10, count(DbContract.CatalogEntry.CONTENT_URI, "id_catalog = 1 AND id_store = 1"));
    }

    @Test
    public void aCategorysProductsForOneStoreKeepThoseOfAnother() throws Exception {
        syncCategory(11, 1);
        syncCategory(11, 2);
        // Each store keeps its own three rows of category 11.
        assertEquals(3, count(DbContract.CategoryProductsEntry.CONTENT_URI, "id_category = 11 AND id_store = 1"));
        assertEquals(3, count(DbContract.CategoryProductsEntry.CONTENT_URI, "id_category = 11 AND id_store = 2"));
    }

    /** Downloads a category's products for a store as the products screen does. */
    private void syncCategory(int category, int store) throws Exception {
        // Both syncs post the same event name, so the wait counts occurrences rather than checking
        // membership.
        int before = Collections.frequency(events.downloads, "download_finished_produse");
        new CategoryProductsSync(ctx, category, store).start();
        TestServer.await(() -> Collections.frequency(events.downloads, "download_finished_produse") > before);
    }

    @Test
    public void anUpgradeKeepsTheCartTableAndItsProducts() {
        // The app's database is replaced by one of version 21 that already holds a cart.
        ctx.deleteDatabase("brico.db");
        try (SQLiteDatabase old = ctx.openOrCreateDatabase("brico.db", 0, null)) {
            old.execSQL("CREATE TABLE cart (_id INTEGER PRIMARY KEY, id_product INTEGER, count INTEGER DEFAULT 0)");
            old.execSQL("CREATE TABLE wishlist (_id INTEGER PRIMARY KEY, id_product INTEGER, count INTEGER DEFAULT 0)");
            old.execSQL("INSERT INTO cart (id_product, count) VALUES (104, 2)");
            // Version 21 makes DbHelper's open run its upgrade to 22 over this file.
            old.setVersion(21);
        }
        // Opening through DbHelper performs the upgrade before the query runs.
        try (SQLiteDatabase db = new DbHelper(ctx).getReadableDatabase();
             Cursor c = db.query("cart", null, "id_product = 104 AND count = 2", null, null, null, null)) {
            assertEquals(22, db.getVersion());
            // The cart row from version 21 survives with its count.
            assertEquals(1, c.getCount());
        }
    }

    private static long openCursors() {
        // String.valueOf turns a null message into "null", so errors without a message count as
        // non-Cursor ones.
        return ShadowCloseGuard.getErrors().stream().filter(e -> String.valueOf(e.getMessage()).contains("Cursor")).count();
    }

    /**
     * Counts the rows matching the selection, with no selection arguments; the cursor is closed on
     * return, so it is not counted by openCursors.
     */
    private int count(Uri uri, String selection) {
        try (Cursor c = ctx.getContentResolver().query(uri, null, selection, null, null)) {
            return c.getCount();
        }
    }
}
