package ai.belreza.catalog.ui.account;

import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.model.auth.User;
import ai.belreza.catalog.data.remote.sync.base.BaseLiveDataSync;
import ai.belreza.catalog.ui.HomeActivity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

/** Test helper: the app's home with click & collect switched on by remote config, and the drawer. */
public final class Screens {

    /** Starts the stand-in server and HomeActivity after a remote config fetch that turns click & collect on. */
    public static HomeActivity home() throws Exception {
        TestServer.start();
        File config = new File("target/cc-remote-config.properties");
        Files.writeString(config.toPath(), "remote_key_click_collect=true\n");
        System.setProperty(FirebaseRemoteConfig.FETCH_FILE_PROPERTY, config.getAbsolutePath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Opens the drawer, taps an item, lets the drawer close (drawing its frames) and returns the fragment shown. */
    public static Fragment open(HomeActivity home, int item) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.navDrawerHelper.navigationView.getMenu().performIdentifierAction(item, 0);
        View decor = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && home.navDrawerHelper.pendingFragmentChange; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        idle();
        return shown(home);
    }

    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An account made on the stand-in server (name Ion Pop); returns its token. */
    public static String account(String email, String password) throws Exception {
        TestServer.start();
        User user = new User();
        user.setSurname("Pop");
        user.setName("Ion");
        user.setEmail(email);
        user.setTelefon("0722000111");
        user.setPassword(password);
        return BaseLiveDataSync.client.register(user.toJson()).execute().body().getData().getToken();
    }

    /** Signs the app in with a token, as a login leaves it. */
    public static void signIn(String token, boolean activated) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", token).putBoolean("account_activated", activated).commit();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Presses a button of the dialog shown last. */
    public static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    /** The message of the dialog shown last, or null when none is showing. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
