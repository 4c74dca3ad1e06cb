/*
 * One Robolectric test of the account's order lists: an order for product 201 is submitted through
 * the API, then the user signs in as activated. It opens the ongoing orders, checks the order's
 * status and its detail screen, goes back twice, and finds the previous orders empty. `list()`
 * reads the `recyclerView` of whichever fragment is shown, so it serves both the list and the
 * detail screen.
 */
package ai.belreza.catalog.ui.account.orders;

import static ai.belreza.catalog.ui.account.Screens.*;
import static org.junit.Assert.*;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.remote.request.SubmitOrderRequest;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.HomeActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {

    static RecyclerView list(HomeActivity home) {
        return shown(home).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void ordersByTypeAndTheirDetails() throws Exception {
        String token = account("comenzi" + System.nanoTime() + "@exemplu.ro", "parola1");
        ArrayList<SubmitOrderRequest.OrderProduct> products = new ArrayList<>();
        // Product 201 with quantity 2.
        products.add(new SubmitOrderRequest.OrderProduct(201, null, 2));
        // The pickup day is tomorrow, written as dd.MM.yyyy, so the order lands among the ongoing
        // ones.
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        BaseSync.client.submitOrder(new SubmitOrderRequest(token, products, 1, tomorrow, "10:00 - 20:00", "store_payment")
                .toJson()).execute();
        signIn(token, true);
        HomeActivity home = home();
        click(open(home, R.id.nav_account).getView(), R.id.comenzi_desfasurare);
        // Orders load asynchronously; the test waits for exactly the one just submitted.
        TestServer.await(() -> list(home).getAdapter().getItemCount() == 1);
        idle();
        View card = list(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("În pregătire", text(card, R.id.status));

        // Tapping the card opens `OrderDetails`, whose own list shows the ordered product.
        card.performClick();
        idle();
        assertTrue(shown(home) instanceof OrderDetails);
        assertEquals("Ciment Portland 40 kg", text(list(home).findViewHolderForAdapterPosition(0).itemView, R.id.name));

        // Two back presses return from the details and the list to the screen holding
        // `comenzi_anterioare`.
        home.onBackPressed();
        home.onBackPressed();
        idle();
        click(shown(home).getView(), R.id.comenzi_anterioare);
        // The only order is ongoing, so the previous-orders list shows its empty view.
        TestServer.await(() -> ((OrdersFragment) shown(home)).emptyView.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.orders_previous_empty), text(shown(home).getView(), R.id.empty_body));
    }
}
