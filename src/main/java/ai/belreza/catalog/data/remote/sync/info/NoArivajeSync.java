/*
 * Stores the title, body and image of an empty-state message from a versioned REST response in
 * default shared preferences and posts "NoArivajeSync" when done. The constructor loads
 * no_arivaje_version into version, or -1 if none is stored. The code field picks the branch: 200
 * saves the version and data, 304 signals no change, and others toast the error and post
 * "eroare_no_arivaje". An HTTP failure or empty body posts a BadServerResponse NetworkError.
 */
package ai.belreza.catalog.data.remote.sync.info;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.model.retrofit.EmptyList;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.services.DownloadCompleteNotifier;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.PreferenceStringSaver;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

public class NoArivajeSync extends BaseSync<RestResponse<EmptyList>> {

    public NoArivajeSync(Context context) {
        super(context);
        // -1 when no version has been stored yet
        Integer stored = DataVersionHelper.map.get("no_arivaje_version");
        // A null check with auto-unboxing replaces the try/catch used elsewhere; this needs
        // DataVersionHelper.map itself to be non-null, since nothing catches a failure there.
        this.version = stored != null ? stored : -1;
    }

    @Override
    public void onResponse(Call<RestResponse<EmptyList>> call, Response<RestResponse<EmptyList>> response) {
        requestRunning = false;
        if(response.isSuccessful() && response.body() != null) {
            switch (response.body().code) {
                case 200:
                    // The version is stored before the data check, so a 200 without data still
                    // counts as current.
                    DataVersionHelper.setVersion(mContext, "no_arivaje_version", response.body().version);
                    EmptyList data = response.body().getData();
                    if (data != null) {
                        PreferenceStringSaver.save(mContext, "no_arivaje_title", data.getTitle());
                        PreferenceStringSaver.save(mContext, "no_arivaje_body", data.getBody());
                        PreferenceStringSaver.save(mContext, "no_arivaje_image", data.getImage());

                        // Both the data and no-data paths post the same event, so a listener
                        // cannot tell whether anything was stored.
                        DownloadCompleteNotifier.post("NoArivajeSync", eventBus);
                    } else {
                        DownloadCompleteNotifier.post("NoArivajeSync", eventBus);
                    }
                    break;

                case 304:
                    DownloadCompleteNotifier.post("content_not_changed", eventBus);
                    break;
                default:
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    response.body().getError();
                    // The error tag matches ContactSync and HomepageSync, so it does not identify
                    // which request failed.
                    DownloadCompleteNotifier.post("eroare_no_arivaje", eventBus);
                    break;
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
