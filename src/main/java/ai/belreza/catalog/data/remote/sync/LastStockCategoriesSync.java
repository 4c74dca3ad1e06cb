/*
 * Replaces one store's last-stock categories with the server's list in a single request. On a 200,
 * onResponse deletes the store's rows, bulk-inserts the received categories tagged with storeID
 * and saves the new version through DataVersionHelper. A 404 clears the store's rows and notifies
 * observers. Any other code except 304 shows a toast, logs to Crashlytics and posts an error
 * event.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.LastStocCategorie;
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

public final class LastStockCategoriesSync extends BaseSync<RestResponse<LastStocCategorie[]>> {
	public int storeID;

	public LastStockCategoriesSync(Context context, int idStore) {
		super(context);
		this.storeID = idStore;
		// Version saved for this store; the server compares it to choose between 200 and 304.
		version = DataVersionHelper.getVersion(context, "last_stock_category_version", idStore);
	}

	@Override
	public void onResponse(Call<RestResponse<LastStocCategorie[]>> call, Response<RestResponse<LastStocCategorie[]>> response) {
		requestRunning = false;
		if (response.isSuccessful() && response.body() != null) {
			final RestResponse data = response.body();
			switch (data.code) {
				case 200:
					// Deletion here has no offset check, so every 200 answer fully replaces the
					// store's categories.
					delete();
					final LastStocCategorie[] items = response.body().getData();
					Vector<ContentValues> vector = new Vector<>(items.length);
					for (LastStocCategorie item : items) {
						ContentValues cv = new ContentValues();
						cv.put("name", item.getName());
						cv.put("id_category", item.getId());
						cv.put("id_store", storeID);
						cv.put("sort", item.getSort());
						vector.add(cv);
					}
					if (vector.size() > 0) {
						// copy ContentValues data to an array
						ContentValues[] values = new ContentValues[vector.size()];
						vector.toArray(values);
						// insert all local categories
						mContext.getContentResolver().bulkInsert(DbContract.LastStockCategoriesEntry.CONTENT_URI, values);
					}
					// store the received version
					DataVersionHelper.updateVersion(mContext, "last_stock_category_version", storeID, response.body().version);
					break;
				case 304:
					// Keeps the stored rows and posts no event.
					break;
				case 404:
					int count = delete();
					if (count > 0) {
						// Observers are notified only when there were rows to delete.
						mContext.getContentResolver().notifyChange(DbContract.LastStockCategoriesEntry.CONTENT_URI, null);
					}
					DownloadCompleteNotifier.post("no_category_found", eventBus);
					break;
				default: {
					Toast.makeText(mContext, data.getError(), Toast.LENGTH_SHORT).show();
					FirebaseCrashlytics.getInstance().log("LastStockCategoriesSync" + " " + response.body().getError());
					DownloadCompleteNotifier.post("eroare_categorii_last_stock", eventBus);
					break;
				}
			}
		} else {
			Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
			eventBus.post(new NetworkError("BadServerResponse", tag));
		}
	}

	public final int delete() {
		// The filter is by store only, so other stores' categories stay.
		String selection = "id_store = " + storeID;
		return mContext.getContentResolver().delete(DbContract.LastStockCategoriesEntry.CONTENT_URI, selection, null);
	}
}
