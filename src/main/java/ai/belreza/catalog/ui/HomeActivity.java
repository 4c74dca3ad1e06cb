/*
 * Hosts the app's main screen, swapping content fragments in the container view as drawer items
 * are chosen, and ties together the drawer helper, the location permission flow and remote config
 * flags. On a fresh start it checks for fine location permission or requests it, and maps the
 * launching intent's action to an initial drawer item. On recreation it restores the current
 * section from the saved bundle instead. In both cases, remote config booleans then show or hide
 * drawer items. The location helper is started whenever permission is present, in onCreate,
 * onStart or after a grant, and stopped in onStop.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.navdrawer.NavDrawerHelper;
import ai.belreza.catalog.ui.account.AccountFragment;
import ai.belreza.catalog.ui.account.LoginFragment;
import ai.belreza.catalog.ui.card.CardFragment;
import ai.belreza.catalog.ui.cataloage.CataloageFragment;
import ai.belreza.catalog.ui.catalog.ArivajeFragment;
import ai.belreza.catalog.ui.catalog.SezoniereFragment;
import ai.belreza.catalog.ui.clickCollect.ClickCollectFragment;
import ai.belreza.catalog.ui.contact.ContactFragment;
import ai.belreza.catalog.ui.home.HomeFragment;
import ai.belreza.catalog.ui.instrumente.InstrumenteFragment;
import ai.belreza.catalog.ui.listings.discounted.DiscountedFragment;
import ai.belreza.catalog.ui.listings.produsepreferate.PPreferateFragment;
import ai.belreza.catalog.ui.listings.ultimLot.UltimLotFragment;
import ai.belreza.catalog.ui.magazine.MagazineFragment;
import ai.belreza.catalog.ui.minspiratie.MICategoriiFragment;
import ai.belreza.catalog.ui.produse.CategoriiFragment;
import ai.belreza.catalog.ui.promo.PromoFragment;
import ai.belreza.catalog.ui.settings.SettingsFragment;
import ai.belreza.catalog.ui.vremea.VremeaFragment;
import ai.belreza.catalog.util.LocationHelper;
import ai.belreza.catalog.util.LocationPermissionClickListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import java.util.Objects;

import ngl.utils.AnalyticsManager;

public class HomeActivity extends AppCompatActivity implements NavDrawerHelper.NavigationDrawerCallback {

    public View mLayout;

    public NavDrawerHelper navDrawerHelper;

    /**
     * Drawer item id whose fragment is currently shown; -1 means none yet. Only non-search
     * selections change it, and it is saved under "current_section" so a recreated activity knows
     * the section.
     */
    public int crt_selected_id = -1;

    public FragmentManager fragmentManager;

    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Time in milliseconds of the last back press at the root. It is static, so it is shared by
     * all instances. It drives the press-twice-to-exit check, and starts at 0, so the first root
     * press shows the toast.
     */
    public static long back_pressed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        overridePendingTransition(R.anim.fade_in_activity, 0);

        mLayout = findViewById(R.id.container);

        fragmentManager = getSupportFragmentManager();
        // A recreated activity skips the permission check and intent mapping: the helper is
        // rebuilt from the saved bundle with no forced initial item.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            crt_selected_id = savedInstanceState.getInt("current_section", -1);
            FirebaseCrashlytics.getInstance().log("HomeActivity" + " crt_section restored to " + crt_selected_id);
            navDrawerHelper = new NavDrawerHelper(this, savedInstanceState, -1);
        } else {
            // Check for permissions
            int fine_access = PackageManager.PERMISSION_DENIED;
            // If the permission check throws, fine_access stays DENIED, so the code falls through
            // to requesting permission.
            try {
                fine_access = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            } catch (RuntimeException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            if (fine_access != PackageManager.PERMISSION_GRANTED) {
                // Permission is missing and must be requested.
                requestFineLocationPermission();
            } else {
                LocationHelper.getInstance(this).onStart();
            }

            // Stays -1 when the intent has no action or an action not listed below, leaving the
            // initial choice to the helper.
            int initial_item_selected = -1;
            Intent intent = getIntent();
            if (intent.getAction() != null) {
                String action = getIntent().getAction();
                Objects.requireNonNull(action);
                switch (action) {
                    case "ai.belreza.catalog.VIEW_ARIVAJE":
                        initial_item_selected = R.id.nav_arivaje;
                        break;
                    case "ai.belreza.catalog.VIEW_CATALOG":
                        initial_item_selected = R.id.nav_catalog;
                        break;
                    case "ai.belreza.catalog.VIEW_CONTACT":
                        initial_item_selected = R.id.nav_contact;
                        break;
                    case "ai.belreza.catalog.VIEW_PRODUCTS":
                        initial_item_selected = R.id.nav_produse;
                        break;
                    case "ai.belreza.catalog.VIEW_CART":
                        initial_item_selected = R.id.nav_cart;
                        break;
                    case "ai.belreza.catalog.VIEW_STORES":
                        initial_item_selected = R.id.nav_magazine;
                        break;
                    case "ai.belreza.catalog.VIEW_WEATHER":
                        initial_item_selected = R.id.nav_vremea;
                        break;
                }
            }
            // A null bundle tells the helper this is a fresh start.
            navDrawerHelper = new NavDrawerHelper(this, null, initial_item_selected);
        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These flags run after the helper exists because they edit its menu. Each flag only makes
        // its items visible when true, except catalog_enabled, which hides the catalog item when
        // false. They run on every creation, restored or not.
        if (mFirebaseRemoteConfig.getBoolean("remote_key_click_collect")) {
            navDrawerHelper.setItemVisible(R.id.nav_cart, true);
            navDrawerHelper.setItemVisible(R.id.nav_account, true);
        }

        boolean bLoadCatalog = mFirebaseRemoteConfig.getBoolean("catalog_enabled");
        if (!bLoadCatalog) {
            navDrawerHelper.setItemVisible(R.id.nav_catalog, false);
        }

        if (mFirebaseRemoteConfig.getBoolean("arivaje_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_arivaje, true);
        }

        if (mFirebaseRemoteConfig.getBoolean("sezoniere_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_sezonier, true);
        }

        if (mFirebaseRemoteConfig.getBoolean("discounted_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_discounted, true);
        }

        if (mFirebaseRemoteConfig.getBoolean("ppreferate_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_produs_preferat, true);
        }

        if (mFirebaseRemoteConfig.getBoolean("last_stoc_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_ultimul_lot, true);
        }

        if (mFirebaseRemoteConfig.getBoolean("card_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_card, true);
        }

        if (mFirebaseRemoteConfig.getBoolean("webpromo_enabled")) {
            navDrawerHelper.setItemVisible(R.id.nav_promo, true);
            String promo_title = mFirebaseRemoteConfig.getString("webpromo_title");
            try {
                // If the navigation view or promo item is missing, the NullPointerException is
                // only logged and the item keeps its default title.
                navDrawerHelper.navigationView.getMenu().findItem(R.id.nav_promo).setTitle(promo_title);
            } catch (NullPointerException e) {
                FirebaseCrashlytics.getInstance().log("NavDrawerHelper " + e.toString());
            }
        }

        OneSignal.clearOneSignalNotifications();
    }


    @Override
    public void finish() {
        // Any failure while destroying the helper is recorded rather than thrown, so the fade-out
        // transition is still applied.
        super.finish();
        try {
            navDrawerHelper.destroy();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        overridePendingTransition(0, R.anim.fade_out_activity);
    }

    @Override
    public void onBackPressed() {
        // Back has three cases: an open drawer is closed, a non-empty fragment back stack is
        // popped through the dispatcher, and otherwise a second press within 2000 ms is needed.
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 passes,
        // since 12000 > 11500. A press at 12500 would instead show the toast again and store
        // 12500.
        DrawerLayout mDrawerLayout = navDrawerHelper.mDrawerLayout;
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(navDrawerHelper.navigationView)) {
            navDrawerHelper.toggleDrawer();
        } else if (fragmentManager.getBackStackEntryCount() > 0) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), R.string.press_to_exit, Toast.LENGTH_SHORT).show();
            }
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        navDrawerHelper.mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNavigationDrawerItemSelected(int itemId) {
        // Reselecting the shown item does nothing. Search never updates crt_selected_id, so it is
        // never skipped here.
        if (crt_selected_id == itemId) {
            return;
        }

        Fragment content_view = null;

        // allow fragment to be reused (on back key press), but exclude search
        if (itemId != R.id.nav_search) {
            // Popping the whole back stack inclusively removes fragments pushed on top of the
            // current section before it is replaced. If that throws IllegalStateException, the
            // method returns before crt_selected_id changes, so the same item can be chosen again.
            try {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (navDrawerHelper != null) {
                    navDrawerHelper.showArrow(false);
                }
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return;
            }
            // Set before the switch, so an id that reaches the default case still becomes the
            // current section even though no fragment is shown.
            crt_selected_id = itemId;
        }

        switch (itemId) {
            case R.id.nav_acasa:
                AnalyticsManager.sendEvent("User actions", "Tap", "Open home from menu", 0);
                content_view = new HomeFragment();
                break;
            case R.id.nav_catalog:
                content_view = new CataloageFragment();
                break;
            case R.id.nav_arivaje:
                content_view = new ArivajeFragment();
                break;
            case R.id.nav_sezonier:
                content_view = new SezoniereFragment();
                break;
            case R.id.nav_produse:
                content_view = new CategoriiFragment();
                break;
            case R.id.nav_mom_insp:
                content_view = new MICategoriiFragment();
                break;
            case R.id.nav_cart:
                content_view = new ClickCollectFragment();
                break;
            case R.id.nav_account:
                // A missing "token" in the default shared preferences means no signed-in user, so
                // the login fragment is shown instead of the account one.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                String user_token = settings.getString("token", null);
                if (user_token == null) {
                    content_view = new LoginFragment();
                } else {
                    content_view = new AccountFragment();
                }
                break;
            case R.id.nav_discounted:
                content_view = new DiscountedFragment();
                break;
            case R.id.nav_produs_preferat:
                content_view = new PPreferateFragment();
                break;
            case R.id.nav_ultimul_lot:
                content_view = new UltimLotFragment();
                break;
            case R.id.nav_card:
                content_view = new CardFragment();
                break;
            case R.id.nav_tools:
                content_view = new InstrumenteFragment();
                break;
            case R.id.nav_magazine:
                content_view = new MagazineFragment();
                break;
            case R.id.nav_vremea:
                content_view = new VremeaFragment();
                break;
            case R.id.nav_contact:
                content_view = new ContactFragment();
                break;
            case R.id.nav_promo:
                // The promo page's title and URL come from remote config on each selection and are
                // passed as fragment arguments, with back_arrow set to false.
                String product_title = mFirebaseRemoteConfig.getString("webpromo_title");
                String product_url =  mFirebaseRemoteConfig.getString("webpromo_url");
                content_view = new PromoFragment();
                Bundle args = new Bundle();
                args.putString("product_url", product_url);
                args.putString("product_title", product_title);
                args.putBoolean("back_arrow", false);
                content_view.setArguments(args);
                break;
            case R.id.nav_about:
                content_view = new SettingsFragment();
                break;
            case R.id.nav_search:
                // keep the current section checked in the drawer
                navDrawerHelper.mCurrentSelectedItemId = crt_selected_id;
                navDrawerHelper.navigationView.setCheckedItem(crt_selected_id);
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }

        // The replace is not added to the back stack, so back from a section goes straight to the
        // root exit logic in onBackPressed.
        if (content_view != null) {
            fragmentManager.beginTransaction()
                .replace(R.id.container, content_view)
                .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden first. If nothing has focus, getCurrentFocus returns null and the
        // resulting exception is swallowed.
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        try {
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // nothing to do
        }

        // respond only to navigation drawer toggle here and let the super class handle transient buttons
        int id = item.getItemId();

        // coming from a fragment (i.e. android.R.id.home)
        if (id == android.R.id.home) {
            // The home button acts as back while fragments are stacked, and otherwise toggles the
            // drawer; either way the event is consumed.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                onBackPressed();
            } else {
                navDrawerHelper.toggleDrawer();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The hardware menu key toggles the drawer and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            navDrawerHelper.toggleDrawer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // "current_section" is what onCreate reads back. The helper's selected item id is stored
        // alongside it under its own key.
        outState.putInt("selected_navigation_drawer_position", navDrawerHelper.mCurrentSelectedItemId);
        outState.putInt("current_section", crt_selected_id);
    }

    /**
     * When the system says a rationale should be shown, an indefinite snackbar explains it and its
     * OK action hands off to LocationPermissionClickListener. Otherwise permission is requested
     * directly with request code 1, which onRequestPermissionsResult matches.
     */
    private void requestFineLocationPermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
            Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(mLayout, R.string.permission_location_rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new LocationPermissionClickListener(this)).show();

        } else {
            // Permission has not been granted yet.
            // Request it directly.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Request for location permission: granted only if every result is granted.
            boolean granted = grantResults.length >= 1;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                // The helper is started only after a grant; a denial leaves location off until a
                // later onStart finds permission granted.
                LocationHelper.getInstance(this).onStart();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts again what onStop stopped (the helper itself waits an hour after its last fix).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // On a first launch with permission already held, this runs right after onCreate has
            // also called the helper's onStart.
            LocationHelper.getInstance(this).onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The helper is stopped only if its static isStarted flag is set.
        if (LocationHelper.isStarted) {
            LocationHelper.getInstance(this).onStop();
        }
    }

}
