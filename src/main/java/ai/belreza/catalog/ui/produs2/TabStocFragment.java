/*
 * Tab that lists the product's stock from the shared view model's stock cursor, using StocAdapter.
 * onCreate sets the empty-view texts and an adapter with no cursor. onCreateView binds the
 * recycler and observes the stock LiveData for the view's lifetime. Each emitted cursor either
 * replaces the adapter's cursor and shows the list, or shows the empty view when it is null or has
 * no rows. The layout manager follows the same rules as the standalone stock screen.
 */
package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.BuildConfig;
import ai.belreza.catalog.R;
import ai.belreza.catalog.databinding.RecyclerListBinding;
import ai.belreza.catalog.ui.produs.StocAdapter;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TabStocFragment extends BaseProductTab {

    public StocAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // TAG is set again before super.onCreate, which fetches the shared view model.
        TAG = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        empty_view_title = getString(R.string.no_stock_title);
        empty_view_body = getString(R.string.no_stock_body);
        // With no cursor the list stays empty until the LiveData emits.
        mAdapter = new StocAdapter(null);
    }

    RecyclerView.LayoutManager getLayoutManger() {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        int widthPixels = mDisplayMetrics.widthPixels;
        int heightPixels = mDisplayMetrics.heightPixels;
        // A phone held upright gets a single-column list, a phone held sideways or an upright
        // xlarge tablet a two-column grid, and a sideways xlarge tablet three columns.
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerListBinding binding = DataBindingUtil.inflate(inflater, R.layout.recycler_list, container, false);
        binding.executePendingBindings();
        // Fixed size tells the recycler that adapter changes never change its own size.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(getLayoutManger());
        binding.recyclerView.setAdapter(mAdapter);
        binding.emptyView.emptyTitle.setText(empty_view_title);
        binding.emptyView.emptyBody.setText(empty_view_body);

        // The observer is tied to the view lifecycle, so a recreated view registers a new one. The
        // progress bar hides on every emission, whatever the cursor holds.
        mViewModel.stocProdus.observe(getViewLifecycleOwner(), stocCursor -> {
            binding.emptyView.progressBar.setVisibility(View.GONE);
            // A null cursor or one with zero rows replaces the adapter's rows and shows the empty
            // view.
            if (stocCursor == null || stocCursor.getCount() == 0) {
                binding.recyclerView.setVisibility(View.GONE);
                // This path uses changeCursor, while the path below uses swapCursor and closes the
                // returned cursor itself.
                mAdapter.changeCursor(stocCursor);
                binding.emptyView.emptyView.setVisibility(View.VISIBLE);
            } else {
                if (stocCursor.getCount() > 0) {
                    // swapCursor hands back the previous cursor, which is closed here and, in
                    // debug builds, also logged at wtf level.
                    Cursor toClose = mAdapter.swapCursor(stocCursor);
                    if (toClose != null) {
                        if (BuildConfig.DEBUG) Log.wtf(TAG, toClose.toString());
                        toClose.close();
                    }

                    binding.emptyView.emptyView.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        return binding.mRoot;
    }
}
