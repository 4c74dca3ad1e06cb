/*
 * Shows the cart for the favourite store as a cursor list, keeps a running total and prepares the
 * order. An adapter data observer adds up price times count on every change, then stores the
 * result in the activity-scoped ClickColectViewModel and in the subtitle, or shows the empty view.
 * The query is filtered by the favourite store id and is rerun when either store preference
 * changes. Finishing the order copies only the rows whose stock covers their count into the view
 * model's lists. It then leads to an error, a login-or-guest choice, an activation alert or the
 * order form, depending on stock, token and activation. Quantities picked through
 * ClickCollectItemListener come back in onNumberSelected, which updates or deletes the cart row.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.auth.TokenRequest;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.request.SubmitOrderRequest;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.DialogClickListener;
import ai.belreza.catalog.ui.account.LoginFragment;
import ai.belreza.catalog.ui.base.RecyclerCursorListFragment;
import ai.belreza.catalog.ui.produs.ProdusDialogClickListener;
import ai.belreza.catalog.util.PrefUtils;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import ngl.dialogs.NumberPickerDialog;
import ngl.dialogs.SelectDialog;
import ngl.recyclerView.AbstractCursorAdapter;
import ngl.utils.AnalyticsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("FieldCanBeLocal")
public class ClickCollectFragment extends RecyclerCursorListFragment implements View.OnClickListener,
        NumberPickerDialog.NumberSelectedListener, SharedPreferences.OnSharedPreferenceChangeListener,
        SelectDialog.SelectDialogListener {
    public View send_order;
    /**
     * Scoped to the activity, so other fragments of the same activity get this instance with its
     * total, store name and product lists.
     */
    public ClickColectViewModel mViewModel;
    public TextView magazin_bt;

    /**
     * Runs on whole-data changes. Rows priced 10.5 × 2 and 3 × 1 give a total of 24.0. The
     * subtitle is cleared first, so an empty or missing cursor leaves no old total.
     */
    public final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            subtitle = null;
            float total = 0.0f;
            if (mAdapter.mCursor != null) {
                if (mAdapter.mCursor.getCount() == 0) {
                    fadeInNoContent(empty_view_title, empty_view_body);
                } else {
                    mAdapter.mCursor.moveToFirst();
                    while(!mAdapter.mCursor.isAfterLast()) {
                        total += mAdapter.mCursor.getFloat(5)*
                                mAdapter.mCursor.getInt(2);
                        mAdapter.mCursor.moveToNext();
                    }
                    subtitle = String.format(getString(R.string.total), total);
                }
            }
            // Written even when there is no cursor, in which case it is 0.
            mViewModel.totalComanda = total;
            updateTitle();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        TAG = "ClickCollectFragment";
        super.onCreate(bundle);
        mViewModel = new ViewModelProvider(requireActivity()).get(ClickColectViewModel.class);
        setTitle(getString(R.string.title_wishlist));
        empty_view_body = getString(R.string.wishlist_empty);
        // The list's query settings: the details URI, the cart column set, and a selection limited
        // to the favourite store id, which is rebuilt when the store preferences change.
        uri = DbContract.CartEntry.LIST_URI_DETAILS;
        selected_columns = ContentResolverHelper.CART_LIST.SELECTED_COLUMNS;
        selection = "id_store = " + PrefUtils.getFavouriteStoreId(getActivity());
        mAdapter = new ClickCollectAdapter(getContext());
        // Registered here and unregistered in onDestroy, matching this fragment's lifetime.
        mAdapter.registerAdapterDataObserver(observer);
        // Kind 0 opens product details for a row tap, and kind 1 opens the quantity picker.
        mAdapter.mItemClickListener = clickListener;
        ((ClickCollectAdapter) mAdapter).mCantitateClickListener = new ClickCollectItemListener(this,1);
        // Paired with the unregister call in onDestroy on the same default preferences.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        AnalyticsManager.sendScreenView(requireContext(), "Lista de proiecte");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        setupActionBar(parent, false);
        // A panel holding the store button and the change and finish buttons; both store buttons
        // open the same store dialog.
        send_order = parent.findViewById(R.id.send_order);
        magazin_bt = send_order.findViewById(R.id.magazin_bt);
        send_order.findViewById(R.id.schimba_bt).setOnClickListener(this);
        send_order.findViewById(R.id.finalizare_bt).setOnClickListener(this);
        magazin_bt.setOnClickListener(this);
        empty_image.setImageResource(R.drawable.vector_empty_shopping_cart);
        return parent;
    }

    /**
     * With an empty body, the base class's onViewCreated does not run for this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
        mAdapter.unregisterAdapterDataObserver(observer);
        super.onDestroy();
    }

    @Override
    public void fadeInNoContent(String title, String body) {
        // The order panel is hidden while the cart is empty and shown again in onLoadFinished once
        // rows exist.
        send_order.setVisibility(View.GONE);
        super.fadeInNoContent(title, body);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManger() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * A field initializer, so it is already set when onCreate hands it to the adapter.
     */
    public final AbstractCursorAdapter.OnItemClickListener clickListener =
            new ClickCollectItemListener(this, 0);

    /**
     * target is the row position, which ClickCollectItemListener passed to the picker as its
     * target request code.
     */
    @Override
    public void onNumberSelected(int value, int target) {
        if (getActivity() == null) return;

        mAdapter.mCursor.moveToPosition(target);
        int product_id = mAdapter.mCursor.getInt(1);

        // A positive value replaces the row's count. 0, the picker's minimum, deletes the row with
        // the same fields the delete button uses.
        if (value > 0) {
            Context context = getActivity();
            ContentValues values = new ContentValues();
            values.put("count", value);
            String where = "id_product = " + (long) product_id;
            // The details URI is notified only if a row was actually updated, so the list's query
            // sees the new count.
            if (context.getContentResolver().update(DbContract.CartEntry.CONTENT_URI, values, where, null) > 0) {
                context.getContentResolver().notifyChange(DbContract.CartEntry.LIST_URI_DETAILS, null);
            }
        } else {
            String ean13 = mAdapter.mCursor.getString(8);
            String product_name = mAdapter.mCursor.getString(3);
            String product_category = mAdapter.mCursor.getString(10);
            String product_brand = mAdapter.mCursor.getString(9);
            float product_price = mAdapter.mCursor.getFloat(5);
            ContentResolverHelper.deleteFromCart(getActivity(), product_id, ean13,
                    product_name, product_category, product_brand, product_price);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schimba_bt:
            case R.id.magazin_bt:
                // The store cursor is closed when the dialog is dismissed, and
                // ProdusDialogClickListener receives the chosen row.
                Cursor cursor = ContentResolverHelper.getMagazineCursor(requireContext());
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.schimba_magazin_bt)
                        .setCursor(cursor, new ProdusDialogClickListener(this, cursor), "name")
                        .setNegativeButton(R.string.bt_cancel, null)
                        .setOnDismissListener(d -> cursor.close())
                        .create()
                        .show();
                break;
            case R.id.finalizare_bt:
                // Logged on every finish tap, even when the cart turns out to be empty.
                Bundle b = new Bundle();
                b.putString("store_name", mViewModel.storeName);
                b.putString("screen_name", TAG);
                FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);

                // An empty cart stops here, before the view model's lists are replaced.
                if (mAdapter.mCursor.getCount() == 0) break;

                //pregatire lista de proiecte
                mViewModel.productList = new ArrayList<>();
                int c;
                mViewModel.eCommProductList = new ArrayList<>();

                mAdapter.mCursor.moveToFirst();
                // Only rows whose stock covers the cart count (those the list marks available)
                // are collected and counted in c. A single row short of stock, such as one out
                // of 3 rows, leaves c at 2, which is below the count, so the order is blocked
                // with an error.
                for (c = 0; !mAdapter.mCursor.isAfterLast(); mAdapter.mCursor.moveToNext()) {
                    int cart_count = mAdapter.mCursor.getInt(2);
                    int produs_count = mAdapter.mCursor.getInt(6);
                    if (produs_count >= cart_count) {
                        // Two parallel lists: the order payload with id, name and count, and the
                        // analytics products identified by EAN.
                        mViewModel.productList.add(new SubmitOrderRequest.OrderProduct(mAdapter.mCursor.getInt(1),
                                mAdapter.mCursor.getString(3), cart_count));
                        mViewModel.eCommProductList.add(new Product()
                                .setId(mAdapter.mCursor.getString(8))
                                .setName(mAdapter.mCursor.getString(3))
                                .setCategory(mAdapter.mCursor.getString(10))
                                .setBrand(mAdapter.mCursor.getString(9))
                                .setPrice(mAdapter.mCursor.getFloat(5))
                                .setQuantity(mAdapter.mCursor.getInt(2)));
                        c++;
                    }

                }
                // The checks run in order: stock first, then a missing token leads to the account
                // choice, then a missing activation, and only then the order form.
                if (c < mAdapter.mCursor.getCount()) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle(R.string.alert_error_title)
                            .setMessage(R.string.alert_error_indisponibil)
                            .setPositiveButton(R.string.ok, null)
                            .create()
                            .show();
                } else if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("token", null) == null) {
                    // Their order matches the positions handled in onSelected: 0 is login and 1 is
                    // ordering without an account.
                    String[] items = {
                            getString(R.string.enter_account),
                            getString(R.string.order_without_account)
                    };
                    // The parent fragment manager is used only while the fragment is added.
                    if (isAdded()) {
                        SelectDialog selectDialog = new SelectDialog();
                        Bundle b2 = new Bundle();
                        b2.putInt("title", R.string.dialog_order_title);
                        b2.putStringArray("items", items);
                        selectDialog.setArguments(b2);
                        // Makes this fragment the dialog's target, so the choice returns through
                        // onSelected.
                        selectDialog.setTargetFragment(this, 0);
                        selectDialog.show(getParentFragmentManager(), "SelectDialog");
                    }
                } else if (!PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("account_activated", false)) {
                    new AlertDialog.Builder(requireContext())
                            .setTitle(R.string.alert_not_activated_title)
                            .setMessage(R.string.alert_not_activated_body)
                            .setPositiveButton(R.string.ok, null)
                            .setNegativeButton(R.string.alert_bt_retrimite_activare, new DialogClickListener(this))
                            .create()
                            .show();
                } else {
                    // Reached only when every row is in stock, a token exists and the account is
                    // activated.
                    openFragment(new SubmitOrder());
                }
                break;
        }
    }

    /**
     * position indexes the items array built in onClick; 0 opens login with is_redirect set and 1
     * opens the guest order form.
     */
    @Override
    public void onSelected(int position, int index) {
        switch (position) {
            case 0:
                LoginFragment fragment = new LoginFragment();
                Bundle b = new Bundle();
                b.putBoolean("is_redirect", true);
                fragment.setArguments(b);
                openFragment(fragment);
                break;
            case 1:
                openFragment(new SubmitOrderNoAccount());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two store preference keys matter; other keys leave the query as it is.
        if (key.equals(getString(R.string.pref_depozit_gps)) ||
                key.equals(getString(R.string.pref_depozit_manual))) {
            // Rebuilds the filter for the new store id, and restarting loader 2 with this fragment
            // as the callbacks reruns the query.
            selection = "id_store = " + PrefUtils.getFavouriteStoreId(getActivity());
            LoaderManager.getInstance(this).restartLoader(2, null, this);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        if (mAdapter.mCursor != null) {
            // Shown for a cart with rows; for an empty cart the observer's fadeInNoContent has
            // hidden it.
            if (mAdapter.mCursor.getCount() > 0) send_order.setVisibility(View.VISIBLE);
            // Kept in the view model for the finish-order analytics event and shown on the store
            // button.
            mViewModel.storeName = PrefUtils.getFavouriteStoreLabel(getActivity());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.magazin_selectat_pentru_comanda));
            builder.append(" ");
            // Marks where the store name starts, so the accent colour and bold cover only the name
            // and not the prefix or the space.
            int start = builder.length();
            builder.append(mViewModel.storeName);
            ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
            builder.setSpan(color, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            builder.setSpan(bold, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            magazin_bt.setText(builder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this flag is set, each resume asks the server for the profile using the stored
        // token.
        if (PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("should_check_activation", false)) {
            // The answer can come after the user has left the screen, so it is kept through the
            // application's context.
            Context context = requireContext().getApplicationContext();
            BaseSync.getClient().getProfile(
                    new TokenRequest(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("token",
                            null)).toJson())
                    .enqueue(new Callback<RestResponse<User>>() {
                        @Override
                        public void onResponse(Call<RestResponse<User>> call, Response<RestResponse<User>> response) {
                            // Only a successful response whose body code is 200 clears the flag
                            // and stores the activation. Any other outcome, including onFailure,
                            // leaves the flag set, so the next resume asks again.
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().code == 200) {
                                    PrefUtils.setShouldCheckActivation(context, false);
                                    PrefUtils.setIsActivated(context, response.body().getData().isActivated);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RestResponse<User>> call, Throwable t) {

                        }
                    });
        }
    }

    @Override
    public int getLayoutResId() {
        // The layout that holds the list and the send_order panel read in onCreateView.
        return R.layout.fragment_click_collect;
    }
}
