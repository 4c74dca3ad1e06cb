/*
 * Fetches Kingfisher attributes in a single request and hands the outcome to a KingfisherStatus
 * callback. onSuccess receives the body's attributes, and onFail covers a network failure, an HTTP
 * error or an empty body. requestRunning keeps startSync from sending a second request until a
 * response arrives.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.remote.response.KingfisherResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class KingfisherSync extends BaseSync<KingfisherResponse> {
	public KingfisherStatus callback;

	public KingfisherSync(Context context, KingfisherStatus callback) {
		super(context);
		this.callback = callback;
	}

	@Override
	public void onFailure(Call<KingfisherResponse> call, Throwable t) {
		// The base class handles the failure first, then the caller hears of it through onFail.
		super.onFailure(call, t);
		callback.onFail();
	}

	@Override
	public void onResponse(Call<KingfisherResponse> call, Response<KingfisherResponse> response) {
		requestRunning = false;
		if (response.isSuccessful() && response.body() != null) {
			callback.onSuccess(response.body().getAttributes());
		} else {
			Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
			callback.onFail();
		}
	}

	public void startSync() {
		// Repeated calls are ignored while a request is in flight; onResponse clears the flag.
		if (!requestRunning) {
			requestRunning = true;
			HashMap<String, String> map = new HashMap<>();
			map.put("Authorization", "Atmosphere atmosphere_app_id=YOUR_ATMOSPHERE_APP_ID");
			map.put("Accept", "application/vnd.api+json");
			call = client.kingfisher(map);
			call.enqueue(this);
		}
	}

	public interface KingfisherStatus {
		void onSuccess(KingfisherAttributes attributes);

		void onFail();
	}
}
