/*
 * Copies the homepage banner image and URL from a versioned REST response into default shared
 * preferences, then posts "homepage" on the event bus. The constructor reads homepage_version into
 * version, falling back to -1. A 200 saves the new version and the data, 304 posts
 * "content_not_changed", and other codes toast the server error. An HTTP failure or empty body
 * yields a BadServerResponse NetworkError.
 */
package ai.belreza.catalog.data.remote.sync.info;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.model.retrofit.HomepageData;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.services.DownloadCompleteNotifier;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.PreferenceStringSaver;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

public class HomepageSync extends BaseSync<RestResponse<HomepageData>> {

    public HomepageSync(Context context) {
        super(context);
        int homepageVersion = -1;
        try {
            // A null entry or null map throws NullPointerException on intValue; the catch keeps
            // -1.
            homepageVersion = DataVersionHelper.map.get("homepage_version").intValue();
        } catch (NullPointerException e) {
            // keeps -1 when no version is known
        }
        this.version = homepageVersion;
    }

    @Override
    public void onResponse(Call<RestResponse<HomepageData>> call, Response<RestResponse<HomepageData>> response) {
        requestRunning = false;
        if(response.isSuccessful() && response.body() != null) {
            switch (response.body().code) {
                case 200:
                    // The version advances even when the data turns out to be null, and both paths
                    // post "homepage".
                    DataVersionHelper.setVersion(mContext, "homepage_version", response.body().version);
                    HomepageData data = response.body().getData();
                    if (data != null) {
                        PreferenceStringSaver.save(mContext, "homepage_banner_image", data.getImage());
                        PreferenceStringSaver.save(mContext, "homepage_banner_url", data.getURL());
                        DownloadCompleteNotifier.post("homepage", eventBus);
                    } else DownloadCompleteNotifier.post("homepage", eventBus);
                    break;

                case 304:
                    // Nothing is stored on 304, so banner values from the earlier sync stay in
                    // place.
                    DownloadCompleteNotifier.post("content_not_changed", eventBus);
                    break;
                default:
                    // The default branch posts the same error tag used by the other info syncs, so
                    // listeners cannot tell from the tag alone which sync failed.
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    response.body().getError();
                    DownloadCompleteNotifier.post("eroare_no_arivaje", eventBus);
                    break;
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
