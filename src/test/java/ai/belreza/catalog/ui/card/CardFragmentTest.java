package ai.belreza.catalog.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.LoginActivity;
import ai.belreza.catalog.ui.account.LoginFragment;
import ai.belreza.catalog.ui.scanner.BarcodeCaptureActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import ngl.dialogs.BricoCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

    private HomeActivity home;
    private CardFragment card;

    /** Taps the card's button and picks an entry of the list it offers. */
    private void choose(int entry) {
        card.card_action_bt.performClick();
        Shell.settle(home);
        ((AlertDialog) dialog("SelectDialog").getDialog()).getListView().performItemClick(null, entry, entry);
        Shell.settle(home);
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aTypedOrScannedCardIsKept() throws Exception {
        Shell.remoteConfig("card_enabled=true\n");
        home = Shell.home();
        card = (CardFragment) Shell.tap(home, R.id.nav_card);
        assertEquals(home.getString(R.string.add_a_card), card.card_number.getText().toString());

        choose(0);
        ((BricoCardDialog) dialog("bricoCardDialog")).mCardEdit.setText("2900001234567");
        ((AlertDialog) dialog("bricoCardDialog").getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.settle(home);
        assertEquals("2900001234567", card.card_number.getText().toString());
        assertEquals(home.getString(R.string.card_bt_lbl_modifica_card), card.card_action_bt.getText().toString());

        choose(1);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, scan.intent).create().get();
        scanner.handleResult(new Result("2900007654321", null, null, BarcodeFormat.EAN_13));
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Shell.settle(home);
        assertEquals("2900007654321", card.card_number.getText().toString());
        assertEquals("2900007654321", PreferenceManager.getDefaultSharedPreferences(home).getString("card_number", null));
    }

    @Test
    public void theAccountMenuOpensTheLoginScreen() throws Exception {
        TestServer.start();
        Shell.remoteConfig("card_enabled=true\ncard_request_enabled=true\n");
        home = Shell.home();
        card = (CardFragment) Shell.tap(home, R.id.nav_card);
        assertNotNull(((Toolbar) card.getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_account));
        shadowOf(home).clickMenuItem(R.id.action_account);
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        Shell.settle(activity);
        LoginFragment form = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(activity.getString(R.string.title_login), activity.getSupportActionBar().getTitle().toString());
        form.mBinding.registerBt.performClick();
        assertEquals(activity.getString(R.string.title_register), activity.getSupportActionBar().getTitle().toString());
    }
}
