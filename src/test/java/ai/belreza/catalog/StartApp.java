/*
 * Runs the app's start path under Robolectric and saves pictures of what it draws. The test server
 * is started, the launcher activity is built and its Start button tapped, and HomeActivity is
 * built from the intent that tap recorded. Native graphics mode is needed so that drawing the
 * decor view produces real pixels in the saved PNGs.
 */
package ai.belreza.catalog;

import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.ui.BricoActivity;
import ai.belreza.catalog.ui.HomeActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the stand-in server, then the app as Robolectric hosts it
 * (the real BricoApplication and the launcher BricoActivity), taps Start on the welcome scene and
 * follows into HomeActivity, saving a picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        BricoActivity splash = Robolectric.buildActivity(BricoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(splash, "target/screen-welcome.png");

        splash.findViewById(R.id.splash_bt).performClick();
        // Robolectric records the started activity instead of launching it, so the next screen is
        // built by hand from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(home, "target/screen-home-drawer.png");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        save(home, "target/screen-home.png");
    }

    /**
     * Draws the whole decor view at its laid-out size into a bitmap and writes it as PNG; the path
     * is relative to the working directory, and its folder must already exist.
     */
    static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
