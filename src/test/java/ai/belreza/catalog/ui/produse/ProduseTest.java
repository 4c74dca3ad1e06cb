package ai.belreza.catalog.ui.produse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.base.RecyclerCursorListFragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProduseTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /** Waits until the container shows a list fragment of this class with rows, and returns it. */
    public static <T extends RecyclerCursorListFragment> T shown(HomeActivity home, Class<T> type) throws Exception {
        TestServer.await(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.container);
            return type.isInstance(f) && ((RecyclerCursorListFragment) f).mAdapter.getItemCount() > 0;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    public static View card(RecyclerCursorListFragment f, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        return f.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the search field of the fragment's toolbar and lets the delayed search run. */
    public static void search(RecyclerCursorListFragment f, String text) {
        Toolbar toolbar = f.requireView().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void categoryWithSubcategoriesOpensThemAndALeafOpensItsProducts() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent("ai.belreza.catalog.VIEW_PRODUCTS")).setup().get();
        CategoriiFragment top = shown(home, CategoriiFragment.class);
        assertEquals(4, top.mAdapter.getItemCount());
        assertEquals("Grădină", ((TextView) card(top, 0).findViewById(R.id.name)).getText().toString());

        card(top, 0).performClick();
        TestServer.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) != top);
        CategoriiFragment sub = shown(home, CategoriiFragment.class);
        assertEquals(1, sub.categoryID);
        assertEquals("Unelte de grădină", sub.getCursorValueAtPosition("name", 0));

        card(sub, 0).performClick();
        ProduseFragment produse = shown(home, ProduseFragment.class);
        assertEquals(11, produse.categoryID);
        assertEquals("Unelte de grădină", home.getSupportActionBar().getTitle().toString());
        assertEquals(3, produse.mAdapter.getItemCount());
    }

    @Test
    public void productListSearchesTogglesTheCartRefreshesAndOpensTheProduct() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent("ai.belreza.catalog.VIEW_PRODUCTS")).setup().get();
        CategoriiFragment top = shown(home, CategoriiFragment.class);
        card(top, 1).performClick();
        TestServer.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) != top);
        card(shown(home, CategoriiFragment.class), 0).performClick();
        ProduseFragment produse = shown(home, ProduseFragment.class);
        assertEquals(3, produse.mAdapter.getItemCount());

        search(produse, "gips-carton");
        TestServer.await(() -> produse.mAdapter.getItemCount() == 1);

        View fav = card(produse, 0).findViewById(R.id.fav_bt);
        fav.performClick();
        assertEquals(1, cartRows(home));
        fav.performClick();
        assertEquals(0, cartRows(home));

        // pull-to-refresh fetches the list again and shows what changed on the server
        JsonObject data = TestServer.start().data(), p = product(data, 203);
        data.getAsJsonObject("versions").addProperty("products", 8);
        p.addProperty("name", "Placă gips-carton 9,5 mm");
        try {
            SwipeRefreshLayout swipe = produse.swipeContainer;
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            TestServer.await(() -> "Placă gips-carton 9,5 mm".equals(produse.getCursorValueAtPosition("name", 0)));
        } finally {
            data.getAsJsonObject("versions").addProperty("products", 7);
            p.addProperty("name", "Placă gips-carton 12,5 mm");
        }

        shadowOf(Looper.getMainLooper()).idle();
        card(produse, 0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DetaliiProdusActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(203L, page.getLongExtra("produs_id", -1));
        assertEquals("Placă gips-carton 9,5 mm", page.getStringExtra("produs_title"));
    }

    static JsonObject product(JsonObject data, int id) {
        for (com.google.gson.JsonElement e : data.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    static int cartRows(HomeActivity home) {
        try (Cursor c = home.getContentResolver().query(DbContract.CartEntry.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }
}
