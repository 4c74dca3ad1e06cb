/*
 * Shows a searchable grid of preferred products for the user's favourite store, backed by the
 * local content provider. onCreate fills the inherited query fields: uri, columns and a store
 * filter. Search text becomes an extra LIKE clause on the accent-free name, and a reload is posted
 * 500 ms after the last change. When the local table comes back empty and no search is active, a
 * remote sync is started if the device is online and checkedForUpdate is still false. A
 * "content_not_changed" reply while the table is empty starts a second sync with version -1 and
 * start 0.
 */
package ai.belreza.catalog.ui.listings.produsepreferate;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.PrefProductsSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.UiRunnable;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.SearchableFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.Normalizer;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

public class PPreferateFragment extends SearchableFragment {

    // member variables
    public int storeID;

    /**
     * Picks the column count from the screen size class and orientation. Portrait (height greater
     * than width) always gets 2 columns. Landscape gets 3 on undefined, small or normal screens,
     * and 5 on large, xlarge or any other value. For example, a normal 1080x2340 phone gets 2
     * columns, and the same phone rotated to 2340x1080 gets 3. A square screen counts as landscape
     * because the comparison is strict.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        int layout = getResources().getConfiguration().screenLayout;
        // The mask keeps only the size bits of screenLayout and drops the other flags packed into
        // the same int, so the switch can match the size constants.
        layout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (layout) {
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // on a small/normal size device portrait it should be 2, landscape 3
                if(screenHeight > screenWidth){
                    return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }else{
                    return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                }

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            default:
                // on a large size device portrait it should be 2, landscape 5
                if(screenHeight > screenWidth){
                    return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                }else{
                    return new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title_ppreferate));
        empty_view_title = getString(R.string.discounted_empty_title);
        empty_view_body = getString(R.string.discounted_empty_body);

        // The store id is read once here and baked into originalSelection, so the filter keeps
        // this value for the rest of the fragment's life.
        storeID = PrefUtils.getFavouriteStoreId(getActivity());
        uri = DbContract.PrefProductsEntry.LIST_URI;
        selected_columns = ContentResolverHelper.PREF_PRODUCTS.SELECTED_COLUMNS;
        originalSelection = "id_store = " + storeID;
        // An existing selection is not overwritten; only a null one receives the bare store
        // filter.
        if (selection == null) selection = originalSelection;

        // Set up the CursorAdapter
        mAdapter = new PPreferateAdapter(null);
        // clickListener is a field initializer, so it is already assigned when onCreate runs;
        // onDestroy clears this reference again.
        mAdapter.mItemClickListener = clickListener;

        // analytics
        AnalyticsManager.sendScreenView(requireContext(), "Produsul nostru preferat");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        setupActionBar(rootView, false);
        return rootView;
    }

    /**
     * Text of three or more characters (counted before any stripping) is NFD-normalized, has its
     * non-ASCII marks removed, is wrapped in % and is SQL-quoted. For example, "crème" becomes
     * "creme" and then '%creme%'. Shorter or empty text clears the search. The selection is always
     * rebuilt from originalSelection, so an earlier search clause is replaced rather than stacked.
     * For example, store 7 gives "id_store = 7 AND name_no_accents LIKE '%creme%'".
     */
    @Override
    public boolean onQueryTextChange(String s) {

        // update search query
        if (!TextUtils.isEmpty(s) && s.length() > 2) {
            searchQuery = DatabaseUtils.sqlEscapeString(
                    "%" + Normalizer.normalize(s, Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "") + "%"
            );
        }else{
            searchQuery = null;
        }

        String new_selection = originalSelection;
        if (!TextUtils.isEmpty(searchQuery)) {
            new_selection += " AND name_no_accents LIKE " + searchQuery;
        }
        // only if selection differs
        if (!TextUtils.equals(selection, new_selection)) {
            selection = new_selection;
            // Removing pending callbacks before posting means only the last change within 500 ms
            // triggers the UiRunnable. Text that leaves the selection unchanged posts nothing.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler.postDelayed(new UiRunnable(this), 500);
        }
        return true;
    }

    @Override
    public void onDbEmpty(){
        // if searching show no results for query
        if (!TextUtils.isEmpty(searchQuery)){
            showEmptySearch();
        }else {
            // do remote refresh
            dbIsEmpty = true;
            if (checkForInternet() && !checkedForUpdate) remoteRefresh(); else super.onDbEmpty();
        }
    }

    @Override
    public void remoteRefresh(){
        PrefProductsSync prefProductsSync = new PrefProductsSync(getContext(), storeID);
        prefProductsSync.start();
        // Setting this flag stops onDbEmpty from starting another sync; later empty results fall
        // through to the base handling instead.
        checkedForUpdate = true;
    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log(TAG + " onDestroy");
        // Clearing queued callbacks keeps a pending search reload from running after the fragment
        // is destroyed.
        if (searchHandler != null) searchHandler.removeCallbacksAndMessages(null);
        mAdapter.mItemClickListener = null;
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // After the base reset handling, the adapter drops its cursor so it no longer refers to
        // data the loader has made unavailable.
        mAdapter.swapCursor(null);
    }

    @Override
    public void remoteEmpty(Event event) {
        // The two event names are checked independently; any other name does nothing.
        if (event.name.equals("no_products_found")) {
            showEmptyScreen();
        }
        if (event.name.equals("content_not_changed")) {
            // This runs only when onDbEmpty has marked the table empty. The new sync is given
            // version -1 and start 0 before start() is called.
            if (dbIsEmpty) {
                PrefProductsSync prefProductsSync = new PrefProductsSync(getContext(), storeID);
                prefProductsSync.version = -1;
                prefProductsSync.start = 0;
                prefProductsSync.start();
            }
        }
    }

    // on item click listener
    public final AbstractCursorAdapter.OnItemClickListener clickListener = (itemView, position) -> {

        Cursor cursor = mAdapter.getCursor();
        // Nothing happens without a cursor, or when moveToPosition fails for an out-of-range
        // position. On success, the cursor is left on the clicked row before UiCallback runs.
        if (cursor == null || !cursor.moveToPosition(position)) return;
        // UiCallback opens the product page of this row
        new UiCallback(this).onItemClick(itemView, position);

        // analytics
        AnalyticsManager.sendScreenView(requireContext(), getString(R.string.analytics_produsul_nostru_preferat_produs));
    };

}
