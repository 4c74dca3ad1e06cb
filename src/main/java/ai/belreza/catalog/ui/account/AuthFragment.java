package ai.belreza.catalog.ui.account;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.Result;
import ai.belreza.catalog.data.remote.sync.AccountLiveDataSync;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.base.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class for the account fragments; reacts to the status of the shared {@link AccountViewModel}.
 */

public abstract class AuthFragment extends BaseFragment implements View.OnClickListener, Observer {
    public AccountViewModel mViewModel;

    /**
     * Pops every back stack entry, then replaces the content of R.id.container with destination.
     */
    public void changeFragment(Fragment destination) {
        FragmentManager manager = getParentFragmentManager();

        // Remove everything from backstack
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // Set the new fragment
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.container, destination);
        ft.commit();
    }

    @Override
    public void onChanged(Object obj) {
        Result<?> result = (Result<?>) obj;
        // Unlisted status values are ignored. Status 2 is idle and shows nothing.
        switch (result.status) {
            case 3: // running
                showProgressDialog();
                break;
            case 1: // success
                hideProgressDialog();
                // Resetting to idle afterwards keeps this success from being handled again when
                // the status is observed anew.
                onSuccess((User) result.data);
                mViewModel.goIdle();
                break;
            case 7: // error
                hideProgressDialog();
                AlertDialog.Builder b = new AlertDialog.Builder(requireActivity());
                b.setTitle(R.string.alert_error_title);
                b.setMessage(result.message);
                // The status stays at the error until OK is pressed, and OK resets it to idle.
                b.setPositiveButton(R.string.ok, new GoIdleClickListener(this, 0));
                b.show();
                break;
            case 4: // no account for the e-mail
                hideProgressDialog();
                b = new AlertDialog.Builder(requireActivity());
                b.setTitle(R.string.alert_error_title);
                b.setMessage(R.string.no_account_with_email);
                b.setPositiveButton(R.string.ok, new GoIdleClickListener(this, 1));
                b.show();
                break;
            case 11: // bad server response
                hideProgressDialog();
                b = new AlertDialog.Builder(requireActivity());
                b.setTitle(R.string.bad_server_response_title);
                b.setMessage(R.string.bad_server_response_body);
                b.setPositiveButton(R.string.ok, new GoIdleClickListener(this, 2));
                b.show();
                break;
            case 9: // no connection
            case 10: // timeout
                hideProgressDialog();
                b = new AlertDialog.Builder(requireActivity());
                b.setTitle(R.string.alert_error_title);
                b.setMessage(R.string.server_connection_error);
                b.setPositiveButton(R.string.ok, new GoIdleClickListener(this, 2));
                b.show();
                break;
            case 6: // password reset mail sent
                hideProgressDialog();
                b = new AlertDialog.Builder(requireActivity());
                b.setTitle(R.string.alert_verifica_mail_title);
                b.setMessage(R.string.alert_reset_pwd_body);
                b.setPositiveButton(R.string.ok, new GoIdleClickListener(this, 3));
                b.show();
                break;
        }
    }

    /*
     * Activity Lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so all account fragments share one view model.
        mViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);

        // Create a new sync and forward its status to the view model
        AccountViewModel model = mViewModel;
        Context context = requireContext();
        model.sync = new AccountLiveDataSync(context);
        // Every status from the sync is passed on to the view model's status; a user it carries is
        // kept as the view model's user.
        model.status.addSource(model.sync.status, new UiCallback(model));

        // Start listening for status changes
        mViewModel.status.observe(this, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps a progress dialog from staying on screen while the fragment is stopped.
        hideProgressDialog();
    }

    public void hideKeyboard() {
        // Does nothing when detached or when no view has focus.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Called from onChanged when result has status SUCCESS
     * <p>
     * @param result the result of the server call
     */
    public abstract void onSuccess(User result);
}
