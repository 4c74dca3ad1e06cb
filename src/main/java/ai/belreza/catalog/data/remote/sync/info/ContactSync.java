/*
 * Copies contact details from a versioned REST response into default shared preferences and
 * announces the outcome on the event bus. The constructor loads the last known contact_version
 * into version, or -1 if none is stored. onResponse branches on the body's code: 200 saves the new
 * version and each contact field and posts "ContactSync", 304 posts "content_not_changed", and any
 * other code toasts the server's error and posts an error tag. An HTTP failure or empty body posts
 * a BadServerResponse NetworkError.
 */
package ai.belreza.catalog.data.remote.sync.info;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.DataVersionHelper;
import ai.belreza.catalog.data.model.retrofit.Contact;
import ai.belreza.catalog.data.remote.response.RestResponse;
import ai.belreza.catalog.data.remote.services.DownloadCompleteNotifier;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.data.remote.sync.geosync.PreferenceStringSaver;
import ai.belreza.catalog.events.NetworkError;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

public class ContactSync extends BaseSync<RestResponse<Contact>> {

    public ContactSync(Context context) {
        super(context);
        int contactVersion = -1;
        try {
            // A missing key yields null, and intValue then throws NullPointerException, which the
            // catch turns into -1; a null map is caught the same way.
            contactVersion = DataVersionHelper.map.get("contact_version").intValue();
        } catch (NullPointerException e) {
            // keeps -1 when no version is known
        }
        this.version = contactVersion;
    }

    @Override
    public void onResponse(Call<RestResponse<Contact>> call, Response<RestResponse<Contact>> response) {
        requestRunning = false;
        if(response.isSuccessful() && response.body() != null) {
            switch (response.body().code) {
                case 200:
                    // The version is saved before the null-data check, so a 200 with no data still
                    // advances it and posts the same completion event.
                    DataVersionHelper.setVersion(mContext, "contact_version", response.body().version);
                    Contact contact = response.body().getData();
                    if (contact != null) {
                        // Each field is a separate apply, and field values go to putString as they
                        // are, null included.
                        PreferenceStringSaver.save(mContext, "contact_address", contact.address);
                        PreferenceStringSaver.save(mContext, "contact_phone", contact.phone);
                        PreferenceStringSaver.save(mContext, "contact_cif", contact.cif);
                        PreferenceStringSaver.save(mContext, "contact_registru_comert", contact.registrulComertului);
                        PreferenceStringSaver.save(mContext, "contact_bank_name", contact.bankName);
                        PreferenceStringSaver.save(mContext, "contact_bank_account", contact.bankAccount);
                        PreferenceStringSaver.save(mContext, "contact_email", contact.email);
                        PreferenceStringSaver.save(mContext, "contact_call_center", contact.callCenter);
                        DownloadCompleteNotifier.post("ContactSync", eventBus);
                    } else DownloadCompleteNotifier.post("ContactSync", eventBus);
                    break;

                // The server reports no change: nothing is written and the stored version stays as
                // it was.
                case 304:
                    DownloadCompleteNotifier.post("content_not_changed", eventBus);
                    break;
                default:
                    // This branch posts a completion-style event with an error tag, not a
                    // NetworkError, so bus listeners must check the tag.
                    Toast.makeText(mContext, response.body().getError(), Toast.LENGTH_SHORT).show();
                    response.body().getError();
                    DownloadCompleteNotifier.post("eroare_no_arivaje", eventBus);
                    break;
            }
        } else {
            Toast.makeText(mContext, R.string.json_null, Toast.LENGTH_SHORT).show();
            eventBus.post(new NetworkError("BadServerResponse", tag));
        }
    }
}
