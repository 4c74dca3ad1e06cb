package ai.belreza.catalog.navdrawer;

import ai.belreza.catalog.R;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Owns the drawer, its toggle and the arrow animation. Item choices are reported to the hosting
 * activity only after the drawer settles.
 */
public class NavDrawerHelper implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The drawer is shown on launch until the user manually expands it.
     * This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    public DrawerLayout mDrawerLayout;
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    public NavigationDrawerCallback mCallback;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    public NavigationView navigationView;
    public boolean mUserLearnedDrawer;
    public int mCurrentSelectedItemId;
    public boolean pendingFragmentChange;
    public boolean mFromSavedInstanceState;
    public ValueAnimator animator;

    public NavDrawerHelper(final AppCompatActivity activity, Bundle savedInstanceState, int menuItemId) {
        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // The activity must implement NavigationDrawerCallback. Otherwise construction fails with
        // a descriptive ClassCastException.
        try {
            mCallback = (NavigationDrawerCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }

        // Drives the toggle icon from 0 (menu icon) to 1 (arrow) over 350 ms.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(350);
        animator.addUpdateListener(animation ->
                mDrawerToggle.getDrawerArrowDrawable().setProgress((Float) animation.getAnimatedValue()));

        navigationView = activity.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The menu view may not exist yet, so it is null-checked before hiding its scrollbar.
        NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        if (navigationMenuView != null)
            navigationMenuView.setVerticalScrollBarEnabled(false);

        mDrawerLayout = activity.findViewById(R.id.drawer_layout);

        // ties the action bar to the drawer and tracks its state changes
        mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {
                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; store this flag to
                    // prevent auto-showing the navigation drawer automatically
                    // in the future.
                    mUserLearnedDrawer = true;
                    PreferenceManager.getDefaultSharedPreferences(activity)
                            .edit().putBoolean(PREF_USER_LEARNED_DRAWER, true)
                            .apply();
                }
            }

            public void onDrawerClosed(View view) {
            }

            // The selection runs only once the drawer has fully stopped, so the callback never
            // fires mid-animation. It does nothing unless pendingFragmentChange was set.
            public void onDrawerStateChanged(int state) {
                if (state == DrawerLayout.STATE_IDLE)
                    selectItem();
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        };
        DrawerArrowDrawable mSlider = mDrawerToggle.getDrawerArrowDrawable();
        mSlider.setColor(Color.WHITE);
        // If the user has not 'learned' the drawer, open it.
        if (!mUserLearnedDrawer && savedInstanceState == null)
            mDrawerLayout.openDrawer(navigationView, true);

        // syncState is posted so it runs after the current layout pass, when the drawer's open
        // state is settled.
        mDrawerLayout.post(mDrawerToggle::syncState);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        // Select either the first menu item or the last selected item.
        if (menuItemId == -1)
            menuItemId = navigationView.getMenu().getItem(0).getItemId();
        if (savedInstanceState != null) {
            // A saved selection wins over menuItemId. menuItemId is the fallback when the key is
            // absent.
            mCurrentSelectedItemId = savedInstanceState.getInt("selected_navigation_drawer_position", menuItemId);
            mFromSavedInstanceState = true;
        } else
            mCurrentSelectedItemId = menuItemId;

        // The flag is forced so the initial item is reported to the callback straight away.
        navigationView.setCheckedItem(mCurrentSelectedItemId);
        pendingFragmentChange = true;
        selectItem();
    }

    /**
     * Unhooks listeners and drops all references. Any later call that uses the drawer, toggle or
     * callback will throw a NullPointerException.
     */
    public void destroy() {
        if (mDrawerLayout != null) {
            mDrawerLayout.removeCallbacks(null);
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
            mDrawerLayout = null;
        }
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator = null;
        }
        mDrawerToggle = null;
        navigationView = null;
        mCallback = null;
        FirebaseCrashlytics.getInstance().log("NavDrawerHelper destroyed");
    }

    /**
     * Called when an item in the navigation drawer is selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The callback is not called here. It runs from selectItem once the drawer closes and goes
        // idle.
        mCurrentSelectedItemId = menuItem.getItemId();
        mDrawerLayout.closeDrawers();
        pendingFragmentChange = true;
        return true;
    }

    /**
     * Reports the current item at most once per pending change. Repeated idle states do not
     * re-fire it.
     */
    public final void selectItem() {
        if (!pendingFragmentChange)
            return;

        pendingFragmentChange = false;
        mCallback.onNavigationDrawerItemSelected(mCurrentSelectedItemId);
    }

    public void setItemVisible(int menuId, boolean visible) {
        // findItem returns null for an id absent from this menu. The resulting exception is only
        // logged.
        try {
            navigationView.getMenu().findItem(menuId).setVisible(visible);
        } catch (NullPointerException e) {
            // catches NullPointerExceptions when this menu item is not used in the current navigation drawer
            FirebaseCrashlytics.getInstance().log("NavDrawerHelper " + e.toString());
        }
    }

    /**
     * Animates only from a resting end of the animator. Otherwise the icon progress is snapped
     * directly to the requested end.
     */
    public void showArrow(boolean show) {
        if (show) {
            if ((Float) animator.getAnimatedValue() == 0)
                animator.start();
            else if (mDrawerToggle.getDrawerArrowDrawable().getProgress() == 0)
                mDrawerToggle.getDrawerArrowDrawable().setProgress(1);
        } else {
            if ((Float) animator.getAnimatedValue() == 1)
                animator.reverse();
            else if (mDrawerToggle.getDrawerArrowDrawable().getProgress() == 1)
                mDrawerToggle.getDrawerArrowDrawable().setProgress(0);
        }
    }

    public void toggleDrawer() {
        if (mDrawerLayout.isDrawerOpen(navigationView))
            mDrawerLayout.closeDrawer(navigationView, true);
        else
            mDrawerLayout.openDrawer(navigationView, true);
    }

    public interface NavigationDrawerCallback {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int itemId);
    }
}
