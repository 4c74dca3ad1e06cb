/*
 * Lists discounted products for the favourite store in a staggered grid backed by a cursor loader,
 * with text search and a remote sync when local data is missing. onCreate fixes the store id, the
 * URI, the columns and the base selection, and creates the adapter with no cursor. A tap opens the
 * product detail screen for that row. An empty result shows either the empty-search state or
 * starts DiscountedProductsSync once. remoteEmpty reacts to the sync's events, starting a second
 * sync when content is reported unchanged but the database is still empty.
 */
package ai.belreza.catalog.ui.listings.discounted;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.DiscountedProductsSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.base.SearchableFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.Normalizer;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

public class DiscountedFragment extends SearchableFragment {

    public int storeID;

    public final AbstractCursorAdapter.OnItemClickListener clickListener = new AbstractCursorAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Moves the adapter's current cursor to the tapped row. Columns 1, 2 and 10 give the
            // id, name and image file id, which are passed as extras to the detail activity.
            Cursor c = mAdapter.mCursor;
            c.moveToPosition(position);
            String name = c.getString(2);
            long produs_id = c.getLong(1);
            int file_id = c.getInt(10);

            Bundle bundle = new Bundle();
            bundle.putInt("produs_image", file_id);
            bundle.putLong("produs_id", produs_id);
            bundle.putString("produs_title", name);

            Intent intent = new Intent(getActivity(), DetaliiProdusActivity.class);
            intent.putExtras(bundle);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());

            getActivity().startActivity(intent, options.toBundle());
        }
    };

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        RecyclerView.LayoutManager layoutManager;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeigth = metrics.heightPixels;

        // screens smaller than large
        if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <
                Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            // Portrait always gets 2 columns. Landscape gets 3 below the large size bucket and 5
            // from large upward; for example, a large tablet at 2560x1600 gets 5.
            if (screenHeigth > screenWidth) {
                layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            } else {
                layoutManager = new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
            }
        }else{
            if (screenHeigth > screenWidth) {
                layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            } else {
                layoutManager = new StaggeredGridLayoutManager(5, RecyclerView.VERTICAL);
            }
        }

        return layoutManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_discounted));
        empty_view_title = getString(R.string.discounted_empty_title);
        empty_view_body = getString(R.string.discounted_empty_body);

        // Read once per fragment creation. A store id of 7 gives the base selection "id_store =
        // 7", and every search filter is appended to it.
        storeID = PrefUtils.getFavouriteStoreId(getActivity());

        uri = DbContract.DiscountedProductsEntry.LIST_URI;
        selected_columns = ContentResolverHelper.DISCTOUNTED_PRODUCTS.SELECTED_COLUMNS;
        originalSelection = "id_store = " + storeID;
        // The selection is set only when it is still null, so an existing selection is kept.
        if (selection == null) {
            selection = originalSelection;
        }
        mAdapter = new DiscountedAdapter(null);
        mAdapter.mItemClickListener = clickListener;
        
        AnalyticsManager.sendScreenView(requireContext(), "Produse - Discounted");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        setupActionBar(root, false);
        return root;
    }

    @Override
    public void onDbEmpty() {
        // A search that finds nothing shows the empty-search view and never triggers a sync.
        if (!TextUtils.isEmpty(searchQuery)) {
            showEmptySearch();
        } else {
            dbIsEmpty = true;
            // A sync runs at most once per fragment, because remoteRefresh sets checkedForUpdate.
            // When offline, or after one attempt, the base empty handling runs.
            if ((checkForInternet()) && (!checkedForUpdate)) {
                remoteRefresh();
            } else {
                super.onDbEmpty();
            }
        }
    }

    @Override
    public void remoteEmpty(Event event) {
        if (event.name.equals("no_products_found")) {
            showEmptyScreen();
        }
        if (event.name.equals("content_not_changed")) {
            // Only when the database is still empty does a second sync start, with version set to
            // -1 and start set to 0.
            if (dbIsEmpty) {
                DiscountedProductsSync dps = new DiscountedProductsSync(getContext(), storeID);
                dps.version = -1;
                dps.start = 0;
                dps.start();
            }
        }
    }

    @Override
    public void remoteRefresh() {
        DiscountedProductsSync dps = new DiscountedProductsSync(getContext(), storeID);
        dps.start();
        checkedForUpdate = true;
    }
    @Override
    public boolean onQueryTextChange(String key) {
        // Only keys longer than 2 characters search; for example, "ci" clears the query. NFD
        // splits an accented letter into a base letter and a mark, and the non-ASCII filter drops
        // the mark. So "ciocăn" becomes "%ciocan%", which is then quoted by sqlEscapeString and
        // matched against name_no_accents.
        if (!TextUtils.isEmpty(key) && key.length() > 2) {
            searchQuery = "%" + Normalizer.normalize(key, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "") + "%";
            searchQuery = DatabaseUtils.sqlEscapeString(searchQuery);
        } else {
            searchQuery = null;
        }

        String new_selection = originalSelection;

        if (!TextUtils.isEmpty(searchQuery))
            new_selection += " AND name_no_accents LIKE " + searchQuery;

        // The loader restarts only when the selection actually changes. Each change cancels the
        // pending restart and posts a new one 500 ms later, so fast typing causes a single reload
        // of loader 2.
        if (!TextUtils.equals(selection, new_selection)) {
            selection = new_selection;
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoaderManager.getInstance(DiscountedFragment.this).restartLoader(2, null, DiscountedFragment.this);
                }
            }, 500);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log(TAG + " onDestroy");
        if (searchHandler != null)
            searchHandler.removeCallbacksAndMessages(null);

        // Removes the adapter's reference to this fragment's listener.
        mAdapter.mItemClickListener = null;

        super.onDestroy();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // Empties the adapter so it no longer reads from the cursor the loader is releasing.
        mAdapter.swapCursor(null);
    }
 }
