/*
 * Walks the inspiration section from the home screen. The fourth home card opens the category
 * list, a category opens its article list, and an article loads its page in a WebView. Each level
 * shows its list under the same recyclerView id, so the waits check the adapter's class as well as
 * its item count. That lets the test tell one list from the next while data arrives from
 * TestServer.
 */
package ai.belreza.catalog.ui.minspiratie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.ui.HomeActivity;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MICategoriiFragmentTest {

    @Test
    public void aCategoryOpensItsArticlesAndAnArticleItsPage() throws Exception {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling binds the home cards, so position 3 has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Momente de inspirație", text(card, R.id.green_text));
        card.performClick();

        TestServer.await(() -> list(home).getAdapter() instanceof MICategoriiAdapter && list(home).getAdapter().getItemCount() == 2);
        View category = list(home).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Renovează baia", text(category, R.id.name));
        category.performClick();

        TestServer.await(() -> list(home).getAdapter() instanceof MIArticoleAdapter && list(home).getAdapter().getItemCount() == 2);
        View article = list(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cum montezi faianța", text(article, R.id.name));
        article.performClick();
        // Idling runs the work the article tap queued on the main looper, after which the WebView
        // shadow records the URL it loaded.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = home.findViewById(R.id.webview);
        assertEquals("https://belreza.example/inspiratie/montaj-faianta", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Looks the view up on each call rather than keeping one reference, so a wait always sees the
     * recyclerView showing at that moment.
     */
    private static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
