/*
 * Lists the products of one category in the user's favourite store in a staggered grid, with a
 * name search narrowing the same query. onCreate builds the base filter originalSelection from
 * categoryID and storeID. onQueryTextChange appends a LIKE clause, and after a 500 ms pause
 * reSearchRunnable reloads with it. When the local list is empty and no search is active,
 * remoteRefresh starts a CategoryProductsSync once. remoteEmpty reacts to empty sync outcomes,
 * restarting the sync with start 0 and version -1 when the server reports no change while the
 * table is still empty. onDestroy cancels pending searches and detaches the adapter.
 */
package ai.belreza.catalog.ui.produse;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.CategoryProductsSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.UiRunnable;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.SearchableFragment;
import ai.belreza.catalog.util.PrefUtils;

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
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.Normalizer;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

public class ProduseFragment extends SearchableFragment {



 /**
  * Read from preferences in onCreate, not from the arguments, so it reflects the favourite store
  * at creation time.
  */
 public int storeID;
    public  int categoryID;

    public ProduseFragment() {
        TAG=ProduseFragment.class.getSimpleName();
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        // Same rule as the category grid except on large landscape screens, which get 5 columns
        // here instead of 4. For example, a large tablet at 2560 by 1600 pixels gets 5.
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int screen_type = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        StaggeredGridLayoutManager layoutManager;

        if (screen_type < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (height>width){
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);}
            else{
                layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            }

        } else {

            if (height>width){
                layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);}
            else{
                layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
            }
        }
        return layoutManager;

    }



    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, categoryID stays 0 and no view_item_list event is logged, but the
        // screen view at the end is still sent.
        if (getArguments() != null) {
            categoryID = getArguments().getInt("category_id");
            setTitle(getArguments().getString("category_name"));

            TAG=TAG+"("+title+")";
            Bundle bundle_log=new Bundle();
            bundle_log.putInt("item_id",categoryID);
            bundle_log.putString("item_name",title);
            bundle_log.putString("content_type","category");

            FirebaseAnalytics.getInstance(requireContext()).logEvent("view_item_list",bundle_log);

        }

        empty_view_title = getString(R.string.produse_empty_title);
        empty_view_body = getString(R.string.produse_empty_body);
        storeID = PrefUtils.getFavouriteStoreId(getActivity());

        uri = DbContract.CategoryProductsEntry.LIST_URI;
        selected_columns = ContentResolverHelper.CATEGORY_PRODUCTS.SELECTED_COLUMNS;


        // For example, category 7 and store 3 give "id_category = 7 AND id_store = 3". Search
        // clauses are always appended to this base filter, never to the current selection.
        originalSelection = "id_category = " + categoryID
                + " AND " + "id_store" + " = " + storeID;

        // A selection already set on this instance is kept; only a null one is reset to the base
        // filter.
        if (selection == null) {
            selection = originalSelection;
        }
        mAdapter = new ProduseAdapter(null);
        mAdapter.mItemClickListener = clickListener;
        AnalyticsManager.sendScreenView(this.requireContext(),String.format("Produse - %s",title));
    }

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
                                 savedInstanceState) {

    View view = super.onCreateView(inflater, container, savedInstanceState);
    AppCompatActivity activity=((AppCompatActivity) getActivity());
    // The action bar is set up only when the fragment is attached to an activity.
    if (activity !=null){
    setupActionBar(view,activity);}

    return view;
    }


    @Override
    public void remoteRefresh() {
        CategoryProductsSync categoryProductsSync = new CategoryProductsSync(getContext(), categoryID,storeID);
        categoryProductsSync.start();
        // The flag is set here, so onDbEmpty does not call remoteRefresh again for this fragment.
        checkedForUpdate = true;
    }


    @Override
    public void onDbEmpty() {

        // An empty result while searching means no matches, so the empty-search view is shown and
        // no sync starts.
        if (!TextUtils.isEmpty(searchQuery)) {
            showEmptySearch();
        } else {

            // Remembered for remoteEmpty, which restarts the sync only while this is true.
            dbIsEmpty = true;

            // Syncs once when online. When offline, or after the first sync, the base empty
            // handling runs.
            if (checkForInternet()) {
                if (!checkedForUpdate) {

                    remoteRefresh();

                    return;
                }
            }

            super.onDbEmpty();
        }
    }

    @Override
    public void remoteEmpty(@NonNull Event event) {
        // The two event checks run independently of each other.
        if (event.name.equals("no_products_found")) {
            showEmptyScreen();
        }


        // When "content_not_changed" arrives while the local table is empty, the sync is restarted
        // with start and version overridden. remoteRefresh, by contrast, keeps the values set by
        // the constructor.
        if (event.name.equals("content_not_changed") && dbIsEmpty) {

            CategoryProductsSync categoryProductSync = new CategoryProductsSync(getContext(), categoryID, storeID);
            categoryProductSync.start = 0;
            categoryProductSync.version = -1;
            categoryProductSync.start();


        }
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        searchQuery = newText;
        String newSelection = originalSelection;

        // Only queries longer than two characters filter. Shorter or empty text reverts to the
        // base filter.
        if (!TextUtils.isEmpty(newText) && newText.length() > 2) {
            // strip diacritics to match against the accent-free name column
            String escaped = DatabaseUtils.sqlEscapeString("%"
                    + Normalizer.normalize(newText, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "")
                    + "%");
            // sqlEscapeString wraps the pattern in quotes and doubles any single quote, so the
            // text stays one literal. For example, "Mâner" becomes name_no_accents LIKE '%Maner%'.
            newSelection = newSelection
                    + " AND name_no_accents"
                    + " LIKE " + escaped;

        }


        // Only a changed selection reschedules. Each change cancels the pending run and waits
        // another 500 ms, so a single reload runs after typing pauses.
        if (!TextUtils.equals(selection, newSelection)) {
            selection = newSelection;
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler.postDelayed(reSearchRunnable, 500);
        }

        // Returning true marks the change as handled.
        return true;
    }


    @Override
    public void onDestroy() {
        FirebaseCrashlytics.getInstance().log(TAG + " onDestroy");

        // Pending search runnables are removed so none runs after the fragment is destroyed.
        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
        }
        // Clearing the listener and the cursor drops the adapter's references to this fragment's
        // callback and to the loaded rows.
        mAdapter.mItemClickListener = null;
        mAdapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);

        mAdapter.swapCursor(null);

    }



    // Restarts loader 2 for a new search selection.
    public final Runnable reSearchRunnable = new UiRunnable(this);

    // Kind 18 opens the product page of the clicked card.
    public final AbstractCursorAdapter.OnItemClickListener clickListener = new UiCallback(this);



}
