package ai.belreza.catalog.data.remote;

import ai.belreza.catalog.BuildConfig;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST clients. The system property "catalog.server" (e.g. http://127.0.0.1:8080/)
 * replaces the base URL and sends the outside services' absolute URLs to the same server.
 * Answers are delivered on the main thread, as Retrofit does on a device (off Dalvik it would not).
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        String server = System.getProperty("catalog.server");
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (server != null) {
            HttpUrl target = HttpUrl.get(server);
            http.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build()));
        }
        return new Retrofit.Builder()
                .baseUrl(server != null ? server : BuildConfig.BASE_URL)
                .client(http.build())
                // Callbacks touch views and LiveData: the main thread, as Retrofit picks on a device
                // (it does not take Robolectric's JVM for Android).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
