/*
 * Static helpers shared by the UI tests. `home()` starts `TestServer`, switches on click & collect
 * through a remote config fetch file, and builds a `HomeActivity`; `open()` and `shown()` then
 * work on that activity's container. `serverAt` repoints both static REST clients by rewriting the
 * `catalog.server` property and rebuilding them; `null` restores the address read at class load.
 * The dialog helpers act only on the latest dialog that is still showing.
 */
package ai.belreza.catalog.ui.account;

import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.RestClient;
import ai.belreza.catalog.data.remote.ServiceGenerator;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.HomeActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Test helper: home with click & collect on (remote config), a drawer tap, accounts on the stand-in,
 * the app's clients pointed elsewhere (null: back), forms, dialog buttons (android.R.id.button1/2)
 * and list items (by id, or position).
 */
public final class Screens {
    /**
     * Read once at class load, before any `serverAt` call rewrites the property, so
     * `serverAt(null)` can restore it.
     */
    static final String SERVER = System.getProperty("catalog.server");
    /** The consent choices with boxes 1 and 3 of 4 ticked, as the stand-in keeps them. */
    public static final String FIRST_AND_THIRD = "[{\"id\":\"email\",\"checked\":true},{\"id\":\"sms\",\"checked\":false},"
            + "{\"id\":\"phone\",\"checked\":true},{\"id\":\"push\",\"checked\":false}]";

    /**
     * Returns the `channels` array the server stored for this email, serialized as text; comparing
     * it with `FIRST_AND_THIRD` depends on key order and formatting.
     */
    public static String choices(String email) throws Exception {
        return TestServer.start().agreements(email).getAsJsonObject().get("channels").toString();
    }

    public static HomeActivity home() throws Exception {
        TestServer.start();
        File config = new File("target/cc-remote-config.properties");
        // Rewritten on every call, so each activity starts with click & collect turned on.
        Files.writeString(config.toPath(), "remote_key_click_collect=true\n");
        System.setProperty(FirebaseRemoteConfig.FETCH_FILE_PROPERTY, config.getAbsolutePath());
        // The fetch runs before the activity is built.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    public static Fragment open(HomeActivity home, int item) {
        // Fires the drawer item as a tap would, then closes the drawer without animation.
        home.navDrawerHelper.navigationView.getMenu().performIdentifierAction(item, 0);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        home.navDrawerHelper.selectItem(); // as the drawer does once closed, if it has not yet
        idle();
        return shown(home);
    }

    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle() {
        // Advances the main looper's clock by one second, running tasks posted within it; work on
        // other threads is waited for with `TestServer.await`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String account(String email, String password) throws Exception {
        TestServer.start();
        User user = new User();
        user.setName("Ion");
        user.setSurname("Pop");
        user.setEmail(email);
        user.setTelefon("0722000111");
        user.setPassword(password);
        // Registers through the API and returns the session token; tests that expect the name
        // "Ion" rely on these fields.
        return BaseLiveDataSync.client.register(user.toJson()).execute().body().getData().getToken();
    }

    /**
     * `commit` writes synchronously, so an activity or fragment created next already reads the
     * token and activation flag.
     */
    public static void signIn(String token, boolean activated) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", token).putBoolean("account_activated", activated).commit();
    }

    public static void serverAt(String url) {
        System.setProperty("catalog.server", url != null ? url : SERVER);
        // Both static client fields are reassigned, because `BaseSync` and `BaseLiveDataSync` each
        // hold their own reference.
        BaseSync.client = BaseLiveDataSync.client = ServiceGenerator.createService(RestClient.class);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        // Idles after the click so that work posted by its handler runs before the caller checks
        // the result.
        root.findViewById(id).performClick();
        idle();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static long mails(String email, String start) throws Exception {
        // Counts mails whose record begins with "To: <email> | <start>"; for example,
        // `mails(email, "Activează")` counts activation mails.
        return TestServer.start().mails().stream().filter(m -> m.startsWith("To: " + email + " | " + start)).count();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so later helpers never read a closed dialog's
        // text.
        return d == null || !d.isShowing() ? null : d;
    }

    public static void press(int button) {
        dialog().findViewById(button).performClick();
        idle();
    }

    public static void choose(long id) {
        Dialog d = dialog();
        // Handles both framework and AppCompat alert dialogs.
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((androidx.appcompat.app.AlertDialog) d).getListView();
        int position = 0;
        while (list.getAdapter().getItemId(position) != id) position++;
        list.performItemClick(null, position, id);
        idle();
    }

    public static String dialogMessage() {
        TextView message = dialog() == null ? null : dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    public static void awaitDialog(String message) throws Exception {
        // Polls until the showing dialog's message matches; `equals` is called on the expected
        // text, so a missing dialog just reads as false.
        TestServer.await(() -> message.equals(dialogMessage()));
    }
}
