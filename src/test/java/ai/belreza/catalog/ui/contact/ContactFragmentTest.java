package ai.belreza.catalog.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.contact.harta.LocalizeazaMagazineFragment;
import ai.belreza.catalog.ui.promo.PromoFragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    private static String text(View contact, int id) {
        return ((TextView) contact.findViewById(id)).getText().toString();
    }

    @Test
    public void syncedTextsCallMailPagesStoresAndMap() throws Exception {
        Shell.syncInfo();
        HomeActivity home = Shell.home();
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);

        View contact = Shell.tap(home, R.id.nav_contact).getView();
        assertEquals("Bd. Iuliu Maniu 546, Sector 6, București", text(contact, R.id.address));
        assertEquals("RO12345678", text(contact, R.id.cif));
        assertEquals("0800 800 100", text(contact, R.id.call_center_bt));
        contact.findViewById(R.id.tel_bt).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021 317 10 00", dial.getDataString());
        contact.findViewById(R.id.email_bt).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:contact@belreza.example", mail.getDataString());

        contact.findViewById(R.id.privacy_brico_bt).performClick();
        Shell.settle(home);
        PromoFragment page = (PromoFragment) Shell.section(home);
        assertEquals("https://www.belreza.ro/app/privacy-policy-belreza", shadowOf(page.webView).getLastLoadedUrl());
        home.onBackPressed();
        Shell.settle(home);

        contact.findViewById(R.id.harta_bt).performClick();
        Shell.settle(home);
        List<GoogleMap> map = new ArrayList<>();
        ((LocalizeazaMagazineFragment) Shell.section(home)).mapView.getMapAsync(map::add);
        Shell.settle(home);
        List<String> pins = new ArrayList<>();
        for (MarkerOptions marker : map.get(0).getMarkers()) pins.add(marker.getTitle());
        assertEquals(List.of("Belreza București Militari", "Belreza Cluj-Napoca", "Belreza Iași"), pins);
        home.onBackPressed();
        Shell.settle(home);

        Shell.section(home).getView().findViewById(R.id.magazine_bt).performClick();
        Shell.settle(home);
        assertEquals("MagazineFragment", Shell.section(home).getClass().getSimpleName());
    }
}
