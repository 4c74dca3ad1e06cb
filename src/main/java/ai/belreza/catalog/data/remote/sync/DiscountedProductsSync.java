/*
 * Downloads one store's discounted products page by page and mirrors them into the local
 * discounted-products table. start() asks for the page at offset start, sending the stored
 * version. onResponse writes each 200 page, adds 50 to start and calls start() again, so the chain
 * runs until an empty page comes back. delete() clears the store's rows only while start is 0, so
 * later pages append to the first. The 304 and 404 codes end the chain with an event on eventBus,
 * and so does any other code.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.DiscountedProduct;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.services.DownloadCompleteNotifier;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.NetworkError;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public final class DiscountedProductsSync extends BaseSync<RestResponse<DiscountedProduct[]>> {
	public int storeID;
	/**
	 * Paging offset sent with each request; it begins at 0 and grows by 50 after every non-empty
	 * page.
	 */
	public int start;

	public DiscountedProductsSync(Context context, int idStore) {
		super(context);
		this.storeID = idStore;
		// Version last saved for this store; the server can answer 304 when it has nothing newer.
		version = DataVersionHelper.getVersion(context, "discounted_products_version", idStore);
	}

	@Override
	public void onResponse(Call<RestResponse<DiscountedProduct[]>> call, Response<RestResponse<DiscountedProduct[]>> response) {
		requestRunning = false;
		if (response.isSuccessful() && response.body() != null) {
			final RestResponse data = response.body();
			switch (data.code) {
				case 200:
					// Runs before the empty check, so on the first page the store's old rows are
					// removed even when the server sends no items.
					delete();
					final DiscountedProduct[] items = response.body().getData();
					int len = items.length;
					if (len == 0) {
						// The version is saved only once at least one page has arrived. For
						// example, 120 items come at offsets 0, 50 and 100, then offset 150 is
						// empty and the version is stored. An empty first page saves none.
						if (start > 0) {
							DataVersionHelper.updateVersion(mContext, "discounted_products_version", storeID, response.body().version);
						}
						DownloadCompleteNotifier.post("download_finished_produse", eventBus);
						return;
					}
					// start storing data
					Vector<ContentValues> vector = new Vector<>(len);
					for (DiscountedProduct item : items) {
						ContentValues cv = new ContentValues();
						cv.put("name", item.getName());
						cv.put("name_no_accents", item.getAsciName());
						cv.put("id_product", item.getProductID());
						cv.put("id_store", storeID);
						cv.put("type", item.getType());
						cv.put("price", item.getPrice());
						cv.put("um", item.getUm());
						cv.put("ean", item.getEan());
						cv.put("brand", item.getBrand());
						cv.put("category", item.getCategory());
						cv.put("warranty", item.getWarranty());
						cv.put("discount", item.getDiscount());
						cv.put("image", item.getImage());
						cv.put("can_add_to_cart", item.getCanAddToCart());
						vector.add(cv);
					}
					if (vector.size() > 0) {
						ContentValues[] values = new ContentValues[vector.size()];
						vector.toArray(values);
						// insert all local products

						int count = mContext.getContentResolver().bulkInsert(DbContract.DiscountedProductsEntry.CONTENT_URI, values);
						// Observers of LIST_URI are told only when rows were actually inserted.
						if (count > 0) {
							mContext.getContentResolver().notifyChange(DbContract.DiscountedProductsEntry.LIST_URI, null);
						}
					}

					// The offset moves by a fixed 50 whatever the page length, so it relies on the
					// server's page size being 50.
					start += 50;
					start();

					break;
				case 304:
					DownloadCompleteNotifier.post("content_not_changed", eventBus);
					break;
				case 404:
					int count = delete();
					if (count > 0) {
						mContext.getContentResolver().notifyChange(DbContract.DiscountedProductsEntry.LIST_URI, null);
					}
					DownloadCompleteNotifier.post("no_products_found", eventBus);
					break;
				default: {
					Toast.makeText(mContext, data.getError(), Toast.LENGTH_SHORT).show();
					FirebaseCrashlytics.getInstance().log("DiscountedProductsSync" + " " + response.body().getError());
					DownloadCompleteNotifier.post("eroare_produse_discounted", eventBus);
					break;
				}
			}
		} else {
			// Non-2xx status or missing body: listeners get a NetworkError carrying this sync's
			// tag.
			Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
			eventBus.post(new NetworkError("BadServerResponse", tag));
		}
	}

	public void start() {
		client.discounted(storeID, version, start).enqueue(this);
	}

	public final int delete() {
		int count = 0;
		// Offset 0 marks a fresh download, so the store's previous rows go; later pages delete
		// nothing and return 0.
		if (start == 0) {
			// clear older data
			String selection = "id_store = " + storeID;
			count = mContext.getContentResolver().delete(DbContract.DiscountedProductsEntry.CONTENT_URI, selection, null);
		}
		return count;
	}
}
