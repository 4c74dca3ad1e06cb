package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.sync.AccountCallback;
import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.data.remote.sync.KingfisherSync;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.ui.base.BaseViewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * Shared by the account fragments through the activity scope. user is the cached profile; tempUser
 * holds profile edits sent but not yet confirmed.
 */
public class AccountViewModel extends BaseViewModel<User> {
    public User tempUser;
    public User user;
    public final MutableLiveData<KingfisherAttributes> kingfisherAttributes;
    public AccountLiveDataSync sync;

    {
        kingfisherAttributes = new MutableLiveData<>();
    }

    public void goIdle() {
        // A new result object is set each time to reset the status
        status.setValue(new Result<>(2));
    }

    /**
     * Fetches the consent texts and versions; a success lands in kingfisherAttributes.
     */
    public void requestKingfisherAttributes(Context context) {
        new KingfisherSync(context, new KingfisherStatusListener(this)).startSync();
    }

    /**
     * Sends the password reset mail. The outcome arrives on sync's status as 6, 4, 7 or 11.
     */
    public void forgotPassword(String email) {
        User user = new User();
        user.setEmail(email);
        status.setValue(new Result<>(3));
        BaseLiveDataSync.client.reset(user.toJson()).enqueue(new AccountCallback(sync));
    }
}
