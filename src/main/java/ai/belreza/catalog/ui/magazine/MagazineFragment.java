/*
 * Lists the stores from the stores content URI, ordered by the sort column, using MagazineAdapter
 * and a layout manager picked from screen size and orientation. When the local list is empty and
 * the device is online, onDbEmpty starts a MagazineSync, but only while checkedForUpdate is unset.
 * A manual refresh always starts one. A no_stores_found event shows the empty screen. Item taps go
 * through UiCallback, and anything still queued on clickHandler is dropped in onPause.
 */
package ai.belreza.catalog.ui.magazine;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.ui.base.RefreshListFragment;
import ai.belreza.catalog.ui.magazin.MagazinFragment;
import ai.belreza.catalog.ui.UiCallback;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ngl.utils.AnalyticsManager;

public class MagazineFragment extends RefreshListFragment {

    /**
     * Created in the constructor with new Handler(), so it runs on the looper of the thread that
     * constructs the fragment.
     */
    public Handler clickHandler;

    public MagazineFragment() {
        clickHandler = new Handler();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        // Screens below the xlarge size class get a one-column list in portrait and two grid
        // columns in landscape; xlarge screens get two columns in portrait and three in landscape.
        // For example, a 1080x1920 phone, with height greater than width, gets a
        // LinearLayoutManager.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int screenLayout = getResources().getConfiguration().screenLayout;

        // The size bits are masked out and compared as ordered values, so every size class below
        // xlarge, including undefined, takes this branch.
        if((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if(height > width) {
                return new LinearLayoutManager(getActivity());
            } else {
                return new GridLayoutManager(getActivity(), 2);
            }
        } else {
            if(height > width) {
                return new GridLayoutManager(getActivity(), 2);
            } else {
                return new GridLayoutManager(getActivity(), 3);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_magazine));
        empty_view_title = getString(R.string.depozite_empty_title);
        empty_view_body = getString(R.string.depozite_empty_body);
        // These inherited fields define the query: the stores URI, the list columns and ascending
        // order on the sort column.
        uri = DbContract.StoresEntry.CONTENT_URI;
        selected_columns = ContentResolverHelper.MAGAZINE.SELECTED_COLUMNS;
        sort = "sort ASC";

        // The adapter starts without a cursor, and taps go to a UiCallback built on this fragment.
        mAdapter = new MagazineAdapter(null);
        mAdapter.mItemClickListener = new UiCallback(this);

        String analytics_name = "Depozite - Listare";
        AnalyticsManager.sendScreenView(requireContext(), analytics_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setupActionBar(view, false);

        return view;
    }

    @Override
    public void onDbEmpty() {
        // Once checkedForUpdate is set, no further automatic sync starts here, and none starts
        // while checkForInternet reports no connection.
        if(checkForInternet() && !checkedForUpdate) {
            checkedForUpdate = true;
            new MagazineSync(getContext()).start();
        }
    }

    @Override
    public void remoteRefresh() {
        // A manual refresh starts a sync whatever the flag says, then sets the flag so onDbEmpty
        // does not start a second one.
        MagazineSync magazineSync = new MagazineSync(getContext());
        magazineSync.start();
        checkedForUpdate = true;
    }

    @Override
    public void onPause() {
        // Removes every pending runnable and message, so a queued store-opening task cannot run
        // after the fragment pauses.
        clickHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void remoteEmpty(Event event) {
        // Only the no_stores_found event shows the empty screen; events with other names are
        // ignored.
        if(event.name.equals("no_stores_found")) {
            showEmptyScreen();
        }
    }

    /**
     * Opens the given store screen from the store list; UiCallback posts it on clickHandler.
     */
    public static final class OpenMagazinTask implements Runnable {
        public final MagazineFragment fragment;
        public final MagazinFragment magazin;

        public OpenMagazinTask(MagazineFragment fragment, MagazinFragment magazin) {
            this.fragment = fragment;
            this.magazin = magazin;
        }

        @Override
        public final void run() {
            // Hands the prepared store fragment to the list fragment's openFragment.
            fragment.openFragment(magazin);
        }
    }
}
