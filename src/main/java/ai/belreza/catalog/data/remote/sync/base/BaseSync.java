/*
 * Base Retrofit callback for the event-bus syncs: subclasses implement onResponse, fill in version
 * and clear requestRunning themselves, while failures are handled here. onFailure clears
 * requestRunning, sets tag to the subclass's simple name, logs the URL and exception to
 * Crashlytics, and posts a NetworkError on the default EventBus whose kind depends on the
 * exception type. Canceled calls post nothing. The static client is shared by all syncs.
 */
package ai.belreza.catalog.data.remote.sync.base;

import ai.belreza.catalog.data.remote.RestClient;
import ai.belreza.catalog.data.remote.ServiceGenerator;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BaseSync <D> implements Callback <D> {
    public static RestClient client = ServiceGenerator.createService(RestClient.class);
    public Context mContext;
    public EventBus eventBus;

    /**
     * Set false in the constructor and in onFailure; subclasses clear it at the start of
     * onResponse.
     */
    public boolean requestRunning;
    /**
     * Filled by subclass constructors from DataVersionHelper, with -1 when no version is stored.
     */
    public int version;

    /**
     * Assigned only in onFailure, to the subclass's simple name, and null before the first
     * failure.
     */
    public Object tag;
    public Call<D> call;


    public BaseSync(Context context) {
        this.requestRunning = false;
        this.mContext = context;

        this.eventBus = EventBus.getDefault();
    }

    /**
     * Recreates the client only if the static field has been set to null; otherwise it returns the
     * instance made at class load.
     */
    public static RestClient getClient() {
        if(client == null){
            client = ServiceGenerator.createService(RestClient.class);
        }
        return client;
    }

    @Override
    public void onFailure(Call<D> call, Throwable throwable) {
        requestRunning = false;
        tag = getClass().getSimpleName();
        if(call.isCanceled()){
            throwable.toString();
        }
        else {
            throwable.toString();
            call.request().url().url().toString();
            FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ": " + call.request().url().url());
            FirebaseCrashlytics.getInstance().recordException(throwable);

            // Timeout is checked before IOException because it is a subclass of it.
            if (throwable instanceof SocketTimeoutException) {
                eventBus.post(new NetworkError("TimeoutError", tag));
            } else if (throwable instanceof IOException) {
                eventBus.post(new NetworkError("NoConnectionError", tag));
            } else {
                eventBus.post(new NetworkError("BadServerResponse", tag));
                // Only the bad-server branch shows a toast, using the exception's localized
                // message.
                Toast.makeText(mContext, throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
