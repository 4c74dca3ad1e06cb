/*
 * Downloads the products of one category in one store page by page and stores them in the content
 * provider. The constructor builds a per-store version key and reads the version saved for the
 * category. start() requests the page that begins at offset start. Each non-empty page answered
 * with 200 is inserted, moves start on by 10 and requests the next page, so the loop ends on an
 * empty page, 304, 404 or an error. The version is saved only when the empty page arrives after at
 * least one earlier page.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.CategorieProduct;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.NetworkError;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class CategoryProductsSync extends BaseSync<RestResponse<CategorieProduct[]>> {
    public int categoryID;
    public int storeID;
    /**
     * Read once in the constructor and not refreshed after updateVersion, so every page of a run
     * sends the same value.
     */
    public int version;
    public String versionKey;
    /**
     * Offset of the next page: it is 0 at first, grows by 10 per non-empty page, and nothing here
     * resets it, so reusing the object continues from the last offset.
     */
    public int start;


    public CategoryProductsSync(Context context, int categoryID, int storeID) {
        super(context);
        this.storeID = storeID;
        this.categoryID = categoryID;
        // For example store 3 gives the key category_products_store_3, so each store keeps its own
        // version per category.
        this.versionKey = "category_products_store_" + this.storeID;
        this.version = DataVersionHelper.getVersion(mContext, this.versionKey, this.categoryID);
    }

    public final int delete(){
        // Returns the number of rows deleted, or 0 without touching the table once start is past
        // the first page.
        if ( start == 0 ) {
            // old products are cleared only before the first page
            String selection = "id_category = " + categoryID + " AND id_store = ?";
            return mContext.getContentResolver().delete(DbContract.CategoryProductsEntry.CONTENT_URI, selection, new String[]{ String.valueOf(storeID) });
        }
        return 0;
    }

    @Override
    public void onResponse(Call<RestResponse<CategorieProduct[]>> call, Response<RestResponse<CategorieProduct[]>> response) {
        this.requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            switch (response.body().code) {
                case 200 :
                    // On the first page the category's rows are cleared before inserting, so later
                    // pages add to a fresh set. Only this store's rows of the category are cleared.
                    this.delete();
                    RestResponse<CategorieProduct[]> json = response.body();
                    CategorieProduct[] products = json.getData();
                    int productCount = products.length;
                    if ( productCount == 0 ) {
                        // An empty first page means the category's rows were just cleared, with no
                        // version saved and no notification. Example: pages at 0 and 10 return
                        // products and the page at 20 is empty, so the version is saved with start
                        // at 20.
                        if( this.start > 0 ) {
                            //  update version only after successful download
                            DataVersionHelper.updateVersion(mContext, this.versionKey, this.categoryID, json.version);
                        }
                        // tell listeners there are no more products to download
                        eventBus.post(new DownloadComplete("download_finished_produse"));
                    } else {
                        Vector<ContentValues> productVector = new Vector<>(productCount);
                        for (CategorieProduct product:products) {
                            ContentValues cv = new ContentValues();
                            cv.put("name", product.getName());
                            cv.put("name_no_accents", product.getAsciName());
                            cv.put("id_product", product.productID);
                            cv.put("id_category", this.categoryID);
                            cv.put("id_store", this.storeID);
                            cv.put("type", product.getType());
                            cv.put("image", product.image);
                            cv.put("price", product.price);
                            cv.put("um", product.getUm());
                            cv.put("ean", product.getEan());
                            cv.put("brand", product.getBrand());
                            cv.put("category", product.getCategory());
                            cv.put("can_add_to_cart", product.getCanAddToCart());
                            cv.put("warranty", product.getWarranty());
                            cv.put("discount", product.getDiscount());
                            productVector.add(cv);
                        }
                        // INSERT category_products list
                        if ( productVector.size() > 0 ) {
                            ContentValues[] cvArray = new ContentValues[productVector.size()];
                            productVector.toArray(cvArray);
                            int recordsDatbase = mContext.getContentResolver().bulkInsert(DbContract.CategoryProductsEntry.CONTENT_URI, cvArray);
                            // Observers watch LIST_URI, not the CONTENT_URI used for inserts and
                            // deletes, and are told only when rows were inserted.
                            if( recordsDatbase > 0 )
                                mContext.getContentResolver().notifyChange(DbContract.CategoryProductsEntry.LIST_URI, null);
                        }
                        // The step is fixed at 10 whatever the page size; the next request goes
                        // out from inside this callback, so pages are fetched one after another.
                        this.start += 10;
                        this.start();
                    }
                break;
                case 304 :
                    eventBus.post(new DownloadComplete("content_not_changed"));
                break;
                case 404 :
                    // delete clears rows only when start is 0, so a 404 on a later page removes
                    // nothing and sends no notification.
                    if(this.delete() > 0) {
                        mContext.getContentResolver().notifyChange(DbContract.CategoryProductsEntry.LIST_URI, null);
                    }
                    eventBus.post(new DownloadComplete("no_products_found"));
                break;
                default:
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    // The error is logged to Crashlytics under the class name, and a
                    // DownloadComplete rather than a failure event is posted.
                    FirebaseCrashlytics.getInstance().log("CategoryProductsSync" + " " + response.body().getError());
                    eventBus.post(new DownloadComplete("eroare_produse_categorie"));
                break;
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }

    public void start() {
        // Sends the version read in the constructor together with the current offset; the reply
        // comes back to onResponse on this object.
        client.products(this.storeID, this.categoryID, this.version, this.start).enqueue(this);
    }
}
