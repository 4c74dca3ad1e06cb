package ai.belreza.catalog;

import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.remote.services.InitService;
import ai.belreza.catalog.ui.HomeActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the shell's tests share: remote-config values, the info sync, HomeActivity and its drawer. */
public final class Shell {

    /** Activates these remote-config values (key=value lines), as the splash's fetch does. */
    public static void remoteConfig(String values) throws Exception {
        File file = File.createTempFile("remote", ".properties");
        Files.writeString(file.toPath(), values);
        System.setProperty("remote.config.file", file.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty("remote.config.file");
    }

    /** Runs the splash's InitService against the stand-in server until the stores and contact are stored. */
    public static void syncInfo() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        TestServer.await(() -> ContentResolverHelper.getMagazine(app) != null
                && PreferenceManager.getDefaultSharedPreferences(app).contains("contact_phone"));
    }

    public static HomeActivity home(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        settle(home);
        return home;
    }

    public static HomeActivity home() {
        return home(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Opens the drawer and taps the item, as a user does; returns the section then shown. */
    public static Fragment tap(HomeActivity home, int navId) {
        if (!home.navDrawerHelper.mDrawerLayout.isDrawerOpen(home.navDrawerHelper.navigationView)) {
            home.navDrawerHelper.toggleDrawer();
            settle(home);
        }
        home.navDrawerHelper.navigationView.getMenu().performIdentifierAction(navId, 0);
        settle(home);
        return section(home);
    }

    public static Fragment section(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper through posted work and, drawing frames, through the drawer's slide. */
    public static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }
}
