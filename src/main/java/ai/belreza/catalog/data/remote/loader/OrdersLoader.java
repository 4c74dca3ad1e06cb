/*
 * Fetches orders synchronously on the loader's background thread by sending the request's JSON
 * text through BaseSync's client, then hands the order array to the loader's callbacks.
 */
package ai.belreza.catalog.data.remote.loader;

import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.data.remote.request.OrdersRequest;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.io.IOException;

import retrofit2.Response;

/**
 * Loads the account's orders of one type from the server; null when the call fails.
 */
public class OrdersLoader extends AsyncTaskLoader<Order[]> {
    private final OrdersRequest request;

    public OrdersLoader(Context context, OrdersRequest request) {
        super(context);
        this.request = request;
    }

    @Override
    protected void onStartLoading() {
        // Reloads on every start instead of returning an earlier result, because no result is
        // cached.
        forceLoad();
    }

    @Override
    public Order[] loadInBackground() {
        try {
            Response<RestResponse<Order[]>> response = BaseSync.getClient().getOrders(request.toJson()).execute();
            // Retrofit's body() is null for an unsuccessful HTTP status, and that case also yields
            // null.
            return response.body() != null ? response.body().getData() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
