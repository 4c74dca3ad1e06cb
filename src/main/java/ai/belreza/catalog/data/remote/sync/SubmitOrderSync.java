/*
 * Sends an order and reports the result through an OrderStatus callback. On code 200 it empties
 * the cart table, notifies a change when any rows were removed, and calls onSuccess. Any other
 * outcome, including a transport failure, calls onFail with a message. Failure reporting casts the
 * callback to BaseSubmitOrder, since OrderStatus only declares onSuccess, so the callback passed
 * in must be one.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.request.SubmitOrderRequest;
import ai.belreza.catalog.data.remote.response.BaseResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.NetworkError;
import ai.belreza.catalog.ui.clickCollect.BaseSubmitOrder;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ngl.utils.AnalyticsManager;

import retrofit2.Call;
import retrofit2.Response;

public class SubmitOrderSync extends BaseSync<BaseResponse> {

    public SubmitOrderRequest request;
    public OrderStatus callback;

    public SubmitOrderSync(Context context, SubmitOrderRequest request, OrderStatus callback) {
        super(context);
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable e) {
        // Runs the base handling first, then tells the screen with a fixed message and logs an
        // analytics event.
        super.onFailure(call, e);
        ((BaseSubmitOrder) callback).onFail("Eroare trimitere");
        AnalyticsManager.sendEvent("Error", "submit order", "Error submitting order", 0L);
    }

    @Override
    public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
        requestRunning = false;
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().code == 200) {
                // The order went through, so the cart is emptied
                if (mContext.getContentResolver().delete(DbContract.CartEntry.CONTENT_URI, null, null) > 0)
                    ContentResolverHelper.notifyContentChanged(mContext);
                // Called after the cart is cleared, so the callback sees an empty cart.
                callback.onSuccess();
            } else {
                ((BaseSubmitOrder) callback).onFail(response.body().getError());
                response.body().getError();
            }
        } else {
            // The screen is told too, so its progress dialog ends and the user sees the failure.
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
            ((BaseSubmitOrder) callback).onFail(mContext.getString(R.string.json_null));
        }
    }

    /**
     * Only the success case is declared here; failures go through the BaseSubmitOrder cast.
     */
    public interface OrderStatus {
        void onSuccess();
    }
}
