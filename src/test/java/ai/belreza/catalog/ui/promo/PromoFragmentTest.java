package ai.belreza.catalog.ui.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.ui.HomeActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromoFragmentTest {

    @Test
    public void thePromoPageLoadsItsUrlOrSaysItIsOffline() throws Exception {
        Shell.remoteConfig("webpromo_enabled=true\nwebpromo_title=Oferte\nwebpromo_url=https://catalog-shop.example/promo\n");
        HomeActivity home = Shell.home();
        PromoFragment promo = (PromoFragment) Shell.tap(home, R.id.nav_promo);
        assertEquals("https://catalog-shop.example/promo", shadowOf(promo.webView).getLastLoadedUrl());
        assertEquals("Oferte", home.getSupportActionBar().getTitle().toString());

        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Shell.tap(home, R.id.nav_contact);
        View page = Shell.tap(home, R.id.nav_promo).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(home.getString(R.string.no_internet_title), ((TextView) page.findViewById(R.id.empty_title)).getText().toString());
    }
}
