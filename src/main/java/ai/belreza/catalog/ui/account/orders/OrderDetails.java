/*
 * Shows the products of one order in a staggered grid and opens a product's details screen when
 * one is tapped. The products array comes from an OrdersViewModel scoped to the activity, so any
 * screen in that activity that obtains the same view model sees the same products. onCreate builds
 * the adapter from it, and onCreateView plugs that adapter into the list the base fragment
 * creates.
 */
package ai.belreza.catalog.ui.account.orders;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.clickColect.OrderProduct;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.base.RecyclerListFragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OrderDetails extends RecyclerListFragment {
    public OrderDetailsAdapter mAdapter;
    public OrdersViewModel mViewModel;

    // opens the product details screen for the tapped product
    public final OrderDetailsAdapter.OnItemClickListener clickListener = position -> {
        OrderProduct product = mAdapter.mDataset[position];
        Bundle bundle = new Bundle();
        bundle.putInt("produs_image", product.image);
        bundle.putLong("produs_id", product.productID);
        bundle.putString("produs_title", product.name == null ? "" : product.name);
        Intent intent = new Intent(getActivity(), DetaliiProdusActivity.class);
        intent.putExtras(bundle);
        // The scene transition bundle is built from the activity alone, with no shared views.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
        getActivity().startActivity(intent, options.toBundle());
    };

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        RecyclerView.LayoutManager layoutManager;
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                < Configuration.SCREENLAYOUT_SIZE_LARGE) { //phones
            //mobile portrait
            if (height > width) {
                layoutManager = new StaggeredGridLayoutManager(2, LinearLayout.VERTICAL);
            } else {
                layoutManager = new StaggeredGridLayoutManager(3, LinearLayout.VERTICAL);
            }
        } else {
            //tablet portrait
            if (height > width) {
                layoutManager = new StaggeredGridLayoutManager(3, LinearLayout.VERTICAL);
            } else {
                layoutManager = new StaggeredGridLayoutManager(5, LinearLayout.VERTICAL);
            }
        }
        return layoutManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TAG = "OrdersFragment";
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(getActivity()).get(OrdersViewModel.class);
        setTitle(getString(R.string.title_order_details));

        // The adapter keeps the array that products holds at this moment; a null array shows an
        // empty list.
        mAdapter = new OrderDetailsAdapter(mViewModel.products);
        mAdapter.mItemClickListener = clickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView.setAdapter(mAdapter);

        // Both indicators are hidden outright, so an empty order shows a blank list rather than
        // the empty view.
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        return v;
    }
}
