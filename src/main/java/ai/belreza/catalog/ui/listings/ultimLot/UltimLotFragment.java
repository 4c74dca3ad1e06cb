/*
 * Shows last-stock products of the favourite store in a grid, with a toolbar spinner that filters
 * them by category. Loader 2 loads products through the base fragment; loader 3 loads the store's
 * categories, which fill the spinner behind a leading "toate" entry. The spinner's category and
 * the search text both feed buildSelection. A category change restarts loader 2 at once, while a
 * search change reloads after a 500 ms pause. Spinner position and category id survive recreation
 * through the saved state.
 */
package ai.belreza.catalog.ui.listings.ultimLot;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.LastStocCategorie;
import ai.belreza.catalog.data.remote.sync.LastStockCategoriesSync;
import ai.belreza.catalog.data.remote.sync.LastStockProductsSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

public class UltimLotFragment extends SearchableFragment {

    // member variables
    public Spinner toolbar_spinner;
    /**
     * -1 means no category filter; buildSelection adds the id_category clause only for values
     * above -1.
     */
    public int categoryID = -1;
    public int storeID;
    // restore variables
    public int spinner_position = -1;

    /**
     * This layout must contain toolbar_spinner, because onCreateView looks it up by id and uses it
     * without a null check.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ultimul_lot;
    }

    /**
     * Portrait uses 2 columns on every screen size. Landscape uses 3 on undefined, small and
     * normal screens, and 5 on larger ones. For example, a normal phone rotated to 2340x1080 gets
     * 3 columns.
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        int layout = getResources().getConfiguration().screenLayout;
        // Only the size bits of screenLayout are kept, so the switch compares against the size
        // constants alone.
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

        setTitle(getString(R.string.title_ultimul_lot));
        empty_view_title = getString(R.string.ultim_stoc_empty_title);
        empty_view_body = getString(R.string.ultim_stoc_empty_body);

        storeID = PrefUtils.getFavouriteStoreId(getActivity());
        // Both restored values default to -1, which means no spinner position recorded and no
        // category filter.
        if (savedInstanceState != null) {
            spinner_position = savedInstanceState.getInt("SPINNER_POSITION", -1);
            categoryID = savedInstanceState.getInt("CATEGORY_ID", -1);
        }
        uri = DbContract.LastStockProductsEntry.LIST_URI;
        selected_columns = ContentResolverHelper.LAST_STOCK_PRODUCTS.SELECTED_COLUMNS;
        originalSelection = "id_store = " + storeID;
        // The selection is only set when nothing has filled it yet, so an existing selection is
        // kept. After recreation it takes the restored category filter.
        if (selection == null) selection = buildSelection();

        // Set up the CursorAdapter
        mAdapter = new UltimLotAdapter(null);
        // The listener field is initialized before onCreate, so it is non-null when assigned here.
        mAdapter.mItemClickListener = clickListener;

        // analytics
        AnalyticsManager.sendScreenView(requireContext(), "Produse - Ultimul lot");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // products loader
        LoaderManager.getInstance(this).initLoader(2, null, this);
        // categories loader
        LoaderManager.getInstance(this).initLoader(3, null, this);
    }

    /**
     * Id 3 gets a CursorLoader over the categories table, filtered to the same store. Every other
     * id, including the products loader 2, is built by the base fragment.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // for the categories through spinner
        if (id == 3) {
            // categories of the favourite store
            String cat_selection = "id_store = " + storeID;

            return new CursorLoader(requireActivity(),
                    DbContract.LastStockCategoriesEntry.CONTENT_URI,
                    ContentResolverHelper.LAST_STOCK_CATEGORII.SELECTED_COLUMNS, cat_selection, null, null);
        }
        return super.onCreateLoader(id, args);
    }

    /**
     * The categories cursor becomes the spinner's items, and other loaders go to the base
     * handling. With 4 category rows the array holds 5 entries, and position 0 is "toate". With no
     * rows the spinner holds only "toate", and a categories request is queued on the client.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {

        // the categories loader fills the spinner
        if (loader.getId() == 3) {

            // all the categories first
            LastStocCategorie[] data;
            int cursor_count = cursor.getCount();

            if (cursor_count > 0) {
                // The extra slot holds "toate" at index 0, so a spinner position equals the row
                // index plus one.
                data = new LastStocCategorie[ cursor_count + 1 ];
                List<LastStocCategorie> categoriesList = new ArrayList<>(cursor_count + 1);
                categoriesList.add( new LastStocCategorie("toate") );

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    categoriesList.add( new LastStocCategorie(cursor) );
                    cursor.moveToNext();
                }
                // The array is exactly the list's size, so toArray fills it in place rather than
                // allocating a new one.
                categoriesList.toArray(data);
            }else{
                data = new LastStocCategorie[] { new LastStocCategorie("toate") };

                LastStockCategoriesSync prodCategoriesSync = new LastStockCategoriesSync(getContext(), storeID);
                // The request is queued asynchronously, with the sync object passed as the
                // callback that receives the response.
                BaseSync.client.categoriiUltimulLot(prodCategoriesSync.storeID, prodCategoriesSync.version).enqueue(prodCategoriesSync);
            }

            // Create an ArrayAdapter using the string array and a custom spinner item layout
            ArrayAdapter<LastStocCategorie> adapter = new ArrayAdapter<>(requireContext(), R.layout.list_item_spinner_dropdown, data);
            // apply the adapter to the spinner
            toolbar_spinner.setAdapter(adapter);

            // maintain spinner selection
            if (spinner_position != -1) toolbar_spinner.setSelection(spinner_position);
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // the spinner
        toolbar_spinner = rootView.findViewById(R.id.toolbar_spinner);
        // A restart needs both a new position and a new category id, so repeating or restoring the
        // same choice causes no reload. A real change restarts loader 2 at once, without the
        // search delay. The new selection keeps any active search clause.
        toolbar_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinner_position != position) {
                    spinner_position = position;
                    // The selected item is the LastStocCategorie at this position, and its id
                    // becomes the category filter.
                    int category_id = ((LastStocCategorie) toolbar_spinner.getSelectedItem()).getId();
                    if (category_id != categoryID) {
                        categoryID = category_id;
                        selection = buildSelection();
                        LoaderManager.getInstance(UltimLotFragment.this).restartLoader(2, null, UltimLotFragment.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        setupActionBar(rootView, false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("SPINNER_POSITION", spinner_position);
        // These keys are read back in onCreate when savedInstanceState is present.
        outState.putInt("CATEGORY_ID", categoryID);
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // update search query
        if (!TextUtils.isEmpty(s) && s.length() > 2) {
            // Text of three or more characters is normalized, stripped of non-ASCII marks, wrapped
            // in % and SQL-quoted; shorter text clears the search.
            searchQuery = DatabaseUtils.sqlEscapeString(
                    "%" + Normalizer.normalize(s, Normalizer.Form.NFD)
                            .replaceAll("[^\\p{ASCII}]", "") + "%"
            );
        }else{
            searchQuery = null;
        }

        // Building the selection through buildSelection keeps the category clause during search.
        // For example, store 7, category 12 and "mère" give "id_store = 7 AND id_category = 12 AND
        // name_no_accents LIKE '%mere%'".
        String new_selection = buildSelection();
        // only if selection differs
        if (!TextUtils.equals(selection, new_selection)) {
            selection = new_selection;
            // Pending reloads are dropped, so only the last change within 500 ms posts a
            // UiRunnable.
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler.postDelayed(new UiRunnable(this), 500);
        }
        return true;
    }

    /**
     * Clauses are added in a fixed order: store, then category, then search. originalSelection
     * must be set before the first call, which onCreate does just before using this method.
     */
    public final String buildSelection(){
        String new_selection = originalSelection;
        // filter also by category
        if (categoryID > -1) {
            new_selection += " AND id_category = " + categoryID;
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            new_selection += " AND name_no_accents LIKE " + searchQuery;
        }
        return new_selection;
    }

    @Override
    public void onDbEmpty(){
        // if searching show no results for query
        if (!TextUtils.isEmpty(searchQuery)){
            showEmptySearch();
        }else {
            // do remote refresh
            dbIsEmpty = true;
            // A sync starts only when the device is online and checkedForUpdate is false;
            // otherwise the base empty handling runs.
            if (checkForInternet() && !checkedForUpdate) remoteRefresh(); else super.onDbEmpty();
        }
    }

    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log(TAG + " onDestroy");
        // Queued search reloads are dropped so none runs after destroy.
        if (searchHandler != null) searchHandler.removeCallbacksAndMessages(null);
        mAdapter.mItemClickListener = null;
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // The product adapter's cursor is cleared after the base handling, whichever loader id is
        // being reset.
        mAdapter.swapCursor(null);
    }

    @Override
    public void remoteEmpty(Event event) {
        if (event.name.equals("no_products_found")) {
            showEmptyScreen();
        }
        // With "content_not_changed" and an empty table, only the products sync is started again,
        // with version -1 and start 0.
        if (event.name.equals("content_not_changed")) {
            if (dbIsEmpty) {
                LastStockProductsSync lastStockProductSync = new LastStockProductsSync(getContext(), storeID);
                lastStockProductSync.version = -1;
                lastStockProductSync.start = 0;
                lastStockProductSync.start();
            }
        }
    }

    /**
     * Categories are requested asynchronously through the client, and products through the sync's
     * start(). The flag then stops onDbEmpty from starting another sync.
     */
    @Override
    public void remoteRefresh(){
        LastStockCategoriesSync lastStockCategoriesSync = new LastStockCategoriesSync(getContext(), storeID);
        BaseSync.client.categoriiUltimulLot(lastStockCategoriesSync.storeID, lastStockCategoriesSync.version).enqueue(lastStockCategoriesSync);
        LastStockProductsSync lastStockProductSync = new LastStockProductsSync(getContext(), storeID);
        lastStockProductSync.start();
        checkedForUpdate = true;
    }

    // on item click listener
    public final AbstractCursorAdapter.OnItemClickListener clickListener = (itemView, position) -> {

        Cursor cursor = mAdapter.getCursor();
        // The click is ignored without a cursor or for a position the cursor cannot reach;
        // otherwise the cursor is left on the clicked row.
        if (cursor == null || !cursor.moveToPosition(position)) return;
        // UiCallback opens the product page of this row
        new UiCallback(this).onItemClick(itemView, position);

        // analytics
        AnalyticsManager.sendScreenView(requireContext(), getString(R.string.analytics_produs_ultimul_lot));
    };

}
