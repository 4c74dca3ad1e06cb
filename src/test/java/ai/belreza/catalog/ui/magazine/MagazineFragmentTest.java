/*
 * Opens the stores list through the home activity's stores action and waits for the three stores
 * from the test server. It taps the second row and checks that the container now holds a
 * MagazinFragment whose arguments carry that store's id and name.
 */
package ai.belreza.catalog.ui.magazine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.magazin.MagazinFragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MagazineFragmentTest {

    @Test
    public void storesLoadFromTheServerAndATapOpensThatStore() throws Exception {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent("ai.belreza.catalog.VIEW_STORES")).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 3);
        // Each row's item view is itself the TextView, so it is cast directly.
        TextView second = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("magazin BELREZA CLUJ-NAPOCA", second.getText().toString());

        second.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        Fragment store = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(MagazinFragment.class, store.getClass());
        // Position 1 gives id 2, and the name argument is cased differently from the row's
        // upper-case label.
        assertEquals(2, store.getArguments().getLong("store_id"));
        assertEquals("Belreza Cluj-Napoca", store.getArguments().getString("store_name"));
    }
}
