/*
 * Reads product id, image id and title from the host activity's intent, sets up the tab pager and
 * the cover image, then feeds loader results into the activity-scoped ProdusViewModel that the
 * tabs share. Loader 2's result gates the rest: when the product row exists it starts loaders 3
 * and 4, and when it does not it asks the server for the details. checkedForUpdate, kept across
 * recreation, limits that request to once per page. Between onStart and onStop the fragment
 * receives bus events, turning network errors and a not-found reply into the empty panel.
 */
package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.databinding.FragmentProdus2Binding;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.Event;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.ui.base.CursorLoaderFragment;
import ai.belreza.catalog.ui.base.ImagePagerAdapter;
import ai.belreza.catalog.ui.produs.ImagePreviewDialogFragment;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;

import android.content.ContentUris;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayoutMediator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Tabbed product page (Sumar, Detalii, Stoc, Mai mult). Its loaders fill the activity's
 * ProdusViewModel, which the tabs observe: loader 2 the details (PRODUS), 3 the stock per store
 * (STOC), 4 the images shown in the app bar.
 */
public class ProdusFragment2 extends CursorLoaderFragment {
    public FragmentProdus2Binding mBinding;
    public ProdusViewModel mViewModel;
    /**
     * Stays -1 only when the intent has no extras; a missing produs_image extra gives 0 from
     * getInt.
     */
    public int imageID = -1;
    /**
     * Set once a details refresh has been requested; saved in onSaveInstanceState and restored in
     * onCreate, so recreation does not request again.
     */
    public boolean checkedForUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the tab fragments obtain this same instance.
        mViewModel = new ViewModelProvider(requireActivity()).get(ProdusViewModel.class);
        final Bundle args = requireActivity().getIntent().getExtras();
        if (args != null) {
            mViewModel.productID = args.getLong("produs_id");
            imageID = args.getInt("produs_image");
            title = args.getString("produs_title");
            // The product id is appended to TAG so each product page logs under its own tag.
            TAG = TAG + "_" + mViewModel.productID;
            mViewModel.fav_store_id = PrefUtils.getFavouriteStoreId(getActivity());
            mViewModel.fav_store_lbl = PrefUtils.getFavouriteStoreLabel(getActivity());
        } else {
            // finish() only schedules closing; the rest of onCreate and the view setup still run.
            requireActivity().finish();
        }
        if (savedInstanceState != null) {
            checkedForUpdate = savedInstanceState.getBoolean("UPDATES_CHECKED", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_produs2, container, false);
        // Binds at once rather than on the next frame.
        mBinding.executePendingBindings();
        setupActionBar(mBinding.getRoot());

        // Progress view and empty view (for errors, eg. empty and no internet)
        emptyView = mBinding.loadingView.getRoot().findViewById(R.id.empty_view);
        progressBar = mBinding.loadingView.getRoot().findViewById(R.id.progressBar);
        empty_title = emptyView.findViewById(R.id.empty_title);
        empty_body = emptyView.findViewById(R.id.empty_body);
        empty_image = emptyView.findViewById(R.id.empty_image);

        ArrayList<String> tabNames = new ArrayList<>();
        tabNames.add(getString(R.string.tab_sumar));
        tabNames.add(getString(R.string.tab_detalii));
        tabNames.add(getString(R.string.tab_stoc));
        tabNames.add(getString(R.string.tab_more));
        // The mediator labels page i with tabNames.get(i), so this list must follow the adapter's
        // page order.
        mBinding.viewPager.setAdapter(new PagerAdapter(this, tabNames));
        new TabLayoutMediator(mBinding.tabs, mBinding.viewPager,
                (tab, position) -> tab.setText(tabNames.get(position))).attach();

        // The cover comes from the intent's image id and stays until loader 4 finds more than one
        // image.
        String coverPath = Utils.createRemotImagePath(getContext(), imageID, "produs");
        mBinding.appbar.image.setOnClickListener(v ->
                ImagePreviewDialogFragment.newInstance(coverPath).show(getChildFragmentManager(), "dialog"));
        Glide.with(this).load(coverPath).error(R.drawable.vector_logo_belreza).fitCenter().into(mBinding.appbar.image);
        return mBinding.getRoot();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 3: // stock per store
                // The product id is appended to the stocks URI instead of being passed as a
                // selection; rows come ordered by sort.
                return new CursorLoader(requireActivity(),
                        ContentUris.withAppendedId(DbContract.StocksEntry.CONTENT_URI, mViewModel.productID),
                        ContentResolverHelper.STOC.SELECTED_COLUMNS, null, null, "sort ASC");
            case 4: // product images
                return new CursorLoader(requireActivity(), DbContract.ImagesEntry.CONTENT_URI,
                        ContentResolverHelper.IMAGINI.SELECTED_COLUMNS,
                        "produse_imagini.id_product = ?", new String[]{String.valueOf(mViewModel.productID)},
                        "position ASC");
            // Any id other than 3 and 4 gets the details query.
            default: // 2, product details in the favourite store
                // Filtered to the favourite store read in onCreate, so a product with no row for
                // that store loads empty.
                return new CursorLoader(requireActivity(), DbContract.ProductsEntry.DETAILS_URI,
                        ContentResolverHelper.PRODUS.SELECTED_COLUMNS,
                        "produse._id = ? AND id_store = ?",
                        new String[]{String.valueOf(mViewModel.productID), String.valueOf(mViewModel.fav_store_id)},
                        null);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case 2:
                if (cursor.getCount() > 0) {
                    // Positions the cursor on its first row before it is handed to the tabs.
                    cursor.moveToFirst();
                    mBinding.loadingView.getRoot().setVisibility(View.GONE);
                    // Once per fragment, ask the server for a newer version (column 25).
                    if (!checkedForUpdate && Utils.networkConnected(getContext())) {
                        ContentResolverHelper.refreshProductDetails(getContext(), mViewModel.productID, cursor.getInt(25));
                        // Offline, the flag stays false and the check is tried again on the next
                        // delivery of loader 2.
                        checkedForUpdate = true;
                    }
                    // The tabs read the row at the PRODUS columns, so they get only a cursor with it.
                    mViewModel.detaliiProdus.setValue(cursor);
                    // As in ProdusFragment, stock and images load once the product is stored.
                    LoaderManager.getInstance(this).initLoader(3, null, this);
                    // initLoader reuses an existing loader, so repeated deliveries of loader 2 do
                    // not restart loaders 3 and 4.
                    LoaderManager.getInstance(this).initLoader(4, null, this);
                } else if (!checkedForUpdate && checkForInternet()) {
                    ContentResolverHelper.refreshProductDetails(getContext(), mViewModel.productID, -1);
                    checkedForUpdate = true;
                }
                break;
            case 3:
                // Stock rows go to the Stoc tab through the view model as they are.
                mViewModel.stocProdus.setValue(cursor);
                break;
            case 4:
                // The gallery replaces the cover only when there is more than one image.
                if (cursor.getCount() > 1) {
                    ArrayList<String> images = new ArrayList<>();
                    // Starting from before the first row, each image row's column 1 becomes a url
                    // built the same way as the cover's.
                    while (cursor.moveToNext()) {
                        images.add(Utils.createRemotImagePath(getContext(), cursor.getLong(1), "produs"));
                    }
                    ImagePagerAdapter adapter = new ImagePagerAdapter(images);
                    // The listener ignores which page view was tapped and previews the pager's
                    // current item.
                    adapter.mImageClickListener = urls -> ImagePreviewDialogFragment
                            .newInstance(urls.get(mBinding.appbar.pager.getCurrentItem()))
                            .show(getChildFragmentManager(), "dialog");
                    mBinding.appbar.pager.setAdapter(adapter);
                    mBinding.appbar.indicator.setViewPager(mBinding.appbar.pager);
                    mBinding.appbar.pager.setVisibility(View.VISIBLE);
                    mBinding.appbar.indicator.setVisibility(View.VISIBLE);
                    // The pager takes the cover's place in the app bar.
                    mBinding.appbar.image.setVisibility(View.GONE);
                }
                break;
        }
        if (getActivity() != null) {
            // Any finished loader releases the postponed enter transition; getActivity is null
            // once the fragment is detached.
            getActivity().startPostponedEnterTransition();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        // The loader closes its cursor, so the tabs must stop reading it.
        if (loader.getId() == 2) mViewModel.detaliiProdus.setValue(null);
        // Loader 4 needs no reset here, because the pager holds its own url list and not the
        // cursor.
        if (loader.getId() == 3) mViewModel.stocProdus.setValue(null);
    }

    /**
     * Event bus receiver, as in ProdusFragment.
     */
    @SuppressWarnings("unused")
    public void onEvent(Event e) {
        // Events are matched by name; a NetworkError with any other name is ignored.
        if (e instanceof NetworkError) {
            if (e.name.equals("TimeoutError")) {
                networkError(R.string.timeout_error_title, R.string.timeout_error_body);
            } else if (e.name.equals("NoConnectionError")) {
                networkError(R.string.server_connection_error_title, R.string.server_connection_error);
            } else if (e.name.equals("BadServerResponse")) {
                networkError(R.string.bad_server_response_title, R.string.bad_server_response_body);
            }
        } else if (e instanceof DownloadComplete && e.name.equals("product_details_not_found")) {
            // NotificationEvent extends DownloadComplete, so one posted with this name also shows
            // the not-found screen.
            showEmptyScreen();
        }
    }

    @Override
    public void showEmptyScreen() {
        // The not-found image is set before fadeInNoContent shows the panel with the texts.
        empty_image.setImageResource(R.drawable.vector_err_produsul_negasit);
        fadeInNoContent(getString(R.string.product_details_not_found_title),
                getString(R.string.product_details_not_found_body));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the refresh flag is saved; onCreate reads it back under the same key.
        outState.putBoolean("UPDATES_CHECKED", checkedForUpdate);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus finds onEvent by its name; registering here and unregistering in onStop limits
        // delivery to while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
