/*
 * Base Retrofit callback that reports request failures through a LiveData of Result rather than
 * through events, leaving onResponse to subclasses. On a failure that was not a cancellation, it
 * logs the request URL and the exception to Crashlytics and sets status to a Result built from a
 * numeric code chosen by the exception type. Canceled calls change nothing.
 */
package ai.belreza.catalog.data.remote.sync.base;

import ai.belreza.catalog.data.remote.RestClient;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.ServiceGenerator;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BaseLiveDataSync <D, S> implements Callback <D> {
    /**
     * Built once when the class loads and shared by every subclass instance.
     */
    public static RestClient client = ServiceGenerator.createService(RestClient.class);
    public String TAG;
    public Context mContext;

    /**
     * This class only ever sets failure codes here; any success value has to come from a subclass.
     */
    public MutableLiveData<Result<S>> status = new MutableLiveData<>();

    public BaseLiveDataSync(Context context) {
        this.mContext = context;
        this.TAG = getClass().getSimpleName();
    }

    @Override
    public void onFailure(Call<D> call, Throwable throwable) {
        // A canceled call is neither logged nor reported, so cancelling leaves status untouched.
        if(call.isCanceled()){
            throwable.toString();
        }
        else {
            throwable.toString();
            call.request().url().url().toString();
            FirebaseCrashlytics.getInstance().log(TAG + ": " + call.request().url().url());
            FirebaseCrashlytics.getInstance().recordException(throwable);

            // SocketTimeoutException extends IOException, so it must be tested first to get code
            // 10 instead of 9; LiveData.setValue must run on the main thread.
            if (throwable instanceof SocketTimeoutException) {
                status.setValue(new Result<S>(10));
            } else if (throwable instanceof IOException) {
                status.setValue(new Result<S>(9));
            } else {
                status.setValue(new Result<S>(11));
            }
        }
    }
}
