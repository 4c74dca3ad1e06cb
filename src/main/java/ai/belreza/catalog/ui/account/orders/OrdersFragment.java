/*
 * Shows one category of orders in a RecyclerView; the category is an integer type passed through
 * the fragment arguments. newInstance stores the type. onCreate reads it, picks the title and the
 * empty-state text, and builds the adapter. The inherited onCreateView inflates the list and this
 * class attaches the adapter, then onActivityCreated starts loader 2. That loader fetches an Order
 * array for the stored user token and type, and onLoadFinished hands it to the adapter and shows
 * either the list or the empty screen.
 */
package ai.belreza.catalog.ui.account.orders;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.data.remote.loader.OrdersLoader;
import ai.belreza.catalog.data.remote.request.OrdersRequest;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.RecyclerListFragment;
import ai.belreza.catalog.ui.base.list.ListAdapter;
import ai.belreza.catalog.util.PrefUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OrdersFragment extends RecyclerListFragment implements LoaderManager.LoaderCallbacks<Order[]> {
    /**
     * Order category read from the arguments in onCreate; it stays 0 when there are no arguments,
     * and then no switch case matches, so the title and empty text keep their defaults.
     */
    public int type;
    public OrdersAdapter mAdapter;
    public OrdersViewModel mViewModel;

    public static OrdersFragment newInstance(int type) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putInt("order_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id 2 only needs to be unique within this fragment's LoaderManager; initLoader
        // reconnects to an existing loader after recreation rather than starting a new fetch.
        LoaderManager.getInstance(this).initLoader(2, null, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = "OrdersFragment";
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every fragment of that activity gets the same instance.
        mViewModel = new ViewModelProvider(getActivity()).get(OrdersViewModel.class);
        if (getArguments() != null) type = getArguments().getInt("order_type");
        // 1 = pending, 2 = previous, 3 = canceled
        switch (type) {
            case 1:
                // Only stored here; RecyclerListFragment.onCreateView later pushes it to the
                // toolbar through setupActionBar.
                setTitle(getString(R.string.title_pending_orders));
                empty_view_body = getString(R.string.orders_pending_empty);
                break;
            case 2:
                setTitle(getString(R.string.title_previous_orders));
                empty_view_body = getString(R.string.orders_previous_empty);
                break;
            case 3:
                setTitle(getString(R.string.title_canceled_orders));
                empty_view_body = getString(R.string.orders_cenceled_empty);
        }
        // clickListener is a field initializer, so it already holds its UiCallback when this runs,
        // even though it is declared further down.
        mAdapter = new OrdersAdapter(type);
        mAdapter.mItemClickListener = clickListener;
    }

    @NonNull
    @Override
    public Loader<Order[]> onCreateLoader(int id, @Nullable Bundle bundle) {
        return new OrdersLoader(getContext(),new OrdersRequest(PrefUtils.getUserToken(getContext()),type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // mAdapter already exists here because onCreate runs before onCreateView.
        mRecyclerView.setAdapter(mAdapter);
        return v;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Order[]> loader, Order[] orders) {
        // A null result leaves the adapter with a null dataset and falls through to
        // showEmptyScreen below.
        mAdapter.mDataset = orders;
        mAdapter.notifyDataSetChanged();
        if (orders != null && orders.length != 0){
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }else{
            showEmptyScreen();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Order[]> loader) {
        FirebaseCrashlytics.getInstance().log(TAG + " onLoaderReset id: " + loader.getId());
    }

    public ListAdapter.OnItemClickListener clickListener = new UiCallback(this);
}
