/*
 * Downloads one catalog for the favourite store page by page into the catalog content provider.
 * onStartCommand reads the catalog id, the store and the saved data version, then startRequest and
 * onResponse loop: each page is bulk-inserted, start grows by 50 and the next page is requested,
 * until an empty page ends the run. The first page clears the store's rows through delete. The end
 * of the run saves the response version and posts DownloadComplete. Body codes 404 and 304 end the
 * run early.
 */
package ai.belreza.catalog.data.remote.services;

import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.CatalogModel;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.util.PrefUtils;

import android.content.ContentValues;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class CatalogService extends BaseRetrofitService<RestResponse<CatalogModel[]>> {
    /**
     * Catalog to fetch; -1 when the starting intent had no catalog_id extra.
     */
    public int catalogId;
    public int version = -1;
    public int fav_store_id;
    /**
     * Row offset of the next page; 0 marks the first page, which triggers the wipe in onResponse.
     */
    public int start;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings no intent, so there is no catalog to download.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        catalogId = intent.getIntExtra("catalog_id", -1);
        fav_store_id = PrefUtils.getFavouriteStoreId(getApplicationContext());
        // The version is stored per store, so a different favourite store reads a different saved
        // version.
        version = DataVersionHelper.getVersion(getApplicationContext(), "catalog_version", fav_store_id);
        startRequest();
        return START_STICKY;
    }

    public final void startRequest() {
        // The flag stops a second start command from enqueuing a parallel request while a page is
        // in flight.
        if (!requestRunning) {
            requestRunning = true;
            call = client.getCatalog(catalogId, fav_store_id, version, start);
            call.enqueue(this);
        }
    }

    @Override
    public void onResponse(Call<RestResponse<CatalogModel[]>> call,
            Response<RestResponse<CatalogModel[]>> response) {
        requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            // Switches on the Code field of the JSON body, not the HTTP status, which is already
            // 2xx here.
            switch (response.body().code) {
                case 200:
                    // Old rows are removed only on the first page and before its rows are
                    // inserted, so later pages append.
                    if (start == 0) delete();
                    RestResponse<CatalogModel[]> res = response.body();
                    CatalogModel[] catalog = res.getData();
                    int size = catalog.length;
                    // an empty page means the whole catalog has been downloaded
                    if (size == 0) {
                        // If the very first page is empty, the store's rows were just deleted and
                        // no version is saved, so the next start sends the old version again; with
                        // start at 150, three pages of 50 arrived and res.version is saved.
                        if (start > 0) {
                            DataVersionHelper.updateVersion(getApplicationContext(),
                                    "catalog_version", fav_store_id, res.version);
                            getContentResolver().notifyChange(DbContract.CatalogEntry.LIST_URI,
                                    null);
                        }
                        eventBus.post(new DownloadComplete("downloaded_catalog"));
                        stopSelf();
                        return;
                    }
                    Vector<ContentValues> values = new Vector<>(size);
                    for (CatalogModel model : catalog) {
                        ContentValues value = new ContentValues();
                        // Every row is tagged with the catalog and the favourite store, and delete
                        // filters on the store alone.
                        value.put("id_catalog", catalogId);
                        value.put("id_product", model.getProductID());
                        value.put("id_store", fav_store_id);
                        value.put("name", model.getName());
                        value.put("name_no_accents", model.getAsciName());
                        value.put("type", model.getType());
                        value.put("sort", model.getSort());
                        value.put("page", model.getPage());
                        value.put("price", model.getPrice());
                        value.put("image", model.getImage());
                        value.put("um", model.getUm());
                        value.put("ean", model.getEan());
                        value.put("brand", model.getBrand());
                        value.put("category", model.getCategory());
                        value.put("can_add_to_cart", model.getCanAddToCart());
                        value.put("warranty", model.getWarranty());
                        values.add(value);
                    }
                    if (values.size() > 0) {
                        ContentValues[] contentValues = new ContentValues[values.size()];
                        values.toArray(contentValues);
                        if (getContentResolver().bulkInsert(DbContract.CatalogEntry.CONTENT_URI,
                                contentValues) > 0) {
                            // refresh the list on the first page and then every 2000 rows
                            if (start == 0 || start % 2000 == 0) {
                                getContentResolver().notifyChange(DbContract.CatalogEntry.LIST_URI,
                                        null);
                            }
                        }
                    }
                    // request the next page
                    start += 50;
                    startRequest();
                    return;
                case 404:
                    // On body code 404 the store's rows are cleared and catalog_empty is posted
                    // instead of downloaded_catalog.
                    delete();
                    eventBus.post(new DownloadComplete("catalog_empty"));
                    stopSelf();
                    return;
                case 304:
                    // On body code 304 the local rows and the saved version stay as they are, and
                    // the download counts as done.
                    eventBus.post(new DownloadComplete("downloaded_catalog"));
                    stopSelf();
                    return;
                default:
                    response.body().getError();
                    // Any other body code is logged to Crashlytics with its first error text and
                    // ends the run without an event.
                    FirebaseCrashlytics.getInstance().log(TextBuilders.of("CatalogService",
                            ": loadCatalog: ").append(response.body().getError()).toString());
                    stopSelf();
                    return;
            }
        } else {
            // A non-2xx status or a missing body is logged with the HTTP code, and no
            // DownloadComplete is posted.
            FirebaseCrashlytics.getInstance().log(TextBuilders.of("CatalogService",
                    ": failed load catalog: code").append(response.raw().code()).toString());
            stopSelf();
        }
    }

    public final void delete() {
        // Selects by store id only, so rows of every catalog held for this store are removed, not
        // just those of catalogId.
        String selection = TextBuilders.of("id_store", " = ").append(fav_store_id).toString();
        getContentResolver().delete(DbContract.CatalogEntry.CONTENT_URI, selection, null);
        getContentResolver().notifyChange(DbContract.CatalogEntry.LIST_URI, null);
    }
}
