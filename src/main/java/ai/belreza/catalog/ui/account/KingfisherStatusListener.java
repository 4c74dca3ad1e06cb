/*
 * Receives the outcome of the KingfisherSync started by
 * AccountViewModel.requestKingfisherAttributes. A success is posted to the view model's
 * kingfisherAttributes for observers; a failure is only logged to Crashlytics.
 */
package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.remote.sync.KingfisherSync;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class KingfisherStatusListener implements KingfisherSync.KingfisherStatus {
    private final AccountViewModel viewModel;

    public KingfisherStatusListener(AccountViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFail() {
        FirebaseCrashlytics.getInstance().log(viewModel.TAG + " kingfisher failed");
    }

    @Override
    public void onSuccess(KingfisherAttributes data) {
        // setValue must be called on the main thread.
        viewModel.kingfisherAttributes.setValue(data);
    }
}
