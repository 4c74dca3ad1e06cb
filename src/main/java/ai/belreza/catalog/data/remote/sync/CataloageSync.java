/*
 * Downloads the catalog list of one store and mirrors it into the local content provider. The
 * constructor reads the store's saved catalog version into the inherited version field. Retrofit
 * then calls onResponse, which replaces the store's rows on code 200 and saves the new version,
 * clears them on 404, and leaves them as they are on 304. Every outcome is announced on the event
 * bus as a DownloadComplete or NetworkError.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.CataloageModel;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.NetworkError;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class CataloageSync extends BaseSync<RestResponse<CataloageModel[]>> {
    public int storeID;

    public CataloageSync(Context context, int storeID) {
        super(context);
        this.storeID = storeID;
        this.version = DataVersionHelper.getVersion(context, "cataloage_version", this.storeID);
    }

    /**
     * Removes all catalog rows of this store and returns how many were deleted; the selection is
     * built by concatenating the integer store id.
     */
    public final int delete(){
        String selection = "id_store = " + storeID;
        return mContext.getContentResolver().delete(DbContract.CataloageEntry.CONTENT_URI, selection, null);
    }

    @Override
    public void onResponse(Call<RestResponse<CataloageModel[]>> call, Response<RestResponse<CataloageModel[]>> response) {
        this.requestRunning = false;
        if (response.isSuccessful() && response.body() !=null) {
            switch (response.body().code) {
                case 200 :
                    // Old rows go first, so after the insert the table holds only the server's
                    // latest list for this store; the new version is saved before any row is
                    // written.
                    this.delete();
                    RestResponse<CataloageModel[]> json = response.body();
                    CataloageModel[] cataloageModels = json.getData();
                    DataVersionHelper.updateVersion(mContext, "cataloage_version", this.storeID, json.version);
                    int cataloageSize = cataloageModels.length;
                    Vector<ContentValues> cataloageVector = new Vector<>(cataloageSize);
                    for (CataloageModel catalog:cataloageModels) {
                        ContentValues cataloageValue = new ContentValues();
                        cataloageValue.put("name", catalog.getName());
                        cataloageValue.put("id_catalog", catalog.getId());
                        cataloageValue.put("id_store", this.storeID);
                        cataloageValue.put("cover", catalog.getCover());
                        cataloageVector.add(cataloageValue);
                    }
                    // INSERT catalog list
                    if ( cataloageVector.size() > 0 ) {
                        ContentValues[] cvArray = new ContentValues[cataloageVector.size()];
                        cataloageVector.toArray(cvArray);
                        int recordsDatbase = mContext.getContentResolver().bulkInsert(DbContract.CataloageEntry.CONTENT_URI, cvArray);

                        // Observers of the catalog URI are told only when rows were inserted, so
                        // an empty list on 200 clears the table without a notification.
                        if( recordsDatbase > 0 )
                            mContext.getContentResolver().notifyChange(DbContract.CataloageEntry.CONTENT_URI, null);
                    }
                    eventBus.post(new DownloadComplete("downloaded_cataloage"));
                break;
                case 304 :
                    eventBus.post(new DownloadComplete("content_not_changed"));
                break;
                case 404 :
                    // On 404 the store's rows are removed, and observers are notified only if at
                    // least one row was actually deleted.
                    if(this.delete() > 0) mContext.getContentResolver().notifyChange(DbContract.CataloageEntry.CONTENT_URI, null);
                    eventBus.post(new DownloadComplete("catalog_empty"));
                break;
                default:
                    // Any other body code shows the server's error text in a toast before the
                    // error event is posted.
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    eventBus.post(new DownloadComplete("eroare_cataloage"));
                break;
            }
        } else {
            // An error HTTP status or an empty body is reported as a NetworkError carrying the
            // inherited tag.
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
