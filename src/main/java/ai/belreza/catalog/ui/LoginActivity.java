/*
 * Hosts the login fragment inside an account-authenticator activity, passing "is_authenticator"
 * set to true as its argument. The fragment is added only on first creation, because on recreation
 * the fragment manager restores it. Finishing applies a fade-out transition.
 */
package ai.belreza.catalog.ui;

import ai.belreza.catalog.R;
import ai.belreza.catalog.ui.account.LoginFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ngl.utils.auth.AccountAuthenticatorFragmentActivity;

public class LoginActivity extends AccountAuthenticatorFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = new LoginFragment();
            Bundle args = new Bundle();
            args.putBoolean("is_authenticator", true);
            fragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, null)
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_activity);
    }

}
