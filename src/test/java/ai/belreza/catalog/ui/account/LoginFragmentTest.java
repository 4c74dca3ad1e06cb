package ai.belreza.catalog.ui.account;

import static ai.belreza.catalog.ui.account.Screens.*;
import static org.junit.Assert.*;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals(email, ((android.widget.TextView) account.findViewById(R.id.email_et)).getText().toString());
        assertNotNull(TestServer.start().activationLink(email));
    }
}
