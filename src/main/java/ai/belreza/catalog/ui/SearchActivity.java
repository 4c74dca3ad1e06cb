/*
 * A query reaches search() either from submitted SearchView text or from the barcode returned by
 * BarcodeCaptureActivity. search() cancels any request still running, shows the progress bar and
 * enqueues a RestClient call. Its callback hands a non-empty product array to showResults, which
 * wraps it in a MatrixCursor for the shared ProduseAdapter, and every other outcome to
 * showMessage, which clears the list and fills the empty panel. Between them the two methods leave
 * only one of list, progress bar and empty panel visible. onDestroy releases the pending call and
 * the adapter's cursor.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.CategorieProduct;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.databinding.ActivitySearchBinding;
import ai.belreza.catalog.ui.produse.ProduseAdapter;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the favourite store's products by text or by a scanned barcode (RestClient.search) and
 * shows them as product cards; a card opens the product page.
 */
public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Request code for the scanner; onActivityResult acts only on results that carry it.
     */
    public static final int RC_BARCODE = 9001;

    /**
     * Same column order as ContentResolverHelper.CATEGORY_PRODUCTS, which ProduseAdapter reads.
     */
    public static final String[] COLUMNS = {"_id", "id_product", "name", "price", "discount", "um",
            "ean", "brand", "category", "warranty", "image", "can_add_to_cart", "type", "fav"};

    public ActivitySearchBinding mBinding;
    public ProduseAdapter mAdapter;
    /**
     * The latest search request, kept so that a newer search or onDestroy can cancel it.
     */
    public Call<RestResponse<CategorieProduct[]>> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        setTitle(R.string.title_search);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mAdapter = new ProduseAdapter(null);
        // Card clicks read the adapter's cursor by COLUMNS index: 1 is id_product, 2 is name, 10
        // is image.
        mAdapter.mItemClickListener = (view, position) -> {
            Cursor c = mAdapter.mCursor;
            // A missing cursor, or a position the cursor cannot reach, opens nothing.
            if (c == null || !c.moveToPosition(position)) return;
            Intent intent = new Intent(this, DetaliiProdusActivity.class);
            intent.putExtra("produs_id", c.getLong(1));
            intent.putExtra("produs_title", c.getString(2));
            intent.putExtra("produs_image", c.getInt(10));
            startActivity(intent);
        };
        mBinding.list.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mBinding.list.recyclerView.setAdapter(mAdapter);

        mBinding.searchView.setOnQueryTextListener(this);
        mBinding.scanBt.setOnClickListener(v ->
                startActivityForResult(new Intent(this, BarcodeCaptureActivity.class), RC_BARCODE));

        // Until the first search, the empty panel shows the search hint instead of a blank list.
        showMessage(R.drawable.vector_search, getString(R.string.search_hint_title), getString(R.string.search_hint_body));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        // Returning true tells SearchView the submit is handled, so it runs no default search
        // action of its own.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing never searches; only a submit does.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_BARCODE && resultCode == RESULT_OK && data != null) {
            String barcode = data.getStringExtra("id");
            // submit is false so the listener does not fire a second search on top of the direct
            // call below.
            mBinding.searchView.setQuery(barcode, false);
            search(barcode);
        }
    }

    public void search(String query) {
        // Blank queries are ignored and the previous results stay; for example "  " trims to empty
        // and returns here.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) return;
        // Cancelling first keeps a slower earlier reply from overwriting the results of this
        // query.
        if (call != null) call.cancel();
        mBinding.list.emptyView.emptyView.setVisibility(View.GONE);
        mBinding.list.emptyView.progressBar.setVisibility(View.VISIBLE);
        call = BaseSync.getClient().search(PrefUtils.getFavouriteStoreId(this), query.trim());
        call.enqueue(new Callback<RestResponse<CategorieProduct[]>>() {
            @Override
            public void onResponse(Call<RestResponse<CategorieProduct[]>> c, Response<RestResponse<CategorieProduct[]>> response) {
                RestResponse<CategorieProduct[]> body = response.body();
                // Retrofit leaves body() null for non-2xx HTTP replies, so those, a code other
                // than 200 in the body, a null array and an empty array all end in the no-results
                // message.
                if (body != null && body.code == 200 && body.getData() != null && body.getData().length > 0) {
                    showResults(body.getData());
                } else {
                    showMessage(R.drawable.vector_search, getString(R.string.empty_view_no_results_title),
                            getString(R.string.empty_view_no_results_body));
                }
            }

            @Override
            public void onFailure(Call<RestResponse<CategorieProduct[]>> c, Throwable t) {
                // A call cancelled by a newer search or by onDestroy also ends here; it shows
                // nothing, so the newer request's progress bar stays.
                if (!c.isCanceled()) {
                    showMessage(R.drawable.vector_err_server, getString(R.string.server_connection_error_title),
                            getString(R.string.server_connection_error));
                }
            }
        });
    }

    /**
     * Puts the products in a cursor shaped like the category product list, marking those already in
     * the cart.
     */
    public void showResults(CategorieProduct[] products) {
        HashSet<Integer> inCart = new HashSet<>();
        // Only id_product is read from the cart, to flag search hits that are already in it.
        Cursor cart = getContentResolver().query(DbContract.CartEntry.CONTENT_URI, new String[]{"id_product"}, null, null, null);
        if (cart != null) {
            while (cart.moveToNext()) inCart.add(cart.getInt(0));
            cart.close();
        }
        // products.length is only the starting capacity; one row is added per product.
        MatrixCursor cursor = new MatrixCursor(COLUMNS, products.length);
        for (CategorieProduct p : products) {
            // productID fills both _id and id_product, booleans become 1 or 0, and the last
            // column, fav, carries the in-cart flag.
            cursor.addRow(new Object[]{p.productID, p.productID, p.getName(), p.price, p.getDiscount(), p.getUm(),
                    p.getEan(), p.getBrand(), p.getCategory(), p.getWarranty(), p.image,
                    p.getCanAddToCart() ? 1 : 0, p.getType(), inCart.contains(p.productID) ? 1 : 0});
        }
        mAdapter.changeCursor(cursor);
        mBinding.list.emptyView.progressBar.setVisibility(View.GONE);
        mBinding.list.emptyView.emptyView.setVisibility(View.GONE);
        mBinding.list.recyclerView.setVisibility(View.VISIBLE);
    }

    public void showMessage(int image, String title, String body) {
        // Detaching the cursor keeps the hidden list from holding rows of an older search.
        mAdapter.changeCursor(null);
        mBinding.list.recyclerView.setVisibility(View.GONE);
        mBinding.list.emptyView.progressBar.setVisibility(View.GONE);
        mBinding.list.emptyView.emptyImage.setImageResource(image);
        mBinding.list.emptyView.emptyTitle.setText(title);
        mBinding.list.emptyView.emptyBody.setText(body);
        mBinding.list.emptyView.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Cancelling here sends the callback to onFailure as cancelled, so it touches no views
        // after destroy.
        if (call != null) call.cancel();
        mAdapter.changeCursor(null);
        super.onDestroy();
    }
}
