package ai.belreza.catalog.ui.account;

import static ai.belreza.catalog.ui.account.Screens.*;
import static org.junit.Assert.*;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.RestClient;
import ai.belreza.catalog.data.remote.ServiceGenerator;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.util.PrefUtils;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void registerWithConsentsCreatesTheAccountAndShowsItIsNotActivated() throws Exception {
        HomeActivity home = home();
        LoginFragment login = (LoginFragment) open(home, R.id.nav_account);
        View v = login.getView();
        ViewGroup boxes = v.findViewById(R.id.checkbox_holder);
        TestServer.await(() -> boxes.getChildCount() == 3);
        assertEquals("SMS", ((CheckBox) boxes.getChildAt(1)).getText().toString());

        click(v, R.id.register_bt);
        assertEquals(View.VISIBLE, v.findViewById(R.id.agreements_container).getVisibility());
        String email = "reg" + System.nanoTime() + "@exemplu.ro";
        type(v, R.id.surname_et, "Popa");
        type(v, R.id.name_et, "Ana");
        type(v, R.id.email_et, email);
        type(v, R.id.phone_et, "0722000111");
        type(v, R.id.pwd_et, "parola1");
        type(v, R.id.pwd2_et, "parola1");
        boxes.getChildAt(0).performClick();
        assertTrue(login.agreements.get(0).value);
        click(v, R.id.register_bt);

        TestServer.await(() -> shown(home) instanceof AccountFragment);
        idle();
        View account = shown(home).getView();
        assertEquals(View.VISIBLE, account.findViewById(R.id.activation_card).getVisibility());
        assertEquals(email, ((TextView) account.findViewById(R.id.email_et)).getText().toString());
        assertNotNull(TestServer.start().activationLink(email));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorThenLoginAndLogout() throws Exception {
        String email = "login" + System.nanoTime() + "@exemplu.ro";
        account(email, "parola1");
        HomeActivity home = home();
        View v = open(home, R.id.nav_account).getView();
        type(v, R.id.email_et, email);
        type(v, R.id.pwd_et, "gresita");
        click(v, R.id.login_bt);
        TestServer.await(() -> "Parola introdusă este greșită.".equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);

        type(v, R.id.pwd_et, "parola1");
        click(v, R.id.login_bt);
        TestServer.await(() -> shown(home) instanceof AccountFragment);
        idle();
        assertEquals("Ion", ((TextView) shown(home).getView().findViewById(R.id.name_et)).getText().toString());
        assertNotNull(PrefUtils.getUserToken(home));

        shadowOf(home).clickMenuItem(R.id.action_logout);
        idle();
        assertTrue(shown(home) instanceof LoginFragment);
        assertNull(PrefUtils.getUserToken(home));
    }

    @Test
    public void passwordResetMailsANewPasswordAndAnUnknownAddressIsTold() throws Exception {
        String email = "uitat" + System.nanoTime() + "@exemplu.ro";
        account(email, "parola1");
        HomeActivity home = home();
        View v = open(home, R.id.nav_account).getView();
        click(v, R.id.recover_bt);
        assertEquals(View.GONE, v.findViewById(R.id.pwd_til).getVisibility());
        type(v, R.id.email_et, email);
        click(v, R.id.register_bt);
        TestServer.await(() -> home.getString(R.string.alert_reset_pwd_body).equals(dialogMessage()));
        assertTrue(TestServer.start().mails().stream().anyMatch(m -> m.startsWith("To: " + email + " | Parola ta nouă")));
        press(DialogInterface.BUTTON_POSITIVE);

        type(v, R.id.email_et, "nimeni" + email);
        click(v, R.id.register_bt);
        TestServer.await(() -> home.getString(R.string.no_account_with_email).equals(dialogMessage()));
    }

    @Test
    public void mismatchedPasswordsSendNothingAndNoConnectionEndsTheProgress() throws Exception {
        HomeActivity home = home();
        LoginFragment login = (LoginFragment) open(home, R.id.nav_account);
        View v = login.getView();
        click(v, R.id.register_bt);
        type(v, R.id.surname_et, "Popa");
        type(v, R.id.name_et, "Ana");
        type(v, R.id.email_et, "nepotrivit@exemplu.ro");
        type(v, R.id.phone_et, "0722000111");
        type(v, R.id.pwd_et, "parola1");
        type(v, R.id.pwd2_et, "parola2");
        click(v, R.id.register_bt);
        assertNotNull(((TextInputLayout) v.findViewById(R.id.pwd2_til)).getError());
        assertNull(login.mProgressDialog);

        RestClient client = BaseLiveDataSync.client;
        String server = System.getProperty("catalog.server");
        System.setProperty("catalog.server", "http://127.0.0.1:1/");
        BaseLiveDataSync.client = ServiceGenerator.createService(RestClient.class);
        try {
            click(v, R.id.login_bt); // back to the login form
            type(v, R.id.pwd_et, "parola1");
            click(v, R.id.login_bt);
            TestServer.await(() -> home.getString(R.string.server_connection_error).equals(dialogMessage()));
            assertFalse(login.mProgressDialog.isShowing());
        } finally {
            System.setProperty("catalog.server", server);
            BaseLiveDataSync.client = client;
        }
    }
}
