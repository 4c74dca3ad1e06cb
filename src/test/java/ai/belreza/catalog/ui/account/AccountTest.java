/*
 * Robolectric tests that drive the account screens of `HomeActivity` against `TestServer`, using
 * the `Screens` helpers for navigation, typing, dialogs and server queries. They cover registering
 * with consents, failed logins followed by password reset, login and logout, editing the profile
 * and password, and resending the activation mail. Each test makes its own account under an email
 * built from `System.nanoTime()`, so runs that share one server never meet an existing address.
 * Results are checked both on screen and on the server, through the mails it records and the
 * consents it stores.
 */
package ai.belreza.catalog.ui.account;

import static ai.belreza.catalog.ui.account.Screens.*;
import static android.R.id.button1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.request.LoginRequest;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.util.PrefUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Test
    public void registerWithConsents() throws Exception {
        HomeActivity home = home();
        LoginFragment login = (LoginFragment) open(home, R.id.nav_account);
        View v = login.getView();
        ViewGroup boxes = v.findViewById(R.id.checkbox_holder);
        // Consent boxes arrive from the server asynchronously, so the test polls until all four
        // exist; box 1 must be the SMS one.
        TestServer.await(() -> boxes.getChildCount() == 4);
        assertEquals("SMS", ((TextView) boxes.getChildAt(1)).getText().toString());
        String email = "reg" + System.nanoTime() + "@exemplu.ro";
        click(v, R.id.register_bt); // to the register form
        type(v, R.id.surname_et, "Popa");
        type(v, R.id.name_et, "Ana");
        type(v, R.id.email_et, email);
        type(v, R.id.phone_et, "0722000111");
        type(v, R.id.pwd_et, "parola1");
        // The two passwords differ on purpose, so the next tap must fail validation.
        type(v, R.id.pwd2_et, "parola2");
        click(v, R.id.register_bt);
        assertNotNull(((TextInputLayout) v.findViewById(R.id.pwd2_til)).getError()); // nothing sent
        // No progress dialog was ever created, which shows validation stopped the request before
        // it was sent.
        assertNull(login.mProgressDialog);
        type(v, R.id.pwd2_et, "parola1");
        // Ticking boxes 0 and 2 gives the email-and-phone pattern that `FIRST_AND_THIRD` expects
        // the server to store.
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(2).performClick();
        click(v, R.id.register_bt);

        // The registration answer arrives asynchronously; once it does, the account screen
        // replaces the login one.
        TestServer.await(() -> shown(home) instanceof AccountFragment);
        idle();
        View account = shown(home).getView();
        // A fresh account is not activated, so the activation card must be visible.
        assertEquals(View.VISIBLE, account.findViewById(R.id.activation_card).getVisibility());
        assertEquals(email, text(account, R.id.email_et));
        // Exactly one mail whose line starts with "To: <email> | Activează" was sent by
        // registering.
        assertEquals(1, mails(email, "Activează"));
        assertEquals(FIRST_AND_THIRD, choices(email));
    }

    @Test
    public void failedLoginsResetLoginLogout() throws Exception {
        String email = "login" + System.nanoTime() + "@exemplu.ro";
        // The account is created directly through the API, so the UI sees it only as existing
        // credentials.
        account(email, "parola1");
        HomeActivity home = home();
        LoginFragment login = (LoginFragment) open(home, R.id.nav_account);
        View v = login.getView();
        type(v, R.id.email_et, email);
        type(v, R.id.pwd_et, "gresita");
        // Nothing listens on port 1 of localhost, so the login request fails to connect; the
        // finally block restores the real server for the rest of the test.
        serverAt("http://127.0.0.1:1/");
        try {
            click(v, R.id.login_bt);
            awaitDialog(str(R.string.server_connection_error));
            // After a connection error the progress dialog must have been dismissed, not left
            // spinning.
            assertFalse(login.mProgressDialog.isShowing());
        } finally {
            serverAt(null);
        }
        press(button1);
        // With the server back, the wrong password "gresita" yields the server's own error
        // message.
        click(v, R.id.login_bt);
        awaitDialog("Parola introdusă este greșită.");
        press(button1);

        // `recover_bt` shows the recovery form, on which `register_bt` serves as the recover
        // button.
        click(v, R.id.recover_bt);
        click(v, R.id.register_bt); // recover_pwd
        awaitDialog(str(R.string.alert_reset_pwd_body));
        press(button1);
        // The reset mail's last word is the new password; it is cut after the last space and typed
        // in below.
        String mail = TestServer.start().mails().stream().filter(m -> m.startsWith("To: " + email + " | Parola")).findFirst().get();
        click(v, R.id.login_bt); // login_back
        type(v, R.id.pwd_et, mail.substring(mail.lastIndexOf(' ') + 1));
        click(v, R.id.login_bt);
        TestServer.await(() -> shown(home) instanceof AccountFragment);
        idle();
        // "Ion" is the name that `Screens.account` registers.
        assertEquals("Ion", text(shown(home).getView(), R.id.name_et));

        // Logging out through the options menu must bring back the login screen and clear the
        // stored token.
        shadowOf(home).clickMenuItem(R.id.action_logout);
        idle();
        assertTrue(shown(home) instanceof LoginFragment);
        assertNull(PrefUtils.getUserToken(home));
    }

    @Test
    public void profilePasswordAndActivationMail() throws Exception {
        String email = "profil" + System.nanoTime() + "@exemplu.ro";
        // The user is signed in with a token but marked as not activated.
        signIn(account(email, "parola1"), false);
        AccountFragment account = (AccountFragment) open(home(), R.id.nav_account);
        View v = account.getView();
        // The wait ends once the profile loaded from the server fills in the name.
        TestServer.await(() -> "Ion".equals(text(v, R.id.name_et)));
        idle();
        assertFalse(account.mProgressDialog.isShowing()); // loaded once, not over and over
        // Save stays disabled until a field differs from the loaded profile.
        assertFalse(v.findViewById(R.id.save_profile_bt).isEnabled());

        type(v, R.id.name_et, "Ionel");
        click(v, R.id.save_profile_bt);
        // The save is confirmed through the view model's user, which updates when the server
        // answers.
        TestServer.await(() -> "Ionel".equals(account.mViewModel.user.getName()));
        type(v, R.id.pwd_et, "parola2");
        type(v, R.id.pwd2_et, "parola2");
        click(v, R.id.save_pwd_bt);
        TestServer.await(() -> !account.mProgressDialog.isShowing());
        // The changed password is verified by logging in through the API client directly and
        // expecting code 200.
        assertEquals(200, BaseLiveDataSync.client.login(new LoginRequest(email, "parola2").toJson()).execute().body().code);

        // Resending makes a second activation mail, after the one sent at registration.
        click(v, R.id.retrimite_bt);
        awaitDialog(str(R.string.alert_verifica_mail_body));
        assertEquals(2, mails(email, "Activează"));
    }

    @Test
    public void activationMailAnsweredAfterLeaving() throws Exception {
        signIn(account("plecat" + System.nanoTime() + "@exemplu.ro", "parola1"), false);
        HomeActivity home = home();
        View v = open(home, R.id.nav_account).getView();
        TestServer.await(() -> "Ion".equals(text(v, R.id.name_et)));
        v.findViewById(R.id.retrimite_bt).performClick();
        home.getSupportFragmentManager().beginTransaction().remove(shown(home)).commitNow(); // before the answer
        // The preference is set even though the fragment was removed before the answer, so the
        // result is handled without the screen.
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(home).getBoolean("should_check_activation", false));
    }
}
