/*
 * Downloads the subcategories of one category, or the top-level list when the id is 0 or less, and
 * stores them under that parent in the content provider. start(categoryID) sets the parent id,
 * extends the log tag and enqueues the request with the version saved for that parent. onResponse
 * then replaces the parent's rows on code 200 and saves the version. Each DownloadComplete it
 * posts carries the tag given to the constructor.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.Categorie;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.DownloadFailed;
import ai.belreza.catalog.events.NetworkError;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class CategoriesSync extends BaseSync<RestResponse<Categorie[]>> {
    public int categoryID;
    /**
     * Starts as the class name; each start() call appends the id in parentheses, e.g.
     * CategoriesSync(12), and this text prefixes Crashlytics log lines.
     */
    public String TAG = "CategoriesSync";

    public CategoriesSync(Context context, Object tag) {
        super(context);
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<RestResponse<Categorie[]>> call, Response<RestResponse<Categorie[]>> response) {
        this.requestRunning = false;
        if( response.isSuccessful() && response.body() !=null ) {
            switch( response.body().code ) {
                case 200 :
                    RestResponse<Categorie[]> json = response.body();
                    Categorie[] categorii = json.getData();
                    int categoriiCount = categorii.length;
                    // An empty list on 200 leaves the stored rows and the saved version unchanged
                    // and posts the same event as 404.
                    if ( categoriiCount == 0 )
                        eventBus.post(new DownloadComplete("no_category_found", tag));
                    else {
                        //delete old categories
                        String where = "parent = " + categoryID;
                        // All rows under this parent are removed first, so the parent ends up with
                        // exactly the downloaded list; no change notification is sent.
                        mContext.getContentResolver().delete( DbContract.CategoriesEntry.CONTENT_URI,
                            where, null);

                        Vector<ContentValues> categoriiVector = new Vector<>(categoriiCount);
                        for (Categorie categorie:categorii) {
                            ContentValues categorieValue = new ContentValues();
                            categorieValue.put("_id", categorie.getId());
                            categorieValue.put("name", categorie.getName());
                            categorieValue.put("image", categorie.getImage());
                            categorieValue.put("type", categorie.getType());
                            // The parent column comes from the requested id, not from the server's
                            // data.
                            categorieValue.put("parent", categoryID);
                            categorieValue.put("sort", categorie.getSort());
                            categorieValue.put("has_child", categorie.getHasChild());
                            categoriiVector.add(categorieValue);
                        }
                        // UPDATE categories list
                        if (categoriiVector.size() > 0) {
                            ContentValues[] cvArray = new ContentValues[categoriiVector.size()];
                            categoriiVector.toArray(cvArray);
                            mContext.getContentResolver().bulkInsert(DbContract.CategoriesEntry.CONTENT_URI, cvArray);
                        }
                        // The version is saved only after the rows are written, keyed by the
                        // parent id, and start() reads it back for the next request.
                        DataVersionHelper.updateVersion(mContext, "category_version", this.categoryID, json.version);
                        eventBus.post(new DownloadComplete("downloaded_categorii", tag));
                    }
                break;
                case 304 :
                    // On 304 the stored rows stay as they are, and the same event as a fresh
                    // download is posted.
                    eventBus.post(new DownloadComplete("downloaded_categorii", tag));
                break;
                case 404 :
                    eventBus.post(new DownloadComplete("no_category_found", tag));
                break;
                default:
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    // The error goes to Crashlytics with the id-bearing tag, and DownloadFailed is
                    // posted without the request tag.
                    FirebaseCrashlytics.getInstance().log(this.TAG + " " + response.body().getError());
                    eventBus.post(new DownloadFailed());
                break;
            }
        }
        else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }

    public void start(int categoryID) {
        this.categoryID = categoryID;
        // Example: with TAG "CategoriesSync" and id 12 this gives "CategoriesSync(12)"; a second
        // call appends again, giving "CategoriesSync(12)(12)".
        TAG = SyncTagBuilder.build(new StringBuilder(TAG).append("("), this.categoryID, ")");
        int version = DataVersionHelper.getVersion(mContext, "category_version", this.categoryID);
        // A positive id requests that category's children, and zero or a negative id requests the
        // root list; both replies come back to this object.
        if( this.categoryID > 0 )
            client.subcategoriiProduse(this.categoryID, version).enqueue(this);
        else
            client.categoriiProduse(version).enqueue(this);
    }
}
