/*
 * Shows the categories whose parent column equals categoryID in a staggered grid, reading them
 * from the categories content URI through the inherited query fields filled in onCreate. When the
 * local table is empty or an update check is due, it starts a CategoriesSync at most once per
 * fragment, guarded by checkedForUpdate. Sync outcomes arrive as EventBus events, which onEvent
 * turns into network error screens or the empty screen. The fragment is registered for these
 * events only between onResume and onPause.
 */
package ai.belreza.catalog.ui.produse;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.CategoriesSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.RecyclerCursorListFragment;
import ai.belreza.catalog.util.Utils;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import de.greenrobot.event.EventBus;

import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

/**
 * Lists the child categories of categoryID, sorted by the sort column. The has_child column
 * decides where a click leads.
 */
public class CategoriiFragment extends RecyclerCursorListFragment {


    /**
     * Parent id used in the selection. It stays 0 when no arguments were given, which lists rows
     * whose parent is 0.
     */
    public int categoryID;
    /**
     * Set in onCreate and read in onViewCreated, so onCreate must run first.
     */
    public boolean showBackArrow;

    // Kind 17 opens the sub-categories or the product list of the clicked category.
    public final AbstractCursorAdapter.OnItemClickListener clickListener = new UiCallback(this);

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_list_dark;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        int width;
        int height;

        // The column count depends on size class and orientation. Below large there are 2 columns
        // in portrait and 3 in landscape; large and above get 3 and 4. For example, a normal phone
        // at 1080 by 2340 pixels gets 2 columns, and 3 once turned to landscape.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        // Masks out the screen size class. The SCREENLAYOUT_SIZE constants rise from small to
        // xlarge, so the less-than test groups small and normal screens together.
        int screen_type = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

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
                layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            }
        }
        return layoutManager;

    }

    @Override
    public void onDbEmpty() {



        // Starts the sync at most once. Setting the flag first means a later empty load falls
        // through to the base empty handling instead of starting another sync. Without a
        // connection, the base handling runs at once.
        if (checkForInternet() && !checkedForUpdate) {

            checkedForUpdate = true;

            CategoriesSync categoriesSync = new CategoriesSync(getContext(), this);
            categoriesSync.start(categoryID);


            // Returning here means the base empty handling is not run for this load.
            return;
        }
        super.onDbEmpty();


    }

    @Override
    public void checkForUpdate() {
        // Shares checkedForUpdate with onDbEmpty, so whichever runs first starts the only sync.
        // The connection check here goes through Utils.networkConnected rather than
        // checkForInternet.
        if (!checkedForUpdate && Utils.networkConnected(getContext())) {

            checkedForUpdate = true;
            CategoriesSync categoriesSync = new CategoriesSync(getContext(), this);


            categoriesSync.start(categoryID);
        }

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // Uses swapCursor rather than changeCursor, which would also close the old cursor, when
        // the loader resets.
        mAdapter.swapCursor(null);
    }

    /**
     * Relies on showBackArrow having been set in onCreate.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {


        empty_image.setImageResource(R.drawable.vector_empty_category
        );

        setupActionBar(view, showBackArrow);


    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With arguments the fragment is a sub-level: it reads the parent id and name, shows a
        // back arrow and reports the name as the screen view. Without arguments it is the top
        // list, titled from title_produse.
        if (getArguments() != null) {
            categoryID = getArguments().getInt("category_id");

            setTitle(getArguments().getString("category_name"));
            showBackArrow = true;
            AnalyticsManager.sendScreenView(requireContext(),title);

        } else {
            showBackArrow = false;
            setTitle(getString(R.string.title_produse));
            AnalyticsManager.sendScreenView(requireContext(),"Toate produsele");
        }
        // The title is appended so that log tags differ per category.
        TAG = TAG + "_" + title;

        empty_view_title = getString(R.string.category_no_products_title);
        empty_view_body = getString(R.string.category_no_products_body);
        uri = DbContract.CategoriesEntry.CONTENT_URI;
        selected_columns = ContentResolverHelper.CATEGORII.SELECTED_COLUMNS;
        // Built by concatenating the integer, so category 12 gives "parent = 12".
        selection = "parent = " + categoryID;


        sort = "sort ASC";

        // Created with no cursor; rows arrive later through the cursor methods.
        mAdapter = new CategoriiAdapter(null);
        mAdapter.mItemClickListener = clickListener;


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while the fragment is paused are not
        // delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


    public void onEvent(Event event) {

        // Accepts events with no tag and events tagged with this fragment instance; all others are
        // ignored.
        if (event.tag == null || event.tag.equals(this)) {

            // Each known network error name maps to a title and body pair. Any other name falls
            // through without changing the screen.
            if (event instanceof NetworkError) {
                if (event.name.equals("TimeoutError")) {
                    networkError(R.string.timeout_error_title, R.string.timeout_error_body);
                    return;
                }

                if (event.name.equals("NoConnectionError")) {
                    networkError(R.string.server_connection_error_title, R.string.server_connection_error);
                    return;
                }

                if (event.name.equals("BadServerResponse")) {
                    networkError(R.string.bad_server_response_title, R.string.bad_server_response_body);
                    return;
                }
            }


            if (event instanceof DownloadComplete) {

                // Only the no_category_found completion changes the screen; other completion names
                // are ignored here.
                if (event.name.equals("no_category_found")) {
                    showEmptyScreen();
                }

            }

        }
    }
}
