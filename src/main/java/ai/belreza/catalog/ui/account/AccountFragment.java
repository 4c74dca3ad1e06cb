/*
 * Lets the signed-in user view and edit their profile, change the password, resend the activation
 * mail and log out. onCreateView wires the clickable views to onClick and calls showProfile, which
 * fills the form from the view model's cached user or starts a profile request through refresh.
 * Requests are enqueued on mViewModel.sync, whose status AuthFragment forwards into
 * mViewModel.status; on a success it calls onSuccess here. Profile edits wait in
 * mViewModel.tempUser until a success without a user copies them into mViewModel.user. Two text
 * watchers enable the save buttons only while the profile differs from the cached one or both
 * passwords match.
 */
package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.auth.TokenRequest;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.databinding.FragmentAccountBinding;
import ai.belreza.catalog.ui.account.orders.OrdersFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ngl.utils.AnalyticsManager;

public class AccountFragment extends AuthFragment {
    /**
     * Set in onCreateView; onClick and both watchers read it, so they assume the view has been
     * created.
     */
    public FragmentAccountBinding mBinding;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adrese_livrare:
            case R.id.adrese_facturare:
                Toast.makeText(requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show();
                break;
            case R.id.comenzi_desfasurare:
                // Each order row opens OrdersFragment with its own number: 1, 2 or 3.
                openFragment(OrdersFragment.newInstance(1));
                break;
            case R.id.comenzi_anterioare:
                openFragment(OrdersFragment.newInstance(2));
                break;
            case R.id.comenzi_anulate:
                openFragment(OrdersFragment.newInstance(3));
                break;
            case R.id.save_profile_bt:
                hideKeyboard();
                // All three checks run even after one fails, so every empty field shows its error
                // at once, and a filled field loses an error left from an earlier tap.
                boolean noErrors = true;

                if (TextFields.isEmpty(mBinding.surnameEt)) {
                    mBinding.surnameTil.setError("Required");
                    noErrors = false;
                } else {
                    mBinding.surnameTil.setError(null);
                }

                if (TextFields.isEmpty(mBinding.nameEt)) {
                    mBinding.nameTil.setError("Required");
                    noErrors = false;
                } else {
                    mBinding.nameTil.setError(null);
                }

                if (TextFields.isEmpty(mBinding.phoneEt)) {
                    mBinding.phoneTil.setError("Required");
                    noErrors = false;
                } else {
                    mBinding.phoneTil.setError(null);
                }

                if (noErrors) {
                    // Stays disabled until profileTextWatcher sees text that differs from the
                    // cached user again.
                    mBinding.saveProfileBt.setEnabled(false);
                    Context context = getActivity();
                    // The edits are kept in tempUser rather than in user, so the cached profile
                    // only changes once the server reports success with no user.
                    mViewModel.tempUser = new User(PrefUtils.getUserToken(context));
                    mViewModel.tempUser.setName(mBinding.nameEt.getText().toString());
                    mViewModel.tempUser.setSurname(mBinding.surnameEt.getText().toString());
                    mViewModel.tempUser.setTelefon(mBinding.phoneEt.getText().toString());
                    // AuthFragment.onChanged treats status 3 as running and shows the progress
                    // dialog.
                    mViewModel.status.setValue(new Result<>(3));
                    BaseLiveDataSync.client.updateProfile(mViewModel.tempUser.toJson()).enqueue(mViewModel.sync);
                }
                break;
            case R.id.save_pwd_bt:
                hideKeyboard();
                // noErrors was declared in the profile case; Java scopes a variable declared in a
                // switch case to the whole switch block, so it is only reset here.
                noErrors = true;
                String pwd = mBinding.pwdEt.getText().toString();
                String pwd2 = mBinding.pwd2Et.getText().toString();

                if (TextUtils.isEmpty(pwd)) {
                    mBinding.pwdTil.setError("Required");
                    noErrors = false;
                } else {
                    mBinding.pwdTil.setError(null);
                }

                if (TextUtils.isEmpty(pwd2)) {
                    mBinding.pwd2Til.setError("Required");
                    noErrors = false;
                } else {
                    mBinding.pwd2Til.setError(null);
                }

                // This check runs after the empty check and overwrites the same field's error: an
                // empty password has length 0, so it ends with the length message instead of
                // Required.
                if (pwd.length() < 6) {
                    mBinding.pwdTil.setError("Passwords to short");
                    noErrors = false;
                } else {
                    mBinding.pwdTil.setError(null);
                }

                // Checked last so the mismatch message wins on both fields; for "secret1" and
                // "secret2" both fields show it.
                if (!pwd.equals(pwd2)) {
                    mBinding.pwdTil.setError("Passwords don't match");
                    mBinding.pwd2Til.setError("Passwords don't match");
                    noErrors = false;
                }

                if (noErrors) {
                    Context context = getActivity();
                    User user = new User(PrefUtils.getUserToken(context));
                    // Read before the fields are cleared below.
                    user.setPassword(mBinding.pwdEt.getText().toString());
                    mViewModel.status.setValue(new Result<>(3));
                    BaseLiveDataSync.client.changePwd(user.toJson()).enqueue(mViewModel.sync);
                    // Clearing the text fires pwdTextWatcher, which finds an empty password and
                    // disables the save button.
                    mBinding.pwdEt.setText(null);
                    mBinding.pwd2Et.setText(null);
                    mBinding.pwdEt.addTextChangedListener(pwdTextWatcher);
                    mBinding.pwd2Et.addTextChangedListener(pwdTextWatcher);
                    mBinding.savePwdBt.setEnabled(false);
                }
                break;
            case R.id.retrimite_bt:
                // Re-enabled only by onFail; after a successful send it stays disabled.
                mBinding.retrimiteBt.setEnabled(false);
                // The answer can come after the user has left the screen: the flag is still kept,
                // the dialogs are shown only while the fragment is added.
                Context appContext = requireContext().getApplicationContext();
                new AccountLiveDataSync(requireContext()).sendActivation(new AccountLiveDataSync.SyncStatus() {
                    @Override
                    public void onFail() {
                        // The button is re-enabled before the isAdded check, so this runs even
                        // when the fragment is no longer added.
                        mBinding.retrimiteBt.setEnabled(true);
                        if (!isAdded()) return;
                        new AlertDialog.Builder(requireContext())
                                .setTitle(R.string.alert_error_title)
                                .setMessage(R.string.server_connection_error)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    }

                    @Override
                    public void onSuccess() {
                        // The application context is used so the flag can be written when the
                        // fragment is no longer added; onSuccess clears it again once a profile
                        // arrives.
                        PrefUtils.setShouldCheckActivation(appContext, true);
                        if (!isAdded()) return;
                        new AlertDialog.Builder(requireContext())
                                .setTitle(R.string.alert_verifica_mail_title)
                                .setMessage(R.string.alert_verifica_mail_body)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TAG is used in the Crashlytics log written by profileTextWatcher.
        TAG = AccountFragment.class.getSimpleName();
        // AuthFragment.onCreate obtains mViewModel and creates its sync; onCreateView and
        // showProfile rely on both.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(getString(R.string.title_my_account));
        AnalyticsManager.sendScreenView(requireContext(), "Contul meu");
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // The logout item it adds is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.logout, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false);
        mBinding.executePendingBindings();
        setupActionBar(mBinding.mRoot, false);

        mBinding.adreseFacturare.setOnClickListener(this);
        mBinding.adreseLivrare.setOnClickListener(this);
        mBinding.comenziAnterioare.setOnClickListener(this);
        mBinding.comenziAnulate.setOnClickListener(this);
        mBinding.comenziDesfasurare.setOnClickListener(this);
        mBinding.saveProfileBt.setOnClickListener(this);
        mBinding.savePwdBt.setOnClickListener(this);
        mBinding.retrimiteBt.setOnClickListener(this);
        // Password watchers are attached here, while the profile watchers are only attached in
        // showProfile once a user is cached.
        mBinding.pwdEt.addTextChangedListener(pwdTextWatcher);
        mBinding.pwd2Et.addTextChangedListener(pwdTextWatcher);
        showProfile();

        return mBinding.mRoot;
    }

    @Override
    public void onDestroy() {
        // The binding is null if the view was never created.
        if (mBinding != null) {
            mBinding.surnameEt.removeTextChangedListener(profileTextWatcher);
            mBinding.nameEt.removeTextChangedListener(profileTextWatcher);
            mBinding.phoneEt.removeTextChangedListener(profileTextWatcher);
            mBinding.pwdEt.removeTextChangedListener(pwdTextWatcher);
            mBinding.pwd2Et.removeTextChangedListener(pwdTextWatcher);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_logout) {
            AnalyticsManager.sendEvent("User account actions", "Tap", "Account Logout", 0);
            Context context = requireContext();
            // Status 2 is the value goIdle also sets.
            mViewModel.status.setValue(new Result<>(2));
            mViewModel.user = null;
            mViewModel.tempUser = null;
            // Writing null under "token" drops the stored token; changeFragment then empties the
            // back stack, so Back cannot return to this screen.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("token", null).apply();
            changeFragment(new LoginFragment());
            return true;
        }
        // Returning false leaves other items to other handlers.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When the flag is set, the profile is reloaded each time the screen returns, so a changed
        // activation state is picked up.
        if (prefs.getBoolean("should_check_activation", false)) {
            refresh();
        }
    }

    @Override
    public void onSuccess(User user) {
        // A returned user comes from a profile load; AuthFragment's UiCallback keeps it as
        // mViewModel.user, so showProfile below shows it.
        if(user != null) {
            Context context = requireContext();
            // A fresh profile carries the activation state, so the pending check is cleared.
            PrefUtils.setShouldCheckActivation(context, false);
            PrefUtils.setIsActivated(context, user.isActivated);
            showProfile();
        } else {
            // No user returned: copy the saved changes into the current profile
            if (mViewModel.tempUser != null) {
                // mViewModel.user must be non-null here; a password change leaves tempUser null,
                // so only a profile save reaches this copy.
                mViewModel.user.setName(mViewModel.tempUser.getName());
                mViewModel.user.setSurname(mViewModel.tempUser.getSurname());
                mViewModel.user.setTelefon(mViewModel.tempUser.getTelefon());
                // Cleared so a later success with no user does not copy the same edits again.
                mViewModel.tempUser = null;
            }
        }
    }

    public void refresh() {
        mViewModel.status.setValue(new Result<>(3));
        BaseLiveDataSync sync = mViewModel.sync;
        // The token is read with the sync's own context, and the answer goes to that same sync.
        BaseLiveDataSync.client.getProfile(new TokenRequest(PrefUtils.getUserToken(sync.mContext)).toJson())
                .enqueue(sync);
    }

    /**
     * Fills the form with the cached profile, or loads the profile when none is cached.
     */
    public final void showProfile() {
        // Without a cached user, refresh loads one; its success calls onSuccess, which calls this
        // method again to fill the form.
        if (mViewModel.user != null) {
            mBinding.surnameEt.setText(mViewModel.user.getSurname());
            mBinding.nameEt.setText(mViewModel.user.getName());
            mBinding.phoneEt.setText(mViewModel.user.getTelefon());
            mBinding.emailEt.setText(mViewModel.user.getEmail());
            // The activation card is shown only for a user who is not activated.
            mBinding.activationCard.setVisibility(mViewModel.user.isActivated ? View.GONE : View.VISIBLE);
            // Attached after the fields are filled, so filling them does not run the watcher.
            mBinding.surnameEt.addTextChangedListener(profileTextWatcher);
            mBinding.nameEt.addTextChangedListener(profileTextWatcher);
            mBinding.phoneEt.addTextChangedListener(profileTextWatcher);
        } else {
            refresh();
        }
    }

    /*
     * LISTENERS
     */
    public final TextWatcher profileTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing to do
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // nothing to do
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean hasChanges = false;
            // mViewModel.user is null after logout, which throws here; hasChanges then stays false
            // and the save button is disabled.
            try {
                // Any differing field is enough: a cached surname "Pop" with "Popa" typed enables
                // saving. A null value on the user compares unequal rather than throwing.
                if (!mBinding.surnameEt.getText().toString().equals(mViewModel.user.getSurname()) ||
                        !mBinding.nameEt.getText().toString().equals(mViewModel.user.getName()) ||
                        !mBinding.phoneEt.getText().toString().equals(mViewModel.user.getTelefon())) {
                    hasChanges = true;
                }
            } catch (NullPointerException ex) {
                FirebaseCrashlytics.getInstance().log(TAG + " text was null");
            }
            mBinding.saveProfileBt.setEnabled(hasChanges);
        }
    };

    public final TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing to do
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // nothing to do
        }

        @Override
        public void afterTextChanged(Editable s) {
            String pwd = mBinding.pwdEt.getText().toString();
            // An empty password keeps the button off even if the confirmation is empty too.
            if (TextUtils.isEmpty(pwd)) {
                mBinding.savePwdBt.setEnabled(false);
            } else {
                // Only equality is checked here; the length rule is enforced in onClick. For
                // "abc123" and "abc12" the button stays disabled.
                mBinding.savePwdBt.setEnabled(pwd.equals(mBinding.pwd2Et.getText().toString()));
            }
        }
    };
}
