package ai.belreza.catalog.ui.produs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.produs.ProdusFragmentTest;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProdusFragment2Test {

    @Test
    public void theFourTabsShowTheProduct() throws Exception {
        TestServer.start();
        ProdusFragmentTest.flags("new_product_page");
        new MagazineSync(RuntimeEnvironment.getApplication()).start(); // as the app does at start
        TestServer.await(() -> ProdusFragmentTest.storeCount(RuntimeEnvironment.getApplication()) == 3);
        DetaliiProdusActivity a = ProdusFragmentTest.open(101, "Mașină de tuns iarba", 1011);
        ProdusFragment2 page = (ProdusFragment2) a.getSupportFragmentManager().findFragmentById(R.id.container);
        TestServer.await(() -> tab(page, TabSumarFragment.class) != null
                && ((TabSumarFragment) tab(page, TabSumarFragment.class)).name != null);

        TabSumarFragment sumar = (TabSumarFragment) tab(page, TabSumarFragment.class);
        assertEquals("Mașină de tuns iarba electrică 1400W", sumar.mBinding.productName.getText().toString());
        assertEquals("Cod EAN: 5941234001017", sumar.mBinding.eanCode.getText().toString());
        assertTrue(sumar.mBinding.pret1.getText().toString().endsWith("\n599.90"));
        assertEquals("Disponibil: 12 buc în Militari", sumar.mBinding.disponibile.getText().toString());

        TabLayout tabs = a.findViewById(R.id.tabs);
        select(tabs, 1);
        TabDetaliiFragment detalii = (TabDetaliiFragment) tab(page, TabDetaliiFragment.class);
        assertTrue(shadowOf(detalii.mBinding.webview).getLastLoadDataWithBaseURL().data.contains("Motor de 1400 W"));

        select(tabs, 2);
        TestServer.await(() -> tab(page, TabStocFragment.class) != null
                && ((TabStocFragment) tab(page, TabStocFragment.class)).mAdapter.getItemCount() == 3);

        select(tabs, 3);
        TabMoreFragment more = (TabMoreFragment) tab(page, TabMoreFragment.class);
        assertEquals("https://belreza.example/fise/101/101/1", shadowOf(more.mBinding.webview).getLastLoadedUrl());
    }

    /** Taps a tab and lets the pager's scroll to it finish. */
    static void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Fragment tab(ProdusFragment2 page, Class<?> type) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return f;
        return null;
    }
}
