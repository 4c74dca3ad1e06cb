/*
 * Handles the server's answer to the inspiration-moments request, which arrives as a RestResponse
 * holding one MomentInspiratie. On code 200 it empties both local tables and stores the banner
 * string in default shared preferences. It then flattens each category and its nested articles
 * into two ContentValues batches, bulk-inserts them and records the response version under
 * "mom_inspiratie_version". Code 304 only posts a notification event, and 404 first clears the
 * stored rows. Other codes, and unsuccessful or empty HTTP replies, show a toast and post an error
 * event.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.MomentInspiratie;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.events.NotificationEvent;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class MomInspiratieSync extends BaseSync<RestResponse<MomentInspiratie>> {

    public MomInspiratieSync(Context context) {
        super(context);
        // Reads the last saved version for id 0 into the inherited version field; the same key and
        // id are used when the version is updated after a full store, so both must stay in step.
        this.version = DataVersionHelper.getVersion(context,
                "mom_inspiratie_version", 0);
    }

    @Override
    public void onResponse(@NonNull Call<RestResponse<MomentInspiratie>> call,
                           @NonNull Response<RestResponse<MomentInspiratie>> response) {
        // Cleared first, so it is reset on every path, including the early return in the default
        // case.
        requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            String errMessage;
            // The HTTP call can succeed while the body's own code reports the outcome, so this
            // code, not the HTTP status, picks the branch.
            switch (response.body().code) {
                case 200:
                    // Both tables are emptied before the new data goes in, so the stored set is
                    // replaced rather than merged.
                    delete();
                    RestResponse<MomentInspiratie> restResponse = response.body();
                    MomentInspiratie momentInspiratie = restResponse.getData();
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                    sharedPref.edit().putString("minspiratie_banner", momentInspiratie.getBanner()).apply();
                    MomentInspiratie.Categorie[] categorii = momentInspiratie.getCategorii();
                    // Categories size the first vector exactly; articles have no known total until
                    // each category's list is walked.
                    Vector<ContentValues> vectorCategories = new Vector<>(categorii.length);
                    Vector<ContentValues> vectorArticole = new Vector<>();
                    for (MomentInspiratie.Categorie categ : categorii) {
                        ContentValues values = new ContentValues();
                        values.put("id_categ", categ.getId());
                        values.put("title", categ.getTitle());
                        values.put("subtitle", categ.getSubtitle());
                        values.put("image", categ.getImage());
                        values.put("htag", categ.getHtag());
                        vectorCategories.add(values);
                        for (MomentInspiratie.Articol articol : categ.getArticole()) {
                            ContentValues values2 = new ContentValues();
                            values2.put("id_articol", articol.getId());
                            // Each article row carries its parent category id, the only link
                            // between the two tables.
                            values2.put("id_categ", categ.getId());
                            values2.put("title", articol.getTitle());
                            values2.put("image", articol.getImage());
                            values2.put("htag", articol.getHtag());
                            values2.put("url", articol.getUrl());
                            vectorArticole.add(values2);
                        }
                    }
                    // Empty batches are skipped, so a payload with no categories leaves both
                    // tables empty after the delete above.
                    if (vectorCategories.size() > 0) {
                        ContentValues[] cvArray = new ContentValues[vectorCategories.size()];
                        vectorCategories.toArray(cvArray);
                        mContext.getContentResolver().bulkInsert(DbContract.MomInspCategEntry.CONTENT_URI, cvArray);
                    }
                    if (vectorArticole.size() > 0) {
                        ContentValues[] cvArray = new ContentValues[vectorArticole.size()];
                        vectorArticole.toArray(cvArray);
                        mContext.getContentResolver().bulkInsert(DbContract.MomInspArticolEntry.CONTENT_URI, cvArray);
                    }
                    // Saved only after both inserts, so if an insert throws, the old version stays
                    // and the next request asks again.
                    DataVersionHelper.updateVersion(mContext,
                            "mom_inspiratie_version", 0, restResponse.version);
                    break;

                case 304:
                    eventBus.post(new NotificationEvent("content_not_changed"));
                    break;

                case 404:
                    // Listeners are notified only when rows were actually removed; the count
                    // covers both tables but only the category URI is notified.
                    if (delete() > 0)
                        mContext.getContentResolver().notifyChange(DbContract.MomInspCategEntry.CONTENT_URI, null);
                    eventBus.post(new NotificationEvent("no_category_found"));
                    break;

                default:
                    // Unlike the 200 branch, the stored rows and version are left as they were.
                    errMessage = response.body().getError();
                    Toast.makeText(mContext, errMessage, Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().log("MomInspiratieSync" + " " + response.body().getError());
                    eventBus.post(new NotificationEvent("eroare_categorii_last_stock"));
                    return;
            }
        } else {
            // An HTTP error or a missing body lands here; the posted event carries the inherited
            // tag along with the error name.
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }

    /**
     * Deletes every row in both inspiration tables with no selection and returns the summed count,
     * which the 404 branch uses to decide whether to notify.
     */
    public final int delete() {
        int out = mContext.getContentResolver().delete(DbContract.MomInspCategEntry.CONTENT_URI, null, null);
        out += mContext.getContentResolver().delete(DbContract.MomInspArticolEntry.CONTENT_URI, null, null);
        return out;
    }

}
