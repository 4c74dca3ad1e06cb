/*
 * Drives one form through three modes held in state: sign in, create an account and recover a
 * password. onClick looks at which button was tapped and at the current mode. It then either
 * reshapes the form for another mode, by showing or hiding fields and relabelling the buttons, or
 * validates the form and sends a request. Login and register calls are queued on the shared client
 * with mViewModel.sync as the callback, after status is set on the view model; onSuccess then
 * stores the token and activation flag and leaves the screen. Registration needs the attributes
 * that onCreateView requests and observes, and it refuses to send until they are present.
 */
package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.request.KingfisherAgreements;
import ai.belreza.catalog.data.remote.request.LoginRequest;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.databinding.FragmentLoginBinding;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.util.PrefUtils;
import ai.belreza.catalog.util.Utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;

import ngl.utils.AnalyticsManager;

@SuppressLint("MissingPermission")
public class LoginFragment extends AuthFragment {

    /**
     * Agreement list sent as the channels of a registration; it is read only when create account
     * is tapped, and whatever it holds then, null included, is sent.
     */
    public ArrayList<KingfisherAgreements.Agreement> agreements;
    /**
     * Read from the is_redirect argument and also passed to setupActionBar; when true, a
     * successful sign in pops back to the previous screen instead of opening the account screen.
     */
    public boolean isRedirect;
    public FragmentLoginBinding mBinding;

    // 1 = login, 2 = register, 3 = password recovery
    public int state = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TAG = "LoginFragment";
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.title_login));

        // Without arguments, isRedirect keeps its default of false.
        Bundle args = getArguments();
        if (args != null) {
            isRedirect = args.getBoolean("is_redirect");
        }
        AnalyticsManager.sendScreenView(requireContext(), "Autentificare");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        mBinding.executePendingBindings();

        setupActionBar(mBinding.getRoot(), isRedirect);

        mBinding.emailTil.requestFocus();

        mBinding.loginBt.setOnClickListener(this);
        mBinding.registerBt.setOnClickListener(this);
        mBinding.recoverBt.setOnClickListener(this);

        // The attributes requested here are read back from kingfisherAttributes when a
        // registration is submitted; if they have not arrived by then, registration is refused and
        // they are requested again.
        mViewModel.kingfisherAttributes.observe(getViewLifecycleOwner(), new UiCallback(this));
        mViewModel.requestKingfisherAttributes(requireContext());

        return mBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // The same buttons mean different things per mode: register_bt switches to registration
        // from sign in, submits in registration and asks for password recovery in recovery mode;
        // login_bt submits in sign in and otherwise returns to the sign in form.
        switch (v.getId()) {
            case R.id.register_bt:
                switch (state) {
                    // From sign in this only reshapes the form; no request is sent until the
                    // button is tapped again in registration mode.
                    case 1:
                        state = 2;
                        clearErrors();
                        setTitle(getString(R.string.title_register));
                        updateTitle();
                        mBinding.nameFields.setVisibility(View.VISIBLE);
                        mBinding.pwdTil.setVisibility(View.VISIBLE);
                        mBinding.pwd2Til.setVisibility(View.VISIBLE);
                        mBinding.phoneTil.setVisibility(View.VISIBLE);
                        mBinding.loginBt.setText(R.string.login_back);
                        mBinding.registerBt.setText(R.string.create_account);
                        mBinding.agreementsContainer.setVisibility(View.VISIBLE);
                        mBinding.recoverBt.setVisibility(View.VISIBLE);

                        mBinding.surnameTil.requestFocus();
                        break;
                    case 2:
                        AnalyticsManager.sendEvent("User account actions", "Tap", "Account Register", 0);
                        if (validateForm()) {
                            hideKeyboard();

                            // Without the attributes there are no version ids to send, so the
                            // request is skipped, the attributes are fetched again and an error is
                            // shown; the user must tap again once they have loaded.
                            if(mViewModel.kingfisherAttributes.getValue() == null) {
                                mViewModel.requestKingfisherAttributes(requireContext());
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.alert_error_title)
                                        .setMessage(R.string.alert_error_create_account_failed)
                                        .setPositiveButton(R.string.ok, null)
                                        .create().show();
                                break;
                            }

                            User user = new User();
                            user.setName(mBinding.nameEt.getText().toString());
                            user.setSurname(mBinding.surnameEt.getText().toString());
                            user.setEmail(mBinding.emailEt.getText().toString());
                            user.setTelefon(mBinding.phoneEt.getText().toString());
                            user.setPassword(mBinding.pwdEt.getText().toString());

                            //let's send all the agreements
                            KingfisherAgreements agreements = new KingfisherAgreements();
                            //channels
                            agreements.channelsVersionId = mViewModel.kingfisherAttributes.getValue().getChannelsVersionId();
                            agreements.privacyNoticeVersionId = mViewModel.kingfisherAttributes.getValue().getPrivacyNoticeVersionId();
                            // Version ids come from the loaded attributes and the channel list
                            // from the agreements field; all of it is attached to the user before
                            // toJson serializes it.
                            agreements.channels = this.agreements;

                            user.agreements = agreements;
                            // status is updated before the call is queued, and the response is
                            // handed to mViewModel.sync.
                            mViewModel.status.setValue(new Result<>(3));
                            BaseLiveDataSync.client.register(user.toJson()).enqueue(mViewModel.sync);
                        }
                        break;
                    case 3:
                        // In recovery mode validateForm checks only the email, so this request
                        // needs just that field.
                        if (validateForm()) {
                            hideKeyboard();
                            mViewModel.forgotPassword(mBinding.emailEt.getText().toString());
                        }
                        break;
                }
                break;

            case R.id.login_bt:
                // Only in sign in mode does this button submit; in the other two modes it is
                // labelled as a way back and restores the sign in form.
                if (state == 1) {
                    AnalyticsManager.sendEvent("User account actions", "Tap", "Account Login", 0);
                    if (validateForm()) {
                        hideKeyboard();
                        String email = mBinding.emailEt.getText().toString();
                        String password = mBinding.pwdEt.getText().toString();
                        mViewModel.status.setValue(new Result<>(3));
                        BaseLiveDataSync.client.login(new LoginRequest(email, password).toJson()).enqueue(mViewModel.sync);
                    }
                } else {
                    state = 1;
                    clearErrors();
                    setTitle(getString(R.string.title_login));
                    updateTitle();
                    mBinding.nameFields.setVisibility(View.GONE);
                    // The password field is shown again because recovery mode hides it.
                    mBinding.pwdTil.setVisibility(View.VISIBLE);
                    mBinding.pwd2Til.setVisibility(View.GONE);
                    mBinding.phoneTil.setVisibility(View.GONE);
                    mBinding.loginBt.setText(R.string.sign_in);
                    mBinding.registerBt.setText(R.string.register);
                    mBinding.agreementsContainer.setVisibility(View.GONE);
                    mBinding.recoverBt.setVisibility(View.VISIBLE);

                    mBinding.emailTil.requestFocus();
                }
                break;

            case R.id.recover_bt:
                // Recovery hides every field but the email and relabels register_bt as the submit
                // button for this mode.
                state = 3;
                clearErrors();
                setTitle(getString(R.string.title_recover));
                updateTitle();
                mBinding.nameFields.setVisibility(View.GONE);
                mBinding.pwdTil.setVisibility(View.GONE);
                mBinding.pwd2Til.setVisibility(View.GONE);
                mBinding.phoneTil.setVisibility(View.GONE);
                mBinding.agreementsContainer.setVisibility(View.GONE);
                mBinding.recoverBt.setVisibility(View.GONE);
                mBinding.loginBt.setText(R.string.login_back);
                mBinding.registerBt.setText(R.string.recover_pwd);

                mBinding.emailTil.requestFocus();
                break;
        }
    }

    @Override
    public void onSuccess(User user) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                .putString("token", user.getToken()).apply();
        PrefUtils.setIsActivated(requireContext(), user.isActivated);

        // isAdded guards the fragment manager call, which needs an attached fragment; a redirect
        // that succeeds after detaching falls through to changeFragment instead.
        if (isRedirect && isAdded()) {
            getParentFragmentManager().popBackStack();
        } else {
            changeFragment(new AccountFragment());
        }
    }

    /**
     * Called on every mode switch so errors from the previous mode's checks do not linger on
     * fields that are now hidden or no longer checked.
     */
    public final void clearErrors() {
        mBinding.emailTil.setError(null);
        mBinding.pwdTil.setError(null);
        mBinding.surnameTil.setError(null);
        mBinding.nameTil.setError(null);
        mBinding.phoneTil.setError(null);
        mBinding.pwd2Til.setError(null);
    }

    /**
     * Checks build on each other: recovery needs only the email, login adds the password, and
     * register adds surname, name, phone and the second password, which must match the first.
     * Every field is checked even after a failure, so all errors show at once, and fields that
     * pass have their error cleared.
     */
    public final boolean validateForm() {
        boolean valid = true;

        String email = mBinding.emailEt.getText().toString();
        if (!Utils.isValidEmail(email)) {
            mBinding.emailTil.setError("Invalid mail");
            valid = false;
        } else {
            mBinding.emailTil.setError(null);
        }

        if (state == 3)
            return valid;

        if (TextUtils.isEmpty(mBinding.pwdEt.getText())) {
            mBinding.pwdTil.setError("Required");
            valid = false;
        } else {
            mBinding.pwdTil.setError(null);
        }

        if (state == 1)
            return valid;

        if (TextUtils.isEmpty(mBinding.surnameEt.getText())) {
            mBinding.surnameTil.setError("Required");
            valid = false;
        } else {
            mBinding.surnameTil.setError(null);
        }

        if (TextUtils.isEmpty(mBinding.nameEt.getText())) {
            mBinding.nameTil.setError("Required");
            valid = false;
        } else {
            mBinding.nameTil.setError(null);
        }

        if (TextUtils.isEmpty(mBinding.phoneEt.getText())) {
            mBinding.phoneTil.setError("Required");
            valid = false;
        } else {
            mBinding.phoneTil.setError(null);
        }

        if (TextUtils.isEmpty(mBinding.pwd2Et.getText())) {
            mBinding.pwd2Til.setError("Required");
            valid = false;
        } else if (!mBinding.pwd2Et.getText().toString().equals(mBinding.pwdEt.getText().toString())) {
            mBinding.pwd2Til.setError("Passwords don't match");
            valid = false;
        } else {
            mBinding.pwd2Til.setError(null);
        }

        return valid;
    }
}
