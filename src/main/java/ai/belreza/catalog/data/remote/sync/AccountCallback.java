/*
 * Turns the outcome of a Retrofit call returning BaseResponse into a Result on the owning
 * AccountLiveDataSync's status. A transport failure and an unsuccessful or body-less response both
 * set code 11, while the body's own code picks among the other Results.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Publishes the outcome of an account request on the owner's status.
public class AccountCallback implements Callback<BaseResponse> {
    public final AccountLiveDataSync owner;

    public AccountCallback(AccountLiveDataSync owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        this.owner.status.setValue(new Result<>(11));
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            BaseResponse baseResponse = response.body();
            switch (baseResponse.code) {
                case 200:
                    this.owner.status.setValue(new Result<>(6));
                break;
                case 404:
                    this.owner.status.setValue(new Result<>(4));
                break;
                default:
                    // Any body code other than 200 or 404, other 2xx values included, sets code 7
                    // together with the body's error text.
                    this.owner.status.setValue(new Result<>(7, baseResponse.getError()));
                break;
            }
        } else {
            this.owner.status.setValue(new Result<>(11));
        }
    }
}
