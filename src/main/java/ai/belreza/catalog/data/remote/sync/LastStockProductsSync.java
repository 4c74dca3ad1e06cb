/*
 * Downloads one store's last-stock products in pages of 50 and mirrors them into the local
 * last-stock products table. start() requests the page at offset start. onResponse stores each 200
 * page, advances start and calls start() again until an empty page arrives, and only then saves
 * the new version. delete() empties the store's rows only at offset 0, so later pages add to them.
 * A 304, a 404 or an error code ends the chain with an event on eventBus.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.LastStocProduct;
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

public final class LastStockProductsSync extends BaseSync<RestResponse<LastStocProduct[]>> {
	public int storeID;
	/**
	 * Paging offset sent to produseUltimulLot; it begins at 0 and grows by 50 per non-empty page.
	 */
	public int start;

	public LastStockProductsSync(Context context, int idStore) {
		super(context);
		storeID = idStore;
		// Version saved for this store, sent with every page request.
		version = DataVersionHelper.getVersion(context, "last_stock_products_version", idStore);
	}

	@Override
	public void onResponse(Call<RestResponse<LastStocProduct[]>> call, Response<RestResponse<LastStocProduct[]>> response) {
		requestRunning = false;
		if (response.isSuccessful() && response.body() != null) {
			final RestResponse data = response.body();
			switch (data.code) {
				case 200:
					// Called on every page, but it clears rows only for the first one, because
					// delete() checks start.
					delete();
					final LastStocProduct[] items = response.body().getData();
					int len = items.length;
					if (len == 0) {
						// Storing the version only after at least one page means an interrupted
						// chain leaves the old version in place. For example, 70 items come at
						// offsets 0 and 50, then offset 100 is empty and the version is saved.
						if (start > 0) {
							DataVersionHelper.updateVersion(mContext, "last_stock_products_version", storeID, response.body().version);
						}
						DownloadCompleteNotifier.post("download_finished_produse", eventBus);
						return;
					}
					// start storing data
					Vector<ContentValues> vector = new Vector<>(len);
					for (LastStocProduct item : items) {
						ContentValues cv = new ContentValues();
						cv.put("name", item.getName());
						cv.put("name_no_accents", item.getAsciName());
						cv.put("id_product", item.getProductID());
						// Unlike the discounted rows, each product also records its category id,
						// which links it to the last-stock categories.
						cv.put("id_category", item.getCategoryID());
						cv.put("id_store", storeID);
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
						int count = mContext.getContentResolver().bulkInsert(DbContract.LastStockProductsEntry.CONTENT_URI,
								values);
						if (count > 0) {
							mContext.getContentResolver().notifyChange(DbContract.LastStockProductsEntry.LIST_URI, null);
						}
					}

					// A fixed step of 50 assumes the server pages by 50, whatever the length of
					// this page.
					start += 50;
					start();

					break;
				case 304:
					DownloadCompleteNotifier.post("content_not_changed", eventBus);
					break;
				case 404:
					int count = delete();
					if (count > 0) {
						// Observers are told only when the store actually had rows to remove.
						mContext.getContentResolver().notifyChange(DbContract.LastStockProductsEntry.LIST_URI, null);
					}
					DownloadCompleteNotifier.post("no_products_found", eventBus);
					break;
				default: {
					Toast.makeText(mContext, data.getError(), Toast.LENGTH_SHORT).show();
					FirebaseCrashlytics.getInstance().log("LastStockProductsSync" + " " + response.body().getError());
					DownloadCompleteNotifier.post("eroare_produse_last_stock", eventBus);
					break;
				}
			}
		} else {
			Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
			// Non-2xx status or missing body: listeners get a NetworkError tagged with this sync's
			// tag.
			eventBus.post(new NetworkError("BadServerResponse", tag));
		}
	}

	public void start() {
		client.produseUltimulLot(storeID, version, start).enqueue(this);
	}

	public final int delete() {
		// Offset 0 is a fresh download, so the store's old rows are cleared; later pages return 0
		// without deleting.
		if (start == 0) {
			// clear older data
			String selection = "id_store = " + storeID;
			return mContext.getContentResolver().delete(DbContract.LastStockProductsEntry.CONTENT_URI, selection, null);
		}
		return 0;
	}
}
