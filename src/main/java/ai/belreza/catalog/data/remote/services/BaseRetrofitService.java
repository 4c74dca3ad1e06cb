/*
 * Base for started services that run one Retrofit call at a time and act as its callback. A
 * subclass builds call from client, sets requestRunning, enqueues the call with itself and handles
 * onResponse. Cancelling a pending call on destroy and turning failures into NetworkError events
 * on the default EventBus, tagged with the subclass's simple name, are shared here.
 */
package ai.belreza.catalog.data.remote.services;

import ai.belreza.catalog.data.remote.RestClient;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.NetworkError;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class BaseRetrofitService<D> extends Service implements Callback<D> {
    public RestClient client = BaseSync.getClient();
    public Call<D> call;
    public EventBus eventBus;
    public boolean requestRunning = false;
    public Object tag;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = EventBus.getDefault();
    }

    @Override
    public void onDestroy() {
        if (requestRunning) {
            call.request().url().url().toString();
            // Retrofit reports a cancelled call through onFailure with isCanceled set, and that
            // branch posts no event.
            call.cancel();
            requestRunning = false;
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(Call<D> call, Throwable t) {
        requestRunning = false;
        tag = getClass().getSimpleName();
        call.request().url().url().toString();
        if (call.isCanceled()) {
            t.toString();
        } else {
            t.toString();
            FirebaseCrashlytics.getInstance().recordException(t);
            // SocketTimeoutException is itself an IOException, so it must be tested first or
            // timeouts would be reported as NoConnectionError.
            if (t instanceof SocketTimeoutException) {
                eventBus.post(new NetworkError("TimeoutError", tag));
            } else if (t instanceof IOException) {
                eventBus.post(new NetworkError("NoConnectionError", tag));
            } else {
                eventBus.post(new NetworkError("BadServerResponse", tag));
                // Only this branch stops the service; after a timeout or a lost connection it
                // keeps running.
                stopSelf();
            }
        }
    }
}
