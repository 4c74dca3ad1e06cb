/*
 * Checks the launcher BricoActivity under Robolectric: a first start leading to HomeActivity, the
 * offer of a newer or required version, and the handling of opened links, including account
 * activation. start serves the given versions through HomeActivityTest.serve and sets the last
 * update check so that a check is due only when versions are given. It then launches with an
 * ACTION_VIEW intent, and next reads what the activity started as its action or, for explicit
 * intents, its short class name.
 */
package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BricoActivityTest {

    @Test
    public void firstStartShowsWelcomeThenHomeWithDrawerAndCards() {
        BricoActivity splash = Robolectric.buildActivity(BricoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Button start = splash.findViewById(R.id.splash_bt);
        assertEquals(splash.getString(R.string.splash_2_bt_label_start), start.getText().toString());
        assertEquals(splash.getString(R.string.splash_2_text_start),
                ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
        start.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        RecyclerView cards = home.findViewById(R.id.recyclerView);
        assertTrue(cards.getAdapter().getItemCount() >= 6);
        // The view holder exists only after the idle above has laid the list out.
        TextView firstCard = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.green_text);
        assertEquals(home.getString(R.string.home_catalog_1), firstCard.getText().toString());
    }

    /** A start with the remote-config stand-in serving these versions ("" = none due, a link opened). */
    private static BricoActivity start(String versions, String link) throws Exception {
        HomeActivityTest.serve(versions);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("last_update_check", versions.isEmpty() ? System.currentTimeMillis() / 1000 : 0).commit();
        BricoActivity splash = Robolectric.buildActivity(BricoActivity.class,
                new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after the start so that a later start without versions does not read this
        // configuration.
        System.clearProperty("remote.config.file");
        return splash;
    }

    private static String next(BricoActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Short class names are relative to the package, giving for example .ui.HomeActivity.
        return next.getAction() != null ? next.getAction() : next.getComponent().getShortClassName();
    }

    @Test
    public void newerVersionOffersTheStoreOrSkipAndAForcedOneNoSkip() throws Exception {
        // The last version 9.0 is newer and the forced 1.0 is not above the running version, so
        // the update is offered with a skip.
        BricoActivity splash = start("appLastVersion=9.0\nappForcedVersion=1.0", null);
        assertEquals(splash.getString(R.string.splash_2_text_update),
                ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
        splash.findViewById(R.id.splash_bt).performClick();
        // Start opens this app's store page; skip goes on to HomeActivity.
        assertEquals("http://play.google.com/store/apps/details?id=ai.belreza.catalog",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.skip_bt).performClick();
        assertEquals(".ui.HomeActivity", next(splash));

        // A forced version of 4.0 is expected to exceed the running one, so the start reports it
        // as unsupported and hides skip.
        splash = start("appLastVersion=9.0\nappForcedVersion=4.0", null);
        assertEquals(splash.getString(R.string.splash_2_text_unsupported),
                ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.skip_bt).getVisibility());
    }

    @Test
    public void linksOpenTheirScreensAndActivateTheAccount() throws Exception {
        assertEquals("ai.belreza.catalog.VIEW_PRODUCTS", next(start("", "https://catalog-shop.example/products")));
        BricoActivity splash = start("", "https://catalog-shop.example/product/42");
        // The product link starts the product screen with produs_id 42 as well as HomeActivity.
        assertEquals(42L, shadowOf(splash).getNextStartedActivity().getLongExtra("produs_id", 0)); // over home
        assertEquals(".ui.HomeActivity", next(splash));
        // Links that only resemble the product paths fall back to HomeActivity.
        assertEquals(".ui.HomeActivity", next(start("", "https://catalog-shop.example/productsale")));
        assertEquals(".ui.HomeActivity", next(start("", "https://catalog-shop.example/product/sale"))); // no id: home alone

        // A new address on each run keeps the registration from meeting an account made by an
        // earlier run on the same server.
        String email = "link" + System.nanoTime() + "@example.ro";
        TestServer.start();
        // execute registers synchronously, so the account exists before the activation link is
        // opened.
        BaseLiveDataSync.client.register("{\"email\":\"" + email + "\",\"password\":\"parola1\",\"name\":\"Ana\",\"surname\":\"Pop\"}").execute();
        splash = start("", TestServer.start().activationLink(email));
        // The activation answer arrives asynchronously, so the test waits for its dialog.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.alert_activated_body), shadowOf(dialog).getMessage().toString());
        // Confirming the dialog continues to HomeActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".ui.HomeActivity", next(splash));

        // An unknown activation code shows the invalid-code alert instead.
        splash = start("", "https://catalog-shop.example/activate/1");
        assertEquals(splash.getString(R.string.alert_invalid_activation_code_body),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
