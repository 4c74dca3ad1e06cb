/*
 * Shows the top-level inspiration categories in a staggered grid. onCreate sets up the base
 * refresh fragment to query the whole category table, with no filter and no sort, through a
 * MICategoriiAdapter whose clicks go to a UiCallback. When the local table turns out empty and the
 * device is online, a remote refresh is started once. The refresh enqueues a MomInspiratieSync
 * request. After that, or when offline, an empty result falls back to the base empty handling.
 * remoteEmpty shows the empty screen unless the server reported that the content had not changed.
 */
package ai.belreza.catalog.ui.minspiratie;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.MomInspiratieSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.base.RefreshListFragment;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ngl.recyclerView.AbstractCursorAdapter;

import ai.belreza.catalog.ui.UiCallback;

public class MICategoriiFragment extends RefreshListFragment {
    public final AbstractCursorAdapter.OnItemClickListener clickListener = new UiCallback(this);

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Below the large size class, portrait gets 2 columns and landscape 3; large and above get
        // 3 and 4. A square screen counts as landscape.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (height > width) return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            else return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }
        if (height > width) return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        else return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_m_insp));
        empty_view_title = "";
        empty_view_body = "";
        uri = DbContract.MomInspCategEntry.CONTENT_URI;
        selected_columns = ContentResolverHelper.MINSPIRATIE_CATEGORI.SELECTED_COLUMNS;
        // With no selection and no sort, all categories load in the provider's default order.
        selection = null;
        sort = null;
        mAdapter = new MICategoriiAdapter(null);
        mAdapter.mItemClickListener = clickListener;
    }

    @Override
    public void onDbEmpty() {
        // do a remote refresh here
        if (checkForInternet() && !checkedForUpdate) {
            checkedForUpdate = true;
            remoteRefresh();
        } else super.onDbEmpty();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        mAdapter.swapCursor(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Sets the category-specific picture for the empty state.
        empty_image.setImageResource(R.drawable.vector_empty_category);
        setupActionBar(view, false);
    }

    @Override
    public void remoteEmpty(@NonNull Event event) {
        // "content_not_changed" leaves the screen as it is; any other empty event shows the empty
        // screen.
        if (event.name.equals("content_not_changed")) return;
        showEmptyScreen();
    }

    @Override
    public void remoteRefresh() {
        // A new sync object is made for each refresh; its version goes into the request, and it is
        // passed to enqueue as the callback for the response.
        BaseSync mSync = new MomInspiratieSync(getContext());
        BaseSync.client.cateogoriiArticole(mSync.version).enqueue(mSync);
        // Setting the flag here also covers refreshes that do not start from onDbEmpty.
        checkedForUpdate = true;
    }

}
