package ai.belreza.catalog.ui.clickCollect;

import static ai.belreza.catalog.ui.account.Screens.*;
import static ai.belreza.catalog.ui.clickCollect.ClickCollectFragmentTest.*;
import static org.junit.Assert.*;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.data.remote.RestClient;
import ai.belreza.catalog.data.remote.ServiceGenerator;
import ai.belreza.catalog.data.remote.request.OrdersRequest;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.HomeActivity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    /** Taps the date field and picks the first day the picker offers. */
    static void pickFirstDay(HomeActivity home, View form) {
        click(form, R.id.pdate_bt);
        DatePickerDialog picker = (DatePickerDialog) home.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        Calendar day = picker.getSelectableDays()[0];
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    @Test
    public void orderWithAnAccountIsStoredOnTheServerAndEmptiesTheCart() throws Exception {
        String token = account("comanda" + System.nanoTime() + "@exemplu.ro", "parola1");
        signIn(token, true);
        HomeActivity home = addToCartFromProductPage();
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 1);
        click(shown(home).getView(), R.id.finalizare_bt);
        SubmitOrder submit = (SubmitOrder) shown(home);
        View form = submit.getView();
        TestServer.await(() -> "Belreza București Militari".equals(text(form, R.id.nume_magazin)));
        assertEquals("Comanda ta va fi pregătită în 4 ore de la confirmare.", text(form, R.id.order_info));

        pickFirstDay(home, form);
        String interval = text(form, R.id.pinterval_et);
        assertTrue(interval, interval.matches("\\d\\d:00 - 20:00 ") || interval.matches("\\d\\d:00 - 18:00 "));
        click(form, R.id.finalizare_bt);
        TestServer.await(() -> home.getString(R.string.alert_success_body).equals(dialogMessage()));
        assertFalse(submit.mProgressDialog.isShowing());

        Order[] orders = BaseSync.client.getOrders(new OrdersRequest(token, 1).toJson()).execute().body().getData();
        assertEquals(1, orders.length);
        assertEquals(submit.mViewModel.selectedDate.format("DD.MM.YYYY") + ", " + interval.trim(), orders[0].getPickupDate());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown(home) instanceof ClickCollectFragment);
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 0);
    }

    @Test
    public void orderWithoutAnAccountSendsTheContactDetails() throws Exception {
        String email = "oaspete" + System.nanoTime() + "@exemplu.ro";
        String token = account(email, "parola1"); // not signed in: only to read the orders back
        HomeActivity home = addToCartFromProductPage();
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 1);
        click(shown(home).getView(), R.id.finalizare_bt);
        choose(1); // order_without_account
        SubmitOrderNoAccount submit = (SubmitOrderNoAccount) shown(home);
        View form = submit.getView();
        ViewGroup boxes = form.findViewById(R.id.checkbox_holder);
        TestServer.await(() -> boxes.getChildCount() == 3);
        type(form, R.id.surname_et, "Radu");
        type(form, R.id.name_et, "Maria");
        type(form, R.id.phone_et, "0744000222");
        type(form, R.id.email_et, email);
        boxes.getChildAt(2).performClick();
        assertTrue(submit.agreements.get(2).value);
        TestServer.await(() -> "Belreza București Militari".equals(text(form, R.id.nume_magazin)));
        pickFirstDay(home, form);
        click(form, R.id.finalizare_bt);
        TestServer.await(() -> home.getString(R.string.alert_success_body).equals(dialogMessage()));

        Order[] orders = BaseSync.client.getOrders(new OrdersRequest(token, 1).toJson()).execute().body().getData();
        assertEquals(1, orders.length);
        assertEquals("Mașină de tuns iarba electrică 1400W", orders[0].getProducts()[0].name);
    }

    @Test
    public void aServerErrorEndsTheProgressAndTellsTheUser() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        String token = account("eroare" + System.nanoTime() + "@exemplu.ro", "parola1");
        signIn(token, true);
        HomeActivity home = addToCartFromProductPage();
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 1);
        click(shown(home).getView(), R.id.finalizare_bt);
        SubmitOrder submit = (SubmitOrder) shown(home);
        View form = submit.getView();
        TestServer.await(() -> "Belreza București Militari".equals(text(form, R.id.nume_magazin)));
        pickFirstDay(home, form);

        RestClient client = BaseSync.client;
        String server = System.getProperty("catalog.server");
        System.setProperty("catalog.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        BaseSync.client = ServiceGenerator.createService(RestClient.class);
        try {
            click(form, R.id.finalizare_bt);
            TestServer.await(() -> home.getString(R.string.json_null).equals(dialogMessage()));
            assertFalse(submit.mProgressDialog.isShowing());
        } finally {
            System.setProperty("catalog.server", server);
            BaseSync.client = client;
            failing.stop(0);
        }
    }
}
