/*
 * Lists the stock rows of one product in a recycler, with the product's ID and name read from the
 * fragment arguments. onCreate fills the inherited fields the base list fragment works with
 * (content URI, columns, sort order, empty-view texts and a StocAdapter with no cursor).
 * onCreateView then sets the toolbar caption and subtitle before setupActionBar is called. The
 * layout manager depends on the screen size class and orientation.
 */
package ai.belreza.catalog.ui.produs;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.ui.base.RecyclerCursorListFragment;

import android.content.ContentUris;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StocFragment extends RecyclerCursorListFragment {

    public long productID = -1;
    public String product_name = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_list_with_toolbar;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        int widthPixels = mDisplayMetrics.widthPixels;
        int heightPixels = mDisplayMetrics.heightPixels;
        // Screens below the xlarge size class get one column in portrait and two in landscape,
        // while xlarge screens get two and three. Portrait means height in pixels greater than
        // width, so a square display counts as landscape.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            if (heightPixels > widthPixels) {
                return new LinearLayoutManager(getActivity());
            } else {
                return new GridLayoutManager(getActivity(), 2);
            }
        } else {
            if (heightPixels > widthPixels) {
                return new GridLayoutManager(getActivity(), 2);
            } else {
                return new GridLayoutManager(getActivity(), 3);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TAG is set before super.onCreate so it already holds this class's name while the base
        // class runs.
        TAG = StocFragment.class.getSimpleName();
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments productID stays -1 and product_name stays null, and the URI below is
        // still built with -1.
        if (bundle != null) {
            productID = bundle.getLong("product_id");
            product_name = getArguments().getString("product_name");
        }
        empty_view_title = getString(R.string.no_stock_title);
        empty_view_body = getString(R.string.no_stock_body);
        // The product ID becomes the last path segment of the stocks URI, so product 42 gives
        // CONTENT_URI/42.
        uri =  ContentUris.withAppendedId(DbContract.StocksEntry.CONTENT_URI, productID);
        selected_columns = ContentResolverHelper.STOC.SELECTED_COLUMNS;
        sort = "sort ASC";
        // The adapter starts without a cursor, so the list is empty until one is supplied.
        mAdapter = new StocAdapter(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This screen has no options menu
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String caption = getString(R.string.title_stoc);
        // The subtitle is the product name from the arguments, null when none were passed.
        String subcaption = product_name;
        title = caption != null ? caption : getString(R.string.app_name);
        subtitle = subcaption;

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // setupActionBar is skipped when the fragment has no host activity at this point.
        if (activity != null)
            setupActionBar(view, activity);
        return view;
    }
}
