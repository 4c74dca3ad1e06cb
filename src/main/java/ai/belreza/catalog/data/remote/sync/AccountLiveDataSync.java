/*
 * Handles account requests in two ways. As the callback for a RestResponse<User> call, it sets a
 * Result on the inherited status that carries the User on body code 200 and the error text
 * otherwise. sendActivation sends the stored user token through the client and reports back to a
 * caller-supplied SyncStatus through StatusCallback.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.data.model.auth.TokenRequest;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.response.BaseResponse;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.util.PrefUtils;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLiveDataSync extends BaseLiveDataSync<RestResponse<User>, User>  {

    public AccountLiveDataSync(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Call<RestResponse<User>> call, Response<RestResponse<User>> response) {
        // An error HTTP status and a missing body are not told apart; both end in code 11, and the
        // body's code is read only once both checks pass.
        if (response.isSuccessful() && response.body() != null) {
            switch (response.body().code) {
                case 200:
                    status.setValue(new Result<>(1, response.body().getData()));
                break;
                default:
                    status.setValue(new Result<>(7, response.body().getError()));
                break;
            }
        } else {
            status.setValue(new Result<>(11));
        }
    }

    public void sendActivation( SyncStatus callback){
        // The token is read from preferences when this runs, so the request carries whatever token
        // is stored at that moment.
        client.sendActivation(new TokenRequest(PrefUtils.getUserToken(mContext)).toJson()).enqueue(
            new StatusCallback(callback)
        );
    }

    /**
     * Reports a BaseResponse call to a SyncStatus; the activation link uses it too.
     */
    public static class StatusCallback implements Callback<BaseResponse> {
        private final SyncStatus callback;

        public StatusCallback(SyncStatus callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            // Only a successful HTTP response whose body code is 200 counts as success; an error
            // status, a missing body, any other body code or a transport failure each end in
            // onFail.
            if (response.isSuccessful() && response.body() != null) {
                switch (response.body().code) {
                    case 200:
                        callback.onSuccess();
                    break;
                    default:
                        callback.onFail();
                    break;
                }
            } else {
                callback.onFail();
            }
        }
        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            callback.onFail();
        }
    }

    /**
     * Callers get a plain success or failure, with no payload or error text.
     */
    public interface SyncStatus{
        void onSuccess();
        void onFail();
    }

}
