package ai.belreza.catalog.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.Shell;
import ai.belreza.catalog.ui.HomeActivity;
import ai.belreza.catalog.ui.SearchActivity;
import ai.belreza.catalog.view.WebviewFragment;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // every card on screen
public class HomeFragmentTest {

    private static List<String> cards(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(i);
            TextView text = card.itemView.findViewById(R.id.green_text);
            texts.add(card instanceof HomeAdapter.WebHolder ? ((HomeAdapter.WebHolder) card).config.url
                    : text == null ? "vremea" : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void cardsFollowTheFlagsAndOpenTheirSections() throws Exception {
        HomeActivity home = Shell.home();
        assertEquals(List.of("Cataloage", "Produse", "Unelte utile", "Momente de inspirație", "Magazine", "Contul meu", "vremea"),
                cards(home.findViewById(R.id.recyclerView)));

        Shell.remoteConfig("catalog_enabled=false\nlast_stoc_enabled=true\narivaje_enabled=true\n"
                + "webpromo_enabled=true\nwebpromo_title=Oferte\nwebpromo_url=https://catalog-shop.example/promo\n");
        home = Shell.home();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(List.of("Produse", "Noutăți", "Ultimul lot", "https://catalog-shop.example/promo", "Unelte utile",
                "Momente de inspirație", "Magazine", "vremea"), cards(list));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Shell.settle(home);
        assertEquals("https://catalog-shop.example/promo", ((WebviewFragment) Shell.section(home)).url);
        home.onBackPressed();
        Shell.settle(home);
        list = home.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        Shell.settle(home);
        assertEquals("MagazineFragment", Shell.section(home).getClass().getSimpleName());
    }

    @Test
    public void bannerSearchAndShare() throws Exception {
        Shell.remoteConfig("webpromo_enabled=true\nwebpromo_title=Oferte\nwebpromo_url=https://catalog-shop.example/promo\n");
        HomeActivity home = Shell.home();
        home.findViewById(R.id.search_fab).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.invitation_message) + "\n" + home.getString(R.string.invitation_deep_link),
                share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.banner).performClick();
        Shell.settle(home);
        WebviewFragment page = (WebviewFragment) Shell.section(home);
        assertEquals("https://catalog-shop.example/promo", page.url);
        assertEquals("Oferte", page.title);
    }
}
