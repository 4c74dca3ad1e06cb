/*
 * Robolectric tests of the click & collect cart and order flow against `TestServer`.
 * `addToCartFromProductPage` syncs stores, adds product 101 from its page, follows the view-cart
 * dialog into a new `HomeActivity`, and sets the `controller` and `home` fields. `row`, `finalise`
 * and `pickFirstDay` read those fields, so every test calls it first. The tests cover quantity and
 * store changes, removal, the not-activated path with a failing server, ordering without an
 * account, and the activation check after leaving the cart.
 */
package ai.belreza.catalog.ui.clickCollect;

import static ai.belreza.catalog.ui.account.Screens.*;
import static android.R.id.button1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.model.retrofit.clickColect.Order;
import ai.belreza.catalog.data.remote.request.ActivationRequest;
import ai.belreza.catalog.data.remote.request.OrdersRequest;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.HomeActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import ngl.dialogs.NumberPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClickCollectTest {
    /**
     * Kept so a test can pause and resume the cart's activity.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    /** Stores synced as at the app's start, product 101's cart button, then "Vezi coșul". */
    void addToCartFromProductPage() throws Exception {
        HomeActivity first = home();
        new MagazineSync(first).start();
        // The product page needs the stores, so the wait lasts until the sync has written at least
        // one.
        TestServer.await(() -> ContentResolverHelper.getMagazine(first) != null);
        Intent intent = new Intent(first, DetaliiProdusActivity.class).putExtra("produs_id", 101L);
        DetaliiProdusActivity page = Robolectric.buildActivity(DetaliiProdusActivity.class, intent).setup().get();
        // `idle()` runs inside the polled condition, because the page's data is delivered through
        // main-looper tasks that only run when the looper advances.
        TestServer.await(() -> {
            idle();
            return text(page.getWindow().getDecorView(), R.id.product_name).startsWith("Mașină");
        });
        page.findViewById(R.id.cart_bt).performClick();
        idle();
        press(button1); // added_to_cart_view_cart
        // The new `HomeActivity` is built from the intent the product page started when view-cart
        // was pressed.
        controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        home = controller.get();
        awaitRows(1);
    }

    void awaitRows(int count) throws Exception {
        TestServer.await(() -> ((RecyclerView) shown(home).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == count);
        idle();
    }

    View row() {
        return ((RecyclerView) shown(home).getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Returns the view of whatever fragment shows after the tap: the order form, or the cart if
     * the tap was refused.
     */
    View finalise() {
        click(shown(home).getView(), R.id.finalizare_bt);
        return shown(home).getView();
    }

    void pickFirstDay(View form) throws Exception {
        // The wait lasts until the form shows the store's name, which loads asynchronously.
        TestServer.await(() -> "Belreza București Militari".equals(text(form, R.id.nume_magazin)));
        click(form, R.id.pdate_bt);
        DatePickerDialog picker = (DatePickerDialog) home.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Selects the first selectable day through the picker's own callback, then confirms with
        // its OK button.
        Calendar day = picker.getSelectableDays()[0];
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    static Order order(String token) throws Exception {
        // Returns the first order the server lists for this token.
        return BaseSync.client.getOrders(new OrdersRequest(token, 1).toJson()).execute().body().getData()[0];
    }

    @Test
    public void cartQuantityStoreAndRemoval() throws Exception {
        addToCartFromProductPage();
        ClickCollectFragment cart = (ClickCollectFragment) shown(home);
        assertEquals("599.90 lei", text(row(), R.id.price));
        assertEquals(str(R.string.cos_disponibil), text(row(), R.id.availability));

        click(row(), R.id.cantitate);
        ((NumberPickerDialog) home.getSupportFragmentManager().findFragmentByTag("numberPicker")).mPicker.setValue(5);
        press(button1);
        // Five at 599.90 gives 2999.50.
        TestServer.await(() -> "Total: 2999.50 lei".equals(cart.subtitle));
        idle();
        assertEquals("Cantitate: 5 buc", text(row(), R.id.cantitate));

        click(cart.getView(), R.id.magazin_bt);
        choose(2); // Cluj-Napoca: 4 in stock
        // The new total 3249.50 is 5 × 649.90, so the chosen store prices the product differently.
        TestServer.await(() -> "Total: 3249.50 lei".equals(cart.subtitle));
        idle();
        // Five requested against four in stock marks the row unavailable.
        assertEquals(str(R.string.cos_indisponibil), text(row(), R.id.availability));
        click(cart.getView(), R.id.finalizare_bt);
        // Finalising with an unavailable row is refused with an alert.
        assertEquals(str(R.string.alert_error_indisponibil), dialogMessage());
        press(button1);

        click(row(), R.id.del_bt);
        awaitRows(0);
        // Deleting the only row empties the cart and shows the empty text.
        assertEquals(str(R.string.wishlist_empty), text(cart.getView(), R.id.empty_body));
    }

    @Test
    public void activationMailAgainThenAServerErrorEndsTheProgressThenTheOrderIsStored() throws Exception {
        String email = "comanda" + System.nanoTime() + "@exemplu.ro", token = account(email, "parola1");
        signIn(token, false);
        addToCartFromProductPage();
        finalise();
        // An unactivated account is stopped at finalising with this alert.
        assertEquals(str(R.string.alert_not_activated_body), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // alert_bt_retrimite_activare
        // Runs already queued main-looper tasks without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        awaitDialog(str(R.string.alert_verifica_mail_body));
        // Two mails: one from registration, one from the resend.
        assertEquals(2, mails(email, "Activează"));
        String[] link = TestServer.start().activationLink(email).split("/"); // the user follows it, then comes back
        BaseSync.client.activate(new ActivationRequest(link[4], link[5]).toJson()).execute();
        // Pausing and resuming makes the activity check activation again; the preference shows
        // when that check has stored the result.
        controller.pause().resume();
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(home).getBoolean("account_activated", false));

        View form = finalise();
        pickFirstDay(form);
        // Port 0 takes any free port; every request gets status 500 with no body.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        serverAt("http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            click(form, R.id.finalizare_bt);
            // A 500 with no body surfaces as the `json_null` message.
            awaitDialog(str(R.string.json_null));
            assertFalse(((SubmitOrder) shown(home)).mProgressDialog.isShowing());
        } finally {
            // Restores the real clients before stopping the failing server, even if an assertion
            // failed.
            serverAt(null);
            failing.stop(0);
        }
        press(button1); // back to the cart, still full
        awaitRows(1);

        form = finalise();
        pickFirstDay(form);
        // Text as shown for the chosen store.
        assertEquals("Comanda ta va fi pregătită în 4 ore de la confirmare.", text(form, R.id.order_info));
        String interval = text(form, R.id.pinterval_et);
        SubmitOrder submit = (SubmitOrder) shown(home);
        click(form, R.id.finalizare_bt);
        awaitDialog(str(R.string.alert_success_body));
        // The stored pickup is the chosen date as DD.MM.YYYY, then ", ", then the trimmed
        // interval.
        assertEquals(submit.mViewModel.selectedDate.format("DD.MM.YYYY") + ", " + interval.trim(), order(token).getPickupDate());
        press(button1);
        // A successful order empties the cart.
        awaitRows(0);
    }

    @Test
    public void orderWithoutAccount() throws Exception {
        String email = "oaspete" + System.nanoTime() + "@exemplu.ro";
        String token = account(email, "parola1"); // not signed in: only to read the order back
        addToCartFromProductPage();
        click(shown(home).getView(), R.id.finalizare_bt);
        choose(1); // order_without_account
        SubmitOrderNoAccount submit = (SubmitOrderNoAccount) shown(home);
        View form = submit.getView();
        ViewGroup boxes = form.findViewById(R.id.checkbox_holder);
        // Consent boxes load asynchronously; boxes 0 and 2 are ticked below to give
        // `FIRST_AND_THIRD`.
        TestServer.await(() -> boxes.getChildCount() == 4);
        type(form, R.id.surname_et, "Radu");
        type(form, R.id.name_et, "Maria");
        type(form, R.id.phone_et, "0744000222");
        type(form, R.id.email_et, email);
        boxes.getChildAt(0).performClick();
        boxes.getChildAt(2).performClick();
        pickFirstDay(form);
        click(form, R.id.finalizare_bt);
        awaitDialog(str(R.string.alert_success_body));
        // The guest order is found through the account that has the same email.
        assertEquals("Mașină de tuns iarba electrică 1400W", order(token).getProducts()[0].name);
        assertEquals(FIRST_AND_THIRD, choices(email));
    }

    @Test
    public void activationAnswersAfterLeavingTheCart() throws Exception {
        String email = "plecat" + System.nanoTime() + "@exemplu.ro";
        signIn(account(email, "parola1"), false);
        addToCartFromProductPage();
        finalise();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // alert_bt_retrimite_activare
        shadowOf(Looper.getMainLooper()).idle();
        home.getSupportFragmentManager().beginTransaction().remove(shown(home)).commitNow(); // before the answer
        // The resend's answer is still recorded after the cart fragment was removed.
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(home).getBoolean("should_check_activation", false));
        String[] link = TestServer.start().activationLink(email).split("/");
        BaseSync.client.activate(new ActivationRequest(link[4], link[5]).toJson()).execute();
        // A fresh cart fragment is added and then removed, which runs its resume-time check and
        // stores the activation.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, new ClickCollectFragment()).commitNow(); // checks it on resume
        home.getSupportFragmentManager().beginTransaction().remove(shown(home)).commitNow();
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(home).getBoolean("account_activated", false));
    }
}
