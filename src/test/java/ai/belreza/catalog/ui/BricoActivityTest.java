package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.request.LoginRequest;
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

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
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
        TextView firstCard = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.green_text);
        assertEquals(home.getString(R.string.home_catalog_1), firstCard.getText().toString());
    }

    @After
    public void noFetchFile() {
        System.clearProperty("remote.config.file");
    }

    /** Starts the splash with the remote-config stand-in serving these two versions. */
    private static BricoActivity startWithVersions(String last, String forced) throws Exception {
        File values = File.createTempFile("remote", ".properties");
        Files.writeString(values.toPath(), "appLastVersion=" + last + "\nappForcedVersion=" + forced + "\n");
        System.setProperty("remote.config.file", values.getPath());
        BricoActivity splash = Robolectric.buildActivity(BricoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static String text(BricoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionOffersTheStoreOrSkip() throws Exception {
        BricoActivity splash = startWithVersions("9.0", "1.0");
        assertEquals(splash.getString(R.string.splash_2_text_update), text(splash, R.id.splash_text));
        assertEquals(splash.getString(R.string.splash_2_bt_label_update), text(splash, R.id.splash_bt));

        splash.findViewById(R.id.splash_bt).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=ai.belreza.catalog",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.skip_bt).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionBelowTheForcedOneIsUnsupportedWithoutSkip() throws Exception {
        BricoActivity splash = startWithVersions("9.0", "4.0");
        assertEquals(splash.getString(R.string.splash_2_text_unsupported), text(splash, R.id.splash_text));
        assertEquals(View.GONE, splash.findViewById(R.id.skip_bt).getVisibility());
    }

    /** Opens a link as the browser does, on a start with no update check due. */
    private static BricoActivity open(String link) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("last_update_check", System.currentTimeMillis() / 1000).commit();
        return Robolectric.buildActivity(BricoActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void linksOpenTheirScreens() {
        BricoActivity splash = open("https://catalog-shop.example/products");
        assertEquals("ai.belreza.catalog.VIEW_PRODUCTS", shadowOf(splash).getNextStartedActivity().getAction());
        splash = open("https://catalog-shop.example/contact");
        assertEquals("ai.belreza.catalog.VIEW_CONTACT", shadowOf(splash).getNextStartedActivity().getAction());
        splash = open("https://catalog-shop.example/product/42");
        Intent product = shadowOf(splash).getNextStartedActivity(); // the last one started, over home
        assertEquals(DetaliiProdusActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(42L, product.getLongExtra("produs_id", 0));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // an unknown path still leads home
        splash = open("https://catalog-shop.example/productsale");
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationLinkActivatesTheAccount() throws Exception {
        TestServer.start();
        String email = "link" + System.nanoTime() + "@example.ro";
        User user = new User();
        user.setName("Ana");
        user.setSurname("Pop");
        user.setEmail(email);
        user.setPassword("parola1");
        BaseLiveDataSync.client.register(user.toJson()).execute();

        BricoActivity splash = open(TestServer.start().activationLink(email));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.alert_activated_body), shadowOf(dialog).getMessage().toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("account_activated", false));
        assertTrue(BaseLiveDataSync.client.login(new LoginRequest(email, "parola1").toJson()).execute()
                .body().getData().isActivated);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        splash = open("https://catalog-shop.example/activate/1");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.alert_invalid_activation_code_body), shadowOf(dialog).getMessage().toString());
    }
}
