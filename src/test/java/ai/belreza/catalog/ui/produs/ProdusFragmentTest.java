package ai.belreza.catalog.ui.produs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.view.WebviewFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;

import ngl.ui.CountDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProdusFragmentTest {

    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    /** Turns remote config flags on, as a fetch from the console would. */
    public static void flags(String... keys) throws Exception {
        File file = File.createTempFile("flags", ".properties");
        Files.writeString(file.toPath(), String.join("=true\n", keys) + "=true\n");
        System.setProperty(FirebaseRemoteConfig.FETCH_FILE_PROPERTY, file.getPath());
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        } finally {
            System.clearProperty(FirebaseRemoteConfig.FETCH_FILE_PROPERTY);
        }
    }

    /** The product page as a card tap opens it. */
    public static DetaliiProdusActivity open(long id, String title, int image) {
        Intent intent = new Intent().putExtra("produs_id", id).putExtra("produs_title", title).putExtra("produs_image", image);
        return Robolectric.buildActivity(DetaliiProdusActivity.class, intent).setup().get();
    }

    static String text(DetaliiProdusActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pageShowsTheProductInTheStoreAndChangesStoreAndListsStocks() throws Exception {
        DetaliiProdusActivity a = open(101, "Mașină de tuns iarba", 1011);
        new MagazineSync(a).start();
        TestServer.await(() -> a.findViewById(R.id.lower_pane).isShown()
                && ((ProdusFragment) fragment(a)).mBinding.pager.getAdapter() != null);

        assertEquals("Mașină de tuns iarba electrică 1400W", text(a, R.id.product_name));
        assertEquals("Cod EAN: 5941234001017", text(a, R.id.ean_code));
        assertTrue(text(a, R.id.pret_1).endsWith("\n599.90"));
        assertEquals("Disponibil: 12 buc în Militari", text(a, R.id.disponibile));
        assertEquals("Rezervate: 2", text(a, R.id.rezervate));
        assertEquals("Lățime de tăiere 34 cm, coș de 35 l.", text(a, R.id.short_description));
        ProdusFragment page = (ProdusFragment) fragment(a);
        assertEquals(2, page.mBinding.pager.getAdapter().getCount());
        assertEquals(2, page.mBinding.indicator.getChildCount());

        page.mBinding.image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getChildFragmentManager().findFragmentByTag("dialog") instanceof ImagePreviewDialogFragment);

        TestServer.await(() -> storeCount(a) == 3);
        a.findViewById(R.id.schimba_bt).performClick();
        AlertDialog stores = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(stores).clickOnItem(1);
        TestServer.await(() -> text(a, R.id.disponibile).equals("Disponibil: 4 buc în Belreza Cluj-Napoca"));

        a.findViewById(R.id.more_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(a) instanceof WebviewFragment);
        a.getSupportFragmentManager().popBackStackImmediate();

        a.findViewById(R.id.stoc_bt).performClick();
        TestServer.await(() -> fragment(a) instanceof StocFragment && ((StocFragment) fragment(a)).mAdapter.getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        StocFragment stoc = (StocFragment) fragment(a);
        assertEquals("Stoc în magazine", a.getSupportActionBar().getTitle());
        TextView counter = stoc.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.counter);
        assertEquals("12 buc", counter.getText().toString());
    }

    @Test
    public void cartButtonAddsToTheCartBadgeAndShareSendsTheLink() throws Exception {
        flags("remote_key_click_collect", "share_produse");
        DetaliiProdusActivity a = open(201, "Ciment Portland 40 kg", 2011);
        TestServer.await(() -> a.findViewById(R.id.cart_bt).isEnabled());
        assertEquals("Disponibil: 500 sac în Militari", text(a, R.id.disponibile));

        a.findViewById(R.id.cart_bt).performClick();
        TestServer.await(() -> a.count == 1);
        assertEquals("Scoate din coș", text(a, R.id.cart_bt));
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        LayerDrawable icon = (LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon();
        assertEquals("1", ((CountDrawable) icon.findDrawableByLayerId(R.id.ic_badge)).mCount);

        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://catalog-shop.example/product/201", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void productTheServerNoLongerHasShowsNotFound() throws Exception {
        DetaliiProdusActivity a = open(999, "Produs retras", 0);
        TestServer.await(() -> a.findViewById(R.id.empty_view).isShown());
        assertEquals("Produsul nu a fost găsit", text(a, R.id.empty_title));
    }

    static Fragment fragment(DetaliiProdusActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static int storeCount(android.content.Context a) {
        try (Cursor c = a.getContentResolver().query(DbContract.StoresEntry.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }
}
