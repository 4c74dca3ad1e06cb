/*
 * Reports the outcome of an account sync request to the cart screen. Success sets the flag that
 * makes the fragment's onResume check activation later, then shows a check-mail alert; failure
 * shows a connection error.
 */
package ai.belreza.catalog.ui.clickCollect;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.util.PrefUtils;

import android.app.AlertDialog;
import android.content.Context;

public class ClickCollectSyncStatus implements AccountLiveDataSync.SyncStatus {
    private final ClickCollectFragment fragment;
    // The answer can come after the user has left the cart: the flag is still kept, the dialogs
    // are shown only while the fragment is added.
    private final Context context;

    public ClickCollectSyncStatus(ClickCollectFragment fragment) {
        this.fragment = fragment;
        // requireContext throws if the fragment is not attached, so this object must be built
        // while it is attached.
        this.context = fragment.requireContext().getApplicationContext();
    }

    @Override
    public void onFail() {
        if (!fragment.isAdded()) return;
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.alert_error_title)
                .setMessage(R.string.server_connection_error)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void onSuccess() {
        // Written before the isAdded check, so the activation check still happens after the user
        // returns.
        PrefUtils.setShouldCheckActivation(context, true);
        if (!fragment.isAdded()) return;
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.alert_verifica_mail_title)
                .setMessage(R.string.alert_verifica_mail_body)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }
}
