/*
 * Shows the favourite store's catalog rows from the catalog content URI in a staggered grid, with
 * search, an empty state and a remote refresh. onCreate builds the adapter, sends the analytics
 * screen, reads catalog_id and then calls setup, which fills the query fields the base class uses.
 * Typed text rebuilds selection from originalSelection and reloads after a pause. When the local
 * data is empty, a CatalogService download is started once per instance, and later events from it
 * decide which empty screen appears.
 */
package ai.belreza.catalog.ui.catalog;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.services.CatalogService;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.UiRunnable;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.SearchableFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import java.text.Normalizer;
import java.util.Objects;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

/**
 * Catalog fragment showing the favourite store's catalog products in a staggered grid.
 * Subclassed by ArivajeFragment and SezoniereFragment, which filter by catalog type.
 */

public class CatalogFragment extends SearchableFragment {
    public String analitycsScreen = "Produse - Catalog Brico Depot";
    public int catalogId = -1;
    public final AbstractCursorAdapter.OnItemClickListener clickListener = new UiCallback(this);

    public CatalogFragment() {
        // The nano time keeps each instance's tag distinct; subclasses replace it with a fixed
        // name.
        TAG = "CatalogFragment" + "_" + System.nanoTime();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        int screenTypeMask = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Screens below the large size class get 2 columns in portrait and 3 in landscape; large
        // and bigger get 3 and 5. A 1080x1920 phone is taller than wide and gets 2; a square
        // display counts as landscape.
        if (screenTypeMask < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return h > w ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) :
                    new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }
        return h > w ? new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) :
                new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new CatalogAdapter(null);

        mAdapter.mItemClickListener = clickListener;
        // Subclass constructors run before onCreate, so their own analitycsScreen value is the one
        // sent.
        AnalyticsManager.sendScreenView(requireContext(), analitycsScreen);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without this key yields 0, while no bundle leaves -1; setup adds the id
            // filter for neither.
            catalogId = arguments.getInt("catalog_id");
        }
        // setup must follow the argument read, since it uses catalogId to build the filter.
        setup();
    }

    @Override
    public void onDbEmpty() {
        // An empty result while searching means no matches, not missing data, so no download is
        // tried.
        if (!TextUtils.isEmpty(searchQuery)) {
            showEmptySearch();
        } else {
            dbIsEmpty = true;
            // checkedForUpdate is set by remoteRefresh, so at most one download is requested per
            // fragment instance.
            if (checkForInternet() && !checkedForUpdate) {
                remoteRefresh();
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                String url = prefs.getString("no_catalog_image", null);
                if (!TextUtils.isEmpty(url)) {
                    // The preference URL replaces the empty-state image, and empty_view_image is
                    // shown if it fails to load.
                    Glide.with(requireContext()).load(url).error(empty_view_image).into(empty_image);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener holds this fragment, so detaching it keeps the adapter from calling into a
        // destroyed fragment.
        mAdapter.mItemClickListener = null;
        super.onDestroy();
    }

    /**
     * Called when the query text is changed by the user.
     *
     * @param query the new content of the query text field.
     * @return false if the SearchView should perform the default action of showing any
     * suggestions if available, true if the action was handled by the listener.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        searchQuery = query;
        String selection = originalSelection;
        // Queries of one or two characters fall back to the unfiltered selection. NFD splits an
        // accented letter into base letter plus mark, and dropping non-ASCII keeps the base, so
        // "mașină" becomes the pattern '%masina%'.
        if (!TextUtils.isEmpty(searchQuery) && query.length() > 2) {
            // accent-insensitive match on the product name
            selection = selection + " AND name_no_accents LIKE " + DatabaseUtils.sqlEscapeString("%" + Normalizer.normalize(searchQuery, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "") + "%");
        }
        // Reloads only when the filter really changed; removing pending messages first means a
        // burst of typing triggers one reload 500 ms after the last change.
        if (!TextUtils.equals(this.selection, selection)) {
            this.selection = selection;
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler.postDelayed(new UiRunnable(this), 500);
        }
        // Always reports the change as handled.
        return true;
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        setupActionBar(fragmentView, true);
    }

    @Override
    public void remoteEmpty(Event event) {
        // An event without a name throws here.
        switch(Objects.requireNonNull(event.name)) {
            case "catalog_empty":
                showEmptyScreen();
                break;
            case "downloaded_catalog":
                // The no-content text fades in only if an earlier onDbEmpty found the local data
                // empty.
                if (dbIsEmpty) {
                    fadeInNoContent(empty_view_title, empty_view_body);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void remoteRefresh() {
        if (getActivity() != null) {
            // only then start the service
            Intent intent = new Intent(getActivity(), CatalogService.class);
            // Passes -1, 0 or the real catalog id to the service.
            intent.putExtra("catalog_id", catalogId);
            getActivity().startService(intent);
            checkedForUpdate = true;
        }
    }

    public void setup() {
        title = getString(R.string.title_catalog);
        empty_view_title = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("no_catalog_title", getContext().getString(R.string.catalog_default_empty_title));
        empty_view_body = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("no_catalog_body", getContext().getString(R.string.catalog_default_empty_body));
        empty_view_image = R.drawable.vector_empty_catalog;

        int storeId = PrefUtils.getFavouriteStoreId(getActivity());
        uri = DbContract.CatalogEntry.LIST_URI;
        selected_columns = ContentResolverHelper.CATALOG.SELECTED_COLUMNS;
        // For store 7 and catalog 12 the filter reads "id_store = 7 AND id_catalog = 12".
        originalSelection = "id_store = " + storeId;
        if (catalogId > 0) {
            originalSelection += " AND id_catalog = " + catalogId;
        }
        sort = "sort ASC";
        // A search filter already in selection is kept; only an unset one takes the store filter.
        if (selection == null) {
            selection = originalSelection;
        }
    }
}
