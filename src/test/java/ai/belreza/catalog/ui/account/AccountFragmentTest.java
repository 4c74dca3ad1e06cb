package ai.belreza.catalog.ui.account;

import static ai.belreza.catalog.ui.account.Screens.*;
import static org.junit.Assert.*;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.request.LoginRequest;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.ui.HomeActivity;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void profileFromTheServerIsEditedSavedAndThePasswordChanged() throws Exception {
        String email = "profil" + System.nanoTime() + "@exemplu.ro";
        signIn(account(email, "parola1"), false);
        HomeActivity home = home();
        AccountFragment account = (AccountFragment) open(home, R.id.nav_account);
        View v = account.getView();
        TestServer.await(() -> "Ion".equals(((TextView) v.findViewById(R.id.name_et)).getText().toString()));
        assertEquals(email, ((TextView) v.findViewById(R.id.email_et)).getText().toString());
        assertFalse(v.findViewById(R.id.save_profile_bt).isEnabled());
        idle();
        assertFalse(account.mProgressDialog.isShowing()); // loaded once, not again and again

        type(v, R.id.name_et, "Ionel");
        assertTrue(v.findViewById(R.id.save_profile_bt).isEnabled());
        click(v, R.id.save_profile_bt);
        TestServer.await(() -> "Ionel".equals(account.mViewModel.user.getName()));

        type(v, R.id.pwd_et, "parola2");
        type(v, R.id.pwd2_et, "parola2");
        click(v, R.id.save_pwd_bt);
        TestServer.await(() -> !account.mProgressDialog.isShowing());
        assertEquals(200, BaseLiveDataSync.client.login(new LoginRequest(email, "parola2").toJson()).execute().body().code);
    }

    @Test
    public void resendActivationMailsTheLinkAgain() throws Exception {
        String email = "activare" + System.nanoTime() + "@exemplu.ro";
        signIn(account(email, "parola1"), false);
        HomeActivity home = home();
        View v = open(home, R.id.nav_account).getView();
        TestServer.await(() -> v.findViewById(R.id.activation_card).getVisibility() == View.VISIBLE);

        click(v, R.id.retrimite_bt);
        TestServer.await(() -> home.getString(R.string.alert_verifica_mail_body).equals(dialogMessage()));
        assertEquals(2, TestServer.start().mails().stream().filter(m -> m.startsWith("To: " + email + " | Activează")).count());
    }
}
