/*
 * Lists the catalogs of the user's favourite store from the local content provider in a staggered
 * grid with one to three columns. onCreate sets the query URI, columns and "id_store = <id>"
 * selection, the empty-state texts (taken from preferences, with resource fallbacks) and a cursor
 * adapter whose clicks go to UiCallback. When the database is empty, onDbEmpty either starts
 * remoteRefresh, which enqueues a CataloageSync request, or shows the empty state.
 * RefreshListFragment.onEvent passes DownloadComplete events to remoteEmpty, which picks the
 * screen from the event name.
 */
package ai.belreza.catalog.ui.cataloage;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.CataloageSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.RefreshListFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

public class CataloageFragment extends RefreshListFragment {

    /** LOCAL VARIABLES */
    public int storeID;

    /**
     * The UiCallback keeps a reference to this fragment, and onDestroy detaches it from the
     * adapter.
     */
    public final AbstractCursorAdapter.OnItemClickListener clickListener = new UiCallback(this);

    /**
     * The column count depends on the screen size class and orientation. For example, a normal
     * phone at 1080x1920 is portrait below LARGE and gets 1 column, or 2 in landscape, while a
     * large tablet gets 2 in portrait and 3 in landscape.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // The mask isolates the size bits, whose constants rise from small through normal, large
        // and xlarge, so the less-than test means "smaller than large".
        int screen_size = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screen_size < Configuration.SCREENLAYOUT_SIZE_LARGE)
            if (height > width)
                return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            else return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        else if (height > width)
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        else return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * OVERRIDEN METHODS
     */

    /**
     * Set up basic variables of the fragment.
     * @param savedInstanceState Loaded data if the fragment restarted
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.title_cataloage);

        Context context = getContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The "no_catalog_title" and "no_catalog_body" preferences override the built-in texts,
        // which are used only when those keys are absent.
        empty_view_title = preferences.getString("no_catalog_title", context
                .getString(R.string.catalog_default_empty_title));

        Context context_body = getContext();
        SharedPreferences preferences_body = PreferenceManager.getDefaultSharedPreferences(context_body);
        empty_view_body = preferences_body.getString("no_catalog_body", context_body
                .getString(R.string.catalog_default_empty_body));

        empty_view_image = R.drawable.vector_empty_catalog;

        /* Determine our favourite store from shared preferences */
        storeID = PrefUtils.getFavouriteStoreId(getActivity());

        // These lines need storeID to be read first. The int is concatenated directly into the
        // selection; for example, store 12 gives "id_store = 12".
        this.uri = DbContract.CataloageEntry.CONTENT_URI;
        this.selected_columns = ContentResolverHelper.CATALOAGE.SELECTED_COLUMNS;
        this.selection = "id_store = " + storeID;

        // The adapter starts with no cursor and shows no rows until one is swapped in.
        mAdapter = new CataloageAdapter(null);
        mAdapter.mItemClickListener = clickListener;
        AnalyticsManager.sendScreenView(requireContext(), "Cataloage");
    }

    /**
     * Method called after the view is inflated
     * @param view The view inflated in previous call
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupActionBar(view, false);
    }

    /**
     * Method called when the DB is empty, checks for internet connection
     */
    @Override
    public void onDbEmpty() {
        // The remote fetch is tried only when checkForInternet is true and no refresh has run yet.
        // Otherwise the empty-state image is shown.
        dbIsEmpty = true;
        if (!checkForInternet() || checkedForUpdate) {
            String no_catalog_image = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("no_catalog_image", null);
            // The image is loaded only for a non-empty preference URL, and Glide falls back to
            // empty_view_image if loading fails.
            if (!TextUtils.isEmpty(no_catalog_image))
                Glide.with(requireContext()).load(no_catalog_image).error(empty_view_image).into(empty_image);
        } else remoteRefresh();
    }

    @Override
    public void remoteEmpty(Event event) {
        // Event names other than these two are ignored.
        switch (event.name) {
            case "catalog_empty":
                showEmptyScreen();
                break;
            case "downloaded_cataloage":
                // The no-content message after a download appears only if onDbEmpty marked the
                // database empty earlier.
                if (dbIsEmpty) fadeInNoContent(empty_view_title, empty_view_body);
                break;
        }
    }

    @Override
    public void remoteRefresh() {
        /* Retrieve the data from the server to populate the Db once open */
        CataloageSync sync = new CataloageSync(getContext(), storeID);
        // The requestRunning flag on the sync object is checked and set before enqueue. The sync
        // object is also the asynchronous callback for the call.
        if(!sync.requestRunning) {
            sync.requestRunning = true;
            BaseSync.client.getCataloage(sync.storeID, sync.version, 0).enqueue(sync);
        }
        // The flag is set even when no request was enqueued. This stops checkForUpdate from
        // starting again and sends later onDbEmpty calls to the empty-state branch.
        checkedForUpdate = true;
    }

    /**
     * Removes the list item click listener from the Adapter
     * before the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        // This drops the adapter's reference to the UiCallback, which holds this fragment, before
        // the fragment is destroyed.
        mAdapter.mItemClickListener = null;
        super.onDestroy();
    }

}
