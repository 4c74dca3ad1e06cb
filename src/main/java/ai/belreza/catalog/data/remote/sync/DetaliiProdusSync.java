/*
 * Fetches the details of one product and stores them through Produs.saveToDb, or removes the
 * product locally when the server answers 404. productID must be set before a 404 arrives because
 * it selects what Produs.delete removes. Each handled body code posts a DownloadComplete, while an
 * error status or a missing body posts a NetworkError.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.retrofit.Produs;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.DownloadComplete;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

public class DetaliiProdusSync extends BaseSync<RestResponse<Produs[]>> {
    /**
     * Public and not set by the constructor; on 404 it is passed to Produs.delete together with
     * this class name.
     */
    public long productID;

    public DetaliiProdusSync(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Call<RestResponse<Produs[]>> call, Response<RestResponse<Produs[]>> response) {
        this.requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            switch (response.body().code) {
                case 200 :
                    // Only the first element is saved. A null or empty data list posts no event.
                    if ( response.body().getData() != null && response.body().getData().length > 0 ) {
                        response.body().getData()[0].saveToDb( mContext );
                        eventBus.post(new DownloadComplete("product_details_downloaded"));
                    }
                break;
                case 404 :
                    Produs.delete(mContext, productID, "DetaliiProdusSync");
                    eventBus.post(new DownloadComplete("product_details_not_found"));
                break;
                case 304 :
                    eventBus.post(new DownloadComplete("product_details_not_changed"));
                break;
                default:
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    // Any other body code shows the server's error text in a toast and posts a
                    // DownloadComplete rather than a failure event.
                    eventBus.post(new DownloadComplete("eroare_produse"));
                break;
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
