/*
 * Base for the app's fragments, keeping the title state, the empty-state views, a progress dialog
 * and the navigation helpers. setTitle only stores the title and subtitle, and setupActionBar or
 * updateTitle later apply them to the activity's action bar. Subclasses must assign emptyView,
 * empty_title, empty_body, empty_image and progressBar in onCreateView before calling
 * showEmptyScreen, fadeInNoContent, checkForInternet or networkError, because those methods
 * dereference them without checks. openFragment and addFragment place a new fragment in
 * R.id.container and push the change onto the back stack.
 */
package ai.belreza.catalog.ui.base;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.util.Utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class BaseFragment extends Fragment implements IBaseFragment {

    /**
     * Stays null until setTitle runs; the action-bar methods pass it through as is.
     */
    public String title = null;
    public String subtitle = null;

    /**
     * Image used by showEmptyScreen; subclasses may replace it before the empty state is shown.
     */
    public int empty_view_image = R.drawable.vector_empty_list;
    public String empty_view_body, empty_view_title;
    /**
     * These view references stay null until a subclass's onCreateView assigns them.
     */
    public TextView empty_body, empty_title;
    public ImageView empty_image;
    public View emptyView;
    public ProgressBar progressBar;
    /**
     * Set to false by RecyclerCursorListFragment when a load returns rows.
     */
    public boolean dbIsEmpty;
    /**
     * Null when no target fragment was set, since a cast of null succeeds.
     */
    public IBaseFragment callFragment;
    public ProgressDialog mProgressDialog;

    /**
     * Resolves to the runtime subclass's name, so log lines identify the concrete screen;
     * subclasses may overwrite it.
     */
    public String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            callFragment = (IBaseFragment) getTargetFragment();
        } catch (java.lang.ClassCastException e) {
            // Rethrown with a message that names the required interface; only a target fragment of
            // the wrong type gets here.
            throw new ClassCastException("Calling fragment must implement IBaseFragment interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseCrashlytics.getInstance().log(TAG + " onResume");

    }

    /**
     * Resets the subtitle on every call and does not touch the action bar; call updateTitle or
     * setupActionBar afterwards to show the change.
     */
    public void setTitle(String t) {
        title = t;
        // allow setting to null
        if (title == null) {
            title = getString(R.string.app_name);
        }
        subtitle = null;
    }


    /**
     * The view must contain a Toolbar with id R.id.toolbar; the action bar is read back after
     * installing the toolbar so that title, subtitle and up arrow land on it.
     */
    public final void setupActionBar(View v, AppCompatActivity activity) {
        Toolbar tb;

        tb = v.findViewById(R.id.toolbar);

        activity.getDelegate().setSupportActionBar(tb);

        ActionBar actionBar = activity.getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }

    }

    public void setupActionBar(View v) {

        // Does nothing while the fragment has no activity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            setupActionBar(v, activity);
        }

    }

    /**
     * In HomeActivity also sets the drawer toggle; another host (LoginActivity) gets the action bar only.
     */
    public void setupActionBar(View v, boolean hasParent) {
        // A null activity also fails instanceof, so a detached fragment goes through
        // setupActionBar(v), which then returns without doing anything.
        if (!(getActivity() instanceof HomeActivity)) {
            setupActionBar(v);
            return;
        }
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {

            setupActionBar(v, activity);
            // The drawer helper or its toggle may not exist yet; in that case only the toolbar is
            // set up.
            if (activity.navDrawerHelper != null && activity.navDrawerHelper.mDrawerToggle != null) {
                activity.navDrawerHelper.mDrawerToggle.setDrawerIndicatorEnabled(true);
                activity.navDrawerHelper.mDrawerToggle.syncState();
                activity.navDrawerHelper.showArrow(hasParent);
            }

        }
    }

    /**
     * Re-applies the stored title and subtitle without installing the toolbar again.
     */
    public void updateTitle() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (null != actionBar) {
                actionBar.setTitle(title);
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    public void openFragment(Fragment fragment) {
        // getParentFragmentManager throws when the fragment is not attached, so the transaction is
        // skipped in that case.
        if (isAdded()) {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes the current fragment's view; the back-stack entry brings it back on
            // Back.
            transaction.replace(R.id.container, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add keeps the current fragment in the container underneath the new one.
        transaction.add(R.id.container, fragment, null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Hides the progress bar, and hides the title view when the title is null or empty; the body
     * text is always set.
     */
    public void fadeInNoContent(String title, String body) {
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Starting at alpha 0 makes the view fade in from transparent to opaque over 250 ms.
        emptyView.setAlpha(0);
        if (TextUtils.isEmpty(title)) {
            empty_title.setVisibility(View.GONE);
        } else {
            empty_title.setVisibility(View.VISIBLE);
            empty_title.setText(title);
        }
        empty_body.setText(body);
        //Fade in
        emptyView.animate().alpha(1.0f).setDuration(250);
    }

    public void showEmptyScreen() {
        empty_image.setImageResource(empty_view_image);
        fadeInNoContent(empty_view_title, empty_view_body);
    }

    /**
     * Returns false after switching to the no-internet screen; callers should stop loading when it
     * does.
     */
    public boolean checkForInternet() {
        if (!Utils.networkConnected(getContext())) {
            empty_image.setImageResource(R.drawable.vector_err_no_internet);
            fadeInNoContent(getString(R.string.no_internet_title), getString(R.string.no_internet_body));

            return false;
        }
        return true;
    }


    /**
     * Both arguments are string resource ids, not text.
     */
    public void networkError(int title, int body) {
        empty_image.setImageResource(R.drawable.vector_err_server);
        fadeInNoContent(getResources().getString(title),
                getResources().getString(body));
    }


    public void showProgressDialog() {
        // The dialog is created once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive the fragment.
        hideProgressDialog();
        FirebaseCrashlytics.getInstance().log(TAG + " fragment destroyed");
    }
}
