/*
 * Drives HomeActivity under Robolectric as a user would. Each test starts it with an intent
 * action, opens the drawer, taps items, presses back or recreates it, then checks the fragment in
 * R.id.container or the next started activity. Remote-config values come from a temporary
 * properties file named by a system property and activated by a fetch. syncInfo runs InitService
 * against TestServer so contact, store and magazine data exist first. Every helper that acts on
 * the screen ends with settle, so posted work and animations finish before assertions; start and
 * recreation replace the controller and home fields.
 */
package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.model.retrofit.home.HomeButton;
import ai.belreza.catalog.data.remote.services.InitService;
import ai.belreza.catalog.notification.NotificationReciever;
import ai.belreza.catalog.ui.base.list.AdapterItem;
import ai.belreza.catalog.ui.card.CardFragment;
import ai.belreza.catalog.ui.contact.harta.LocalizeazaMagazineFragment;
import ai.belreza.catalog.ui.home.HomeFragment;
import ai.belreza.catalog.ui.magazine.MagazineFragment;
import ai.belreza.catalog.ui.promo.PromoFragment;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;
import ai.belreza.catalog.util.LocationHelper;
import ai.belreza.catalog.view.WebviewFragment;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ngl.dialogs.BricoCardDialog;
import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** HomeActivity, its drawer and the sections the shell (issue 5) joins to it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The tag under which the preference library adds an edit-text or list preference's dialog.
     * dialog(PREFERENCE_DIALOG) reaches the city field and the store list through it.
     */
    private static final String PREFERENCE_DIALOG = "androidx.preference.PreferenceFragment.DIALOG";
    /**
     * Remote-config lines that turn the web promo on and give it the title Oferte, checked in the
     * drawer and on the home card, and the URL the promo section must load.
     */
    private static final String PROMO = "webpromo_enabled=true\nwebpromo_title=Oferte\nwebpromo_url=https://catalog-shop.example/promo\n";
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    /** The remote-config stand-in's fetch serves these values. */
    static void serve(String values) throws Exception {
        // A new temp file on each call, so values never mix with an earlier serve; the path is
        // published only through the system property.
        File file = File.createTempFile("remote", ".properties");
        Files.writeString(file.toPath(), values);
        System.setProperty("remote.config.file", file.getPath());
    }

    /**
     * The property is set only around this fetch and cleared after it. The activated values stay
     * in the FirebaseRemoteConfig instance for the following starts.
     */
    private static void remoteConfig(String values) throws Exception {
        serve(values);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty("remote.config.file");
    }

    private static void syncInfo() throws Exception {
        TestServer.start();
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        // The wait ends only when a magazine row and the contact_phone preference both exist,
        // because the contact, store and settings tests read both.
        TestServer.await(() -> ContentResolverHelper.getMagazine(RuntimeEnvironment.getApplication()) != null
                && prefs().contains("contact_phone"));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs the lifecycle through resume and makes the window visible, so settle can draw
     * it. A null action opens HomeFragment, as homeCardsSearchShareAndWebPages relies on.
     */
    private void start(String action) {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).setAction(action)).setup();
        home = controller.get();
        settle(home);
    }

    private boolean drawerOpen() {
        // Reads the drawer layout and navigation view held by navDrawerHelper, so the answer
        // reflects the state after the last settle.
        return home.navDrawerHelper.mDrawerLayout.isDrawerOpen(home.navDrawerHelper.navigationView);
    }

    private MenuItem item(int navId) {
        return home.navDrawerHelper.navigationView.getMenu().findItem(navId);
    }

    /**
     * Opens the drawer first when it is closed, then performs the menu action and returns whatever
     * fragment the container then holds.
     */
    private Fragment tap(int navId) {
        if (!drawerOpen()) click(0);
        home.navDrawerHelper.navigationView.getMenu().performIdentifierAction(navId, 0);
        settle(home);
        return section();
    }

    private Fragment section() {
        // Null when no fragment has been added to the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String sectionName() {
        return section().getClass().getSimpleName();
    }

    /** Clicks a view of the screen (0: the drawer's toggle). */
    private void click(int id) {
        // No view has id 0, so 0 is kept for the drawer toggle.
        if (id == 0) home.navDrawerHelper.toggleDrawer();
        else home.findViewById(id).performClick();
        settle(home);
    }

    private Intent next() {
        // Each call pops the next queued intent, so repeated calls return successive starts or
        // null.
        return shadowOf(home).getNextStartedActivity();
    }

    private void back() {
        home.onBackPressed();
        settle(home);
    }

    /** Runs posted work and draws frames, so the drawer slides as on a device. */
    private static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so settle needs a window that has
        // been laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 20 ms move the clock 800 ms in all. Drawing each frame lets animations that
        // advance on draw move along with the looper.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    private AlertDialog dialog(String tag) {
        // Throws if no fragment carries the tag or its dialog is not an AlertDialog.
        return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void offline() {
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private String s(int id) {
        return home.getString(id);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void flagsShowTheItemsAndEachItemOpensItsSection() throws Exception {
        // With no flags fetched the card item is hidden. The second start after the fetch builds
        // the drawer from the activated values.
        start(null);
        assertFalse(item(R.id.nav_card).isVisible());
        remoteConfig("remote_key_click_collect=true\narivaje_enabled=true\nsezoniere_enabled=true\ndiscounted_enabled=true\n"
                + "ppreferate_enabled=true\nlast_stoc_enabled=true\ncard_enabled=true\n" + PROMO);
        start(null);
        assertTrue(item(R.id.nav_card).isVisible());
        assertEquals("Oferte", item(R.id.nav_promo).getTitle().toString());
        // Pairs of a drawer id suffix and a fragment name prefix. For example, catalog maps
        // nav_catalog to CataloageFragment, and about opens SettingsFragment.
        String[] sections = ("catalog Cataloage arivaje Arivaje sezonier Sezoniere produse Categorii mom_insp MICategorii "
                + "cart ClickCollect account Login discounted Discounted produs_preferat PPreferate ultimul_lot UltimLot "
                + "card Card promo Promo tools Instrumente magazine Magazine vremea Vremea contact Contact about Settings acasa Home").split(" ");
        // i steps by two over the pairs. Ids are looked up by name, so a missing item resolves to
        // 0 and its tap cannot open the expected fragment.
        for (int i = 0; i < sections.length; i += 2) {
            assertEquals(sections[i + 1] + "Fragment", tap(home.getResources().getIdentifier("nav_" + sections[i], "id",
                    home.getPackageName())).getClass().getSimpleName());
        }
        // Search opens no section but starts SearchActivity, so the next started intent is checked
        // instead.
        tap(R.id.nav_search);
        assertEquals(".ui.SearchActivity", next().getComponent().getShortClassName());
    }

    @Test
    public void aViewActionBackAndRecreation() {
        // The VIEW_CONTACT action opens the contact section directly, and on this start the drawer
        // is shown open.
        start("ai.belreza.catalog.VIEW_CONTACT");
        assertEquals("ContactFragment", sectionName());
        assertTrue(drawerOpen()); // until the user has learned it
        // While the drawer is open, back only closes it.
        back();
        assertFalse(drawerOpen());
        // Recreation must keep the contact section and must not open the drawer again.
        home = controller.recreate().get();
        settle(home);
        assertEquals("ContactFragment", sectionName());
        assertFalse(drawerOpen());
        // terms_bt adds the promo section on top, so the next back returns to contact.
        click(R.id.terms_bt);
        assertEquals("PromoFragment", sectionName());
        back();
        assertEquals("ContactFragment", sectionName());
        // At the root the first back only shows the press_to_exit toast, and the second back
        // finishes the activity.
        back();
        assertEquals(s(R.string.press_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLocationFixSetsTheWeatherPlaceAndTheNearestStore() throws Exception {
        syncInfo();
        // instance is static, so clearing it makes this start create a helper after the permission
        // is granted.
        LocationHelper.instance = null; // the process's helper, which an earlier test may have used
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start(null);
        // Stopping and restarting before any fix checks that updates are still requested when the
        // fix arrives.
        controller.pause().stop().restart().start().resume(); // left and back before the first fix
        // Coordinates the synced stores must match to the Cluj-Napoca store label, and the weather
        // lookup must match to the same city's address.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(46.77);
        fix.setLongitude(23.62);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        // The address is written after the lookup, so the wait is on it before the latitude and
        // store are read.
        TestServer.await(() -> prefs().contains("weather_gps_address"));
        // A delta of 1e-4 because the latitude is stored as a float.
        assertEquals(46.77f, prefs().getFloat("weather_latitude", 0), 1e-4);
        assertEquals("Belreza Cluj-Napoca", prefs().getString("crt_store_label", null));
        assertEquals("Cluj-Napoca, Cluj, România", prefs().getString("weather_gps_address", null));

        // The value 5 marks a forecast as already fetched; a start within the hour must leave it
        // at 5.
        prefs().edit().putLong("weather_last_udpate", 5).commit(); // the forecast fetched since
        start(null); // within the hour no new fix asks for another
        assertEquals(5, prefs().getLong("weather_last_udpate", 0));
    }

    @Test
    public void homeCardsSearchShareAndWebPages() throws Exception {
        // Catalog off, last stock, arrivals and promo on; the home card list is built from these
        // flags.
        remoteConfig("catalog_enabled=false\nlast_stoc_enabled=true\narivaje_enabled=true\n" + PROMO);
        start(null);
        List<Integer> cards = new ArrayList<>();
        for (AdapterItem card : ((HomeFragment) section()).homeList) cards.add(((HomeButton) card).menuItemID);
        // The expected menu ids of the cards in order. The -1 at index 3 is the web promo card,
        // which has no drawer item.
        assertEquals(List.of(R.id.nav_produse, R.id.nav_arivaje, R.id.nav_ultimul_lot, -1, R.id.nav_tools,
                R.id.nav_mom_insp, R.id.nav_magazine, R.id.nav_vremea), cards);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so this relies on
        // settle having drawn the list.
        View web = ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Oferte", ((TextView) web.findViewById(R.id.green_text)).getText().toString());
        web.performClick();
        settle(home);
        // The promo card opens a page whose action bar title is the promo title.
        assertEquals("Oferte", home.getSupportActionBar().getTitle().toString());
        back();
        click(R.id.search_fab);
        assertEquals(".ui.SearchActivity", next().getComponent().getShortClassName());
        // Share starts an intent for a result whose text is the invitation message and deep link
        // joined by a newline.
        shadowOf(home).clickMenuItem(R.id.action_share);
        assertEquals(s(R.string.invitation_message) + "\n" + s(R.string.invitation_deep_link),
                shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra(Intent.EXTRA_TEXT));
        ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(home);
        assertEquals("ArivajeFragment", sectionName());

        // The promo section must load the URL served in PROMO.
        assertEquals("https://catalog-shop.example/promo", shadowOf(((PromoFragment) tap(R.id.nav_promo)).webView).getLastLoadedUrl());
        tap(R.id.nav_acasa);
        // The banner opens a web page whose client intercepts links.
        click(R.id.banner); // the promo page, links allowed
        WebviewFragment page = (WebviewFragment) section();
        WebViewClient links = shadowOf(page.webView).getWebViewClient();
        // A site page is consumed and reloaded at its /app/ path with a hash parameter.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "https://www.store.example/idei-si-inspiratie/baie-noua"));
        assertEquals("https://www.store.example/app/idei-si-inspiratie/baie-noua?hash=YOUR_PAGE_HASH",
                shadowOf(page.webView).getLastLoadedUrl());
        // A product link with a numeric id is consumed and opens the product screen with produs_id
        // 42.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "https://www.store.example/product?id=42"));
        assertEquals(42L, next().getLongExtra("produs_id", 0));
        // Clearing the queue makes the null check below mean that this link started nothing.
        shadowOf(home).clearNextStartedActivities();
        // id=sale is not a number. The link is still consumed, and no activity starts.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "https://www.store.example/product?id=sale"));
        assertNull(next()); // nothing to open, and no crash
    }

    @Test
    public void aPageLaidOverHomeTakesTheTapsOnItsArea() throws Exception {
        remoteConfig(PROMO);
        start(null);
        // The drawer is closed so it does not cover the list.
        if (drawerOpen()) click(0);
        click(R.id.banner);
        // The first card's centre is taken in window coordinates. Down and up are then sent
        // through the decor view, the path a real tap takes.
        View card = ((RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(0);
        int[] at = new int[2];
        card.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(0, 0, action, at[0] + card.getWidth() / 2f, at[1] + card.getHeight() / 2f, 0));
        }
        settle(home);
        // The tap must land on the page laid over home, not on the card beneath it, so the section
        // stays WebviewFragment.
        assertEquals("WebviewFragment", sectionName());
    }

    private Preference setting(int key) {
        // Valid only while the settings section is in the container.
        return ((PreferenceFragmentCompat) section()).findPreference(s(key));
    }

    private void tapSetting(int key) {
        setting(key).performClick();
        settle(home);
    }

    /**
     * Types a city in the weather location dialog and waits for geolocation_status to reach the
     * expected value. The calls below expect 1 for a found city, 2 for an unknown one and 3 when
     * offline.
     */
    private String typeCity(String city, int status) throws Exception {
        tapSetting(R.string.pref_weather_location);
        AlertDialog dialog = dialog(PREFERENCE_DIALOG);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(city);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> prefs().getInt("geolocation_status", -1) == status);
        settle(home);
        // After the lookup, the summary shows the found address or a status message.
        return setting(R.string.pref_weather_location).getSummary().toString();
    }

    @Test
    public void settings() throws Exception {
        syncInfo();
        start(null);
        tap(R.id.nav_about);
        // Tapping the GPS setting sets weather_last_udpate to -1.
        prefs().edit().putLong("weather_last_udpate", 5).commit();
        tapSetting(R.string.pref_weather_gps);
        assertEquals(-1, prefs().getLong("weather_last_udpate", 0));
        assertEquals("Cluj-Napoca, Cluj, România", typeCity("Cluj", 1));
        assertEquals(s(R.string.pref_summary_weather_invalid), typeCity("Atlantida", 2));

        tapSetting(R.string.pref_depozit_manual);
        // Position 1 picks the second store, and its label becomes the summary.
        dialog(PREFERENCE_DIALOG).getListView().performItemClick(null, 1, 1);
        settle(home);
        assertEquals("Belreza Cluj-Napoca", setting(R.string.pref_depozit_manual).getSummary().toString());
        tapSetting(R.string.pref_analytics);
        // The analytics switch is turned off, and the tracker's zztf.zztq flag follows it.
        assertFalse(AnalyticsManager.mTracker.zztf.zztq);
        tapSetting(R.string.pref_gdpr);
        // The GDPR setting shows PrivacyDialog through the platform fragment manager, not the
        // support one, under the webview_dialog tag.
        assertEquals("PrivacyDialog", home.getFragmentManager().findFragmentByTag("webview_dialog").getClass().getSimpleName());

        // Offline, the city cannot be looked up, and the summary says it is being validated.
        offline();
        assertEquals(s(R.string.pref_summary_weather_in_validare), typeCity("Iași", 3));
    }

    @Test
    public void contactTextsCallMailPagesMapAndStores() throws Exception {
        syncInfo();
        start(null);
        // Robolectric resolves no activity for an intent unless one is registered. Registering one
        // for ACTION_DIAL lets the call button find a dialer.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), new ResolveInfo());
        tap(R.id.nav_contact);
        assertEquals("Bd. Iuliu Maniu 546, Sector 6, București", text(R.id.address));
        click(R.id.tel_bt);
        assertEquals("tel:021 317 10 00", next().getDataString());
        click(R.id.email_bt);
        // The mail intent is wrapped inside another, so the mailto data is read from EXTRA_INTENT.
        assertEquals("mailto:contact@belreza.example",
                ((Intent) next().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        click(R.id.privacy_brico_bt);
        assertEquals("https://www.belreza.ro/app/privacy-policy-belreza", shadowOf(((PromoFragment) section()).webView).getLastLoadedUrl());
        back();

        click(R.id.harta_bt);
        List<GoogleMap> map = new ArrayList<>();
        ((LocalizeazaMagazineFragment) section()).mapView.getMapAsync(map::add);
        settle(home);
        // One marker for each of the three synced stores.
        assertEquals(3, map.get(0).getMarkers().size()); // a pin per store
        MapView first = ((LocalizeazaMagazineFragment) section()).mapView;
        // Replacing the section and popping it back destroys the map's view and builds a new one.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        back(); // the map's view is made again
        first.getMapAsync(map::add);
        settle(home);
        // The destroyed view's MapView delivers no further callback, so the list still holds only
        // the first map.
        assertEquals(1, map.size()); // the earlier view's map was destroyed
        back();
        click(R.id.magazine_bt);
        assertEquals("MagazineFragment", sectionName());
        // The adapter is kept so that its cursor can be checked after the section is left.
        AbstractCursorAdapter<?> stores = ((MagazineFragment) section()).mAdapter;
        tap(R.id.nav_acasa); // the list's loader is reset and closes its cursor
        assertNull(stores.getCursor());
    }

    private void addCard(int entry) {
        // Opens the add-card chooser, where entry 0 types a number and entry 1 scans one.
        click(R.id.card_action_bt);
        dialog("SelectDialog").getListView().performItemClick(null, entry, entry);
        settle(home);
    }

    @Test
    public void aTypedOrScannedCardIsKeptAndTheAccountMenuOpensLogin() throws Exception {
        TestServer.start();
        remoteConfig("card_enabled=true\ncard_request_enabled=true\n");
        start(null);
        CardFragment card = (CardFragment) tap(R.id.nav_card);
        addCard(0);
        ((BricoCardDialog) home.getSupportFragmentManager().findFragmentByTag("bricoCardDialog")).mCardEdit.setText("2900001234567");
        // The typed number is confirmed with the dialog's positive button and must appear in
        // card_number.
        dialog("bricoCardDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(home);
        assertEquals("2900001234567", text(R.id.card_number));

        addCard(1);
        // The scan was started for a result. The scanner is built from that same intent so its
        // answer can be delivered back.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).create().get();
        // An EAN-13 result with no raw bytes and no points is enough for handleResult.
        scanner.handleResult(new Result("2900007654321", null, null, BarcodeFormat.EAN_13));
        // Feeds the scanner's result code and intent back to home, as the system does when the
        // scanner finishes.
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle(home);
        assertEquals("2900007654321", card.card_number.getText().toString());

        // With card_enabled the toolbar shows the account item, which starts LoginActivity for a
        // result.
        assertTrue(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_account).isVisible());
        shadowOf(home).clickMenuItem(R.id.action_account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        settle(login);
        assertEquals(login.getString(R.string.title_login), login.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aPushIsShownInTheAppsColourUntilTheAppOpens() {
        // The push arrives as JSON in json_payload, with a title and an alert text.
        Robolectric.buildService(NotificationReciever.class, new Intent().putExtra("json_payload",
                "{\"title\":\"Reduceri\",\"alert\":\"-20% la vopsele\"}")).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The single notification posted is read at index 0, and its colour value is checked.
        assertEquals(0xFF00FF00, shadowOf(manager).getAllNotifications().get(0).color);
        start(null);
        // Opening home clears the notifications, so none remain.
        assertEquals(0, shadowOf(manager).size());
    }
}
