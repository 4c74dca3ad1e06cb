/*
 * Downloads the full list of stores and rewrites the local stores table. start() sends the cached
 * version and runs one request at a time. On a 200 with items, onResponse deletes every store row
 * and inserts one row per store: address, coordinates, opening hours, contacts, manager, seven
 * timed schedule slots and disclaimers. It then saves the new version and posts downloaded_stores.
 * A 304 posts the same event without touching data, while an empty list or a 404 posts
 * no_stores_found.
 */
package ai.belreza.catalog.data.remote.sync;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.model.retrofit.Magazin;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.services.DownloadCompleteNotifier;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.events.NetworkError;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Response;

public class MagazineSync extends BaseSync<RestResponse<Magazin[]>> {

	public MagazineSync(Context context) {
		super(context);
		// -1 when no version has been stored yet
		Integer stored = DataVersionHelper.map != null ? DataVersionHelper.map.get("magazine_version") : null;
		// The version is read straight from the in-memory DataVersionHelper.map, so -1 is also
		// sent when that map has not been loaded.
		version = stored != null ? stored : -1;
	}

	@Override
	public void onResponse(Call<RestResponse<Magazin[]>> call, Response<RestResponse<Magazin[]>> response) {
		requestRunning = false;
		if (response.isSuccessful() && response.body() != null) {
			final RestResponse<Magazin[]> data = response.body();
			switch (data.code) {
				case 200:
					// request successful
					// branches
					final Magazin[] items = data.getData(); // get data from the received response
					final int len = items.length;
					if (len == 0) {
						// no branches found
						DownloadCompleteNotifier.post("no_stores_found", eventBus);
						// An empty list leaves the existing table untouched, because the delete
						// below is never reached.
						break;
					}

					// clear current data
					mContext.getContentResolver().delete(DbContract.StoresEntry.CONTENT_URI, null, null);
					// start storing data
					Vector<ContentValues> vector = new Vector<>(len);
					for (Magazin item : items) {
						ContentValues cv = new ContentValues();
						// The server's id is stored as _id, so local rows keep the server's store
						// ids.
						cv.put("_id", item.getId());
						cv.put("store_code", item.getCode());
						cv.put("name", item.getName());
						cv.put("adress", item.getAddress());
						// location
						cv.put("location_lat", item.getLatitude());
						cv.put("location_lng", item.getLongitude());
						// schedules
						cv.put("schedule_luni", item.getSchedule_1());
						cv.put("schedule_marti", item.getSchedule_2());
						cv.put("schedule_miercuri", item.getSchedule_3());
						cv.put("schedule_joi", item.getSchedule_4());
						cv.put("schedule_vineri", item.getSchedule_5());
						cv.put("schedule_sambata", item.getSchedule_6());
						cv.put("schedule_duminica", item.getSchedule_7());
						cv.put("schedule_special", item.getSchedule_8());

						cv.put("phone", item.getPhone());
						cv.put("fax", item.getFax());
						cv.put("email", item.getEmail());
						cv.put("image_promo", item.getImagePromo());
						cv.put("image_map", item.getImageMap());
						// manager name /image
						cv.put("manager_name", item.getManagerName());
						cv.put("manager_image", item.getManagerImage());
						// order and sorting of the item
						cv.put("sort", item.getSort());
						// schedule 1 start/end
						cv.put("schedule_1_start", item.getSchedule1Start());
						cv.put("schedule_1_end", item.getSchedule1End());
						// Each of the seven slots stores its start, its end and a boolean flag.
						cv.put("schedule_1_enabled", item.isSchedule1Enabled());
						// schedule 2 start/end
						cv.put("schedule_2_start", item.getSchedule2Start());
						cv.put("schedule_2_end", item.getSchedule2End());
						cv.put("schedule_2_enabled", item.isSchedule2Enabled());
						// schedule 3 start/end
						cv.put("schedule_3_start", item.getSchedule3Start());
						cv.put("schedule_3_end", item.getSchedule3End());
						cv.put("schedule_3_enabled", item.isSchedule3Enabled());
						// schedule 4 start/end
						cv.put("schedule_4_start", item.getSchedule4Start());
						cv.put("schedule_4_end", item.getSchedule4End());
						cv.put("schedule_4_enabled", item.isSchedule4Enabled());
						// schedule 5 start/end
						cv.put("schedule_5_start", item.getSchedule5Start());
						cv.put("schedule_5_end", item.getSchedule5End());
						cv.put("schedule_5_enabled", item.isSchedule5Enabled());
						// schedule 6 start/end
						cv.put("schedule_6_start", item.getSchedule6Start());
						cv.put("schedule_6_end", item.getSchedule6End());
						cv.put("schedule_6_enabled", item.isSchedule6Enabled());
						// schedule 7 start/end
						cv.put("schedule_7_start", item.getSchedule7Start());
						cv.put("schedule_7_end", item.getSchedule7End());
						cv.put("schedule_7_enabled", item.isSchedule7Enabled());

						// isEnabled is stored under click_collect_enabled.
						cv.put("click_collect_enabled", item.isEnabled());
						// disclaimer
						cv.put("disclaimer_on", item.getDisclaimerOn());
						cv.put("disclaimer_off", item.getDisclaimerOff());
						cv.put("disclaimer_op", item.getDisclaimerOP());
						cv.put("ore_pregatire_comanda", item.getOrePregatireComanda());
						// add to contentvalue vector
						vector.add(cv);
					}

					if (vector.size() > 0) {
						// copy ContentValues data to an array
						ContentValues[] values = new ContentValues[vector.size()];
						vector.toArray(values);
						// insert all local stores
						mContext.getContentResolver().bulkInsert(DbContract.StoresEntry.CONTENT_URI, values);
					}
					// store the version for use in the next loading
					DataVersionHelper.setVersion(mContext, "magazine_version", data.version);
					// send event to the listener
					DownloadCompleteNotifier.post("downloaded_stores", eventBus);
					break;
				case 304:
					// no branch has been changed; leave the old data
					DownloadCompleteNotifier.post("downloaded_stores", eventBus);
					break;
				case 404:
					DownloadCompleteNotifier.post("no_stores_found", eventBus);
					break;
				default: {
					Toast.makeText(mContext, data.getError(), Toast.LENGTH_SHORT).show();
					response.body().getError();
					// Any code other than 200, 304 and 404 shows the server's error text in a
					// toast, then posts eroare_magazine.
					DownloadCompleteNotifier.post("eroare_magazine", eventBus);
					break;
				}
			}
		} else {
			// data parsing error
			Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
			// Non-2xx status or missing body: listeners get a NetworkError carrying this sync's
			// tag.
			eventBus.post(new NetworkError("BadServerResponse", tag));
		}
	}

	public void start() {
		// Blocks a second request while one is running; onResponse clears the flag.
		if (!requestRunning) {
			requestRunning = true;
			// The call is kept in the inherited call field so the base class can reach it.
			call = client.magazine(version);
			call.enqueue(this);
		}
	}
}
