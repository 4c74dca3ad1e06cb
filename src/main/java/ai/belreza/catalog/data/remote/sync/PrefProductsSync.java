/*
 * Downloads one store's preferred products page by page and mirrors them into the local table.
 * Each request sends storeID, the saved version and the offset start. On code 200, a non-empty
 * page is converted to ContentValues and bulk-inserted; start then grows by 50 and the next page
 * is requested from inside the callback. The first page clears that store's old rows. An empty
 * page ends the loop and saves the response version only if an earlier page was stored. The object
 * keeps start between calls, so one instance drives one whole download.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.PrefProduct;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.events.NotificationEvent;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class PrefProductsSync extends BaseSync<RestResponse<PrefProduct[]>> {
    /**
     * Offset of the next page; it must be 0 when start() is first called so that delete() clears
     * the store's rows.
     */
    public int start = 0;
    public int storeID;

    public PrefProductsSync(Context context, int storeID) {
        super(context);
        this.storeID = storeID;
        // The version is kept per store, keyed by storeID, so each store's download reads and
        // updates its own value.
        this.version = DataVersionHelper.getVersion(context,
                "produse_preferate_version", storeID);
    }

    @Override
    public void onResponse(@NonNull Call<RestResponse<PrefProduct[]>> call,
                           @NonNull Response<RestResponse<PrefProduct[]>> response) {
        requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            String errMessage;
            switch (response.body().code) {
                case 200:
                    // Has effect only while start is 0; later pages append to what the first page
                    // wrote.
                    delete();
                    PrefProduct[] prefProducts = response.body().getData();
                    // An empty page marks the end of the paged download
                    if (prefProducts.length == 0) {
                        // Example: if pages come back at offsets 0, 50 and 100 and the request at
                        // 150 is empty, start is 150 and the version is saved. If the very first
                        // page is empty, start is 0, the store's rows are already gone and the old
                        // version stays.
                        if (start > 0)
                            DataVersionHelper.updateVersion(mContext,
                                    "produse_preferate_version", storeID, response.body().version);
                        eventBus.post(new NotificationEvent("download_finished_produse"));
                        return;
                    }
                    Vector<ContentValues> vectorValues = new Vector<>(prefProducts.length);
                    if (prefProducts.length > 0) {
                        for (PrefProduct model : prefProducts) {
                            ContentValues articol = new ContentValues();
                            articol.put("name", model.getName());
                            articol.put("name_no_accents", model.getAsciName());
                            articol.put("id_product", model.getProductID());
                            // The store id comes from this object, not from the product, so the
                            // delete by id_store removes exactly these rows on the next full
                            // download.
                            articol.put("id_store", storeID);
                            articol.put("type", model.getType());
                            articol.put("price", model.getPrice());
                            articol.put("um", model.getUm());
                            articol.put("warranty", model.getWarranty());
                            articol.put("discount", model.getDiscount());
                            articol.put("type", 10);
                            articol.put("image", model.getImage());
                            articol.put("can_add_to_cart", model.getCanAddToCart());

                            vectorValues.add(articol);
                        }
                        if (vectorValues.size() > 0) {
                            ContentValues[] cvArray = new ContentValues[vectorValues.size()];
                            vectorValues.toArray(cvArray);
                            int rowsInserted = mContext.getContentResolver().
                                    bulkInsert(DbContract.PrefProductsEntry.CONTENT_URI, cvArray);
                            // Listeners watch LIST_URI, not the insert URI, and are told after
                            // each page that stored rows.
                            if (rowsInserted > 0)
                                mContext.getContentResolver()
                                        .notifyChange(DbContract.PrefProductsEntry.LIST_URI, null);
                        }
                        // Request the next page
                        start += 50;
                        // Each response schedules the next request on this same object; the chain
                        // stops when a response does not reach this line.
                        start();
                    }
                    break;

                case 304:
                    // Nothing is deleted or saved; the stored rows and the offset stay as they
                    // are.
                    eventBus.post(new NotificationEvent("content_not_changed"));
                    break;

                case 404:
                    // delete() clears rows here only when start is 0, so a 404 on a later page
                    // leaves the earlier pages in place.
                    int deleted = delete();
                    if (deleted > 0)
                        mContext.getContentResolver().notifyChange(DbContract.PrefProductsEntry.LIST_URI, null);
                    eventBus.post(new NotificationEvent("no_products_found"));
                    break;

                default:
                    errMessage = response.body().getError();
                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().log("PrefProductsSync" + " " + response.body().getError());
                    eventBus.post(new NotificationEvent("eroare_produse_preferate"));
                    return;
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }

    public final int delete() {
        // Old rows are only cleared before the first page is stored
        if (start == 0) {
            // storeID is an int, so building the selection by concatenation yields a plain numeric
            // comparison.
            String selection = "id_store = " + storeID;
            return mContext.getContentResolver().delete(DbContract.PrefProductsEntry.CONTENT_URI,
                    selection, null);
        }
        return 0;
    }

    public void start() {
        // Uses the shared static client; version and start are read at call time, so the start
        // value set in onResponse picks the page.
        BaseSync.client.produsePreferate(storeID, version, start).enqueue(this);
    }
}
