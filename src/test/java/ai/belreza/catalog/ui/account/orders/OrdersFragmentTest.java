package ai.belreza.catalog.ui.account.orders;

import static ai.belreza.catalog.ui.account.Screens.*;
import static org.junit.Assert.*;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.data.remote.request.OrdersRequest;
import ai.belreza.catalog.data.remote.request.SubmitOrderRequest;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.HomeActivity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrdersFragmentTest {

    /** An order of 2 × product 201 in store 1 for tomorrow; 1 when the server took it. */
    static int order(String token) throws Exception {
        ArrayList<SubmitOrderRequest.OrderProduct> products = new ArrayList<>();
        products.add(new SubmitOrderRequest.OrderProduct(201, null, 2));
        String date = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        return BaseSync.client.submitOrder(new SubmitOrderRequest(token, products, 1, date, "10:00 - 11:00", "store_payment")
                .toJson()).execute().body().code == 200 ? 1 : 0;
    }

    static RecyclerView list(HomeActivity home) {
        return shown(home).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void pendingOrdersFromTheServerAndATapOpensTheOrdersProducts() throws Exception {
        String token = account("comenzi" + System.nanoTime() + "@exemplu.ro", "parola1");
        assertEquals(1, order(token));
        signIn(token, true);
        HomeActivity home = home();
        View account = open(home, R.id.nav_account).getView();
        click(account, R.id.comenzi_desfasurare);
        TestServer.await(() -> list(home).getAdapter().getItemCount() == 1);
        idle();
        View card = list(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("În pregătire", ((TextView) card.findViewById(R.id.status)).getText().toString());
        assertEquals("Belreza București Militari", ((TextView) card.findViewById(R.id.magazin)).getText().toString());

        card.performClick();
        idle();
        assertTrue(shown(home) instanceof OrderDetails);
        View product = list(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ciment Portland 40 kg", ((TextView) product.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void previousAndCancelledListsShowTheirOwnOrdersOrEmptyText() throws Exception {
        String token = account("anulate" + System.nanoTime() + "@exemplu.ro", "parola1");
        order(token);
        order(token);
        Order[] pending = BaseSync.client.getOrders(new OrdersRequest(token, 1).toJson()).execute().body().getData();
        TestServer.start().cancelOrder(Integer.parseInt(pending[0].getOrderID()));
        signIn(token, true);
        HomeActivity home = home();
        View account = open(home, R.id.nav_account).getView();
        // the order just placed is pending, so the previous orders are empty
        click(account, R.id.comenzi_anterioare);
        TestServer.await(() -> ((OrdersFragment) shown(home)).emptyView.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.orders_previous_empty),
                ((TextView) shown(home).getView().findViewById(R.id.empty_body)).getText().toString());

        home.onBackPressed();
        idle();
        click(shown(home).getView(), R.id.comenzi_anulate);
        TestServer.await(() -> list(home).getAdapter().getItemCount() == 1);
        idle();
        View card = list(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(pending[0].getOrderID(), ((TextView) card.findViewById(R.id.id_comanda)).getText().toString());
        assertEquals("Anulată", ((TextView) card.findViewById(R.id.status)).getText().toString());
    }
}
