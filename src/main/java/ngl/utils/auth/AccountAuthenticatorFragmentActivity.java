/*
 * Holds the account-manager request that launched this activity. onCreate takes it from the
 * launching intent and marks it as continued, and finish reports it as canceled if it is still
 * held. A subclass that sets the field to null before finishing stops that cancel report.
 */
package ngl.utils.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AccountAuthenticatorFragmentActivity extends AppCompatActivity {
    public AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;

    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            // a still pending request is reported as canceled
            mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            // Clearing it stops a second finish call from reporting again.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent carries no response, so finish then only closes the activity.
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }
}
