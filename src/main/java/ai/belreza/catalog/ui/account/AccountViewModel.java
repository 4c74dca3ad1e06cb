package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.data.model.auth.KingfisherAttributes;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.ui.base.BaseViewModel;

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
}
