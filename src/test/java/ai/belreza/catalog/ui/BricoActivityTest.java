package ai.belreza.catalog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BricoActivityTest {

    @Test
    public void firstStartShowsWelcomeThenHomeWithDrawerAndCards() {
        BricoActivity splash = Robolectric.buildActivity(BricoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Button start = splash.findViewById(R.id.splash_bt);
        assertEquals(splash.getString(R.string.splash_2_bt_label_start), start.getText().toString());
        assertEquals(splash.getString(R.string.splash_2_text_start),
                ((TextView) splash.findViewById(R.id.splash_text)).getText().toString());
        start.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        RecyclerView cards = home.findViewById(R.id.recyclerView);
        assertTrue(cards.getAdapter().getItemCount() >= 6);
        TextView firstCard = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.green_text);
        assertEquals(home.getString(R.string.home_catalog_1), firstCard.getText().toString());
    }
}
