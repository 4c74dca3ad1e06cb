package ai.belreza.catalog.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.HomeActivity;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {

    @Test
    public void inspirationLinksAreRewrittenAndProductLinksOpenTheProduct() throws Exception {
        Shell.remoteConfig("webpromo_enabled=true\nwebpromo_title=Oferte\nwebpromo_url=https://catalog-shop.example/promo\n");
        HomeActivity home = Shell.home();
        home.findViewById(R.id.banner).performClick();
        Shell.settle(home);
        WebviewFragment page = (WebviewFragment) Shell.section(home);
        assertEquals("https://catalog-shop.example/promo", shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://www.store.example/idei-si-inspiratie/baie-noua"));
        assertEquals("https://www.store.example/app/idei-si-inspiratie/baie-noua?hash=YOUR_PAGE_HASH",
                shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("baie noua", home.getSupportActionBar().getTitle().toString());

        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://www.store.example/product?id=42"));
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(DetaliiProdusActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(42L, product.getLongExtra("produs_id", 0));

        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://catalog-shop.example/altceva")); // links allowed
    }
}
