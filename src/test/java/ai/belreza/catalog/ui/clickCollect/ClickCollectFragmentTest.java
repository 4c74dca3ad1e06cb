package ai.belreza.catalog.ui.clickCollect;

import static ai.belreza.catalog.ui.account.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ai.belreza.catalog.R;
import ai.belreza.catalog.TestServer;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.remote.sync.MagazineSync;
import ai.belreza.catalog.ui.DetaliiProdusActivity;
import ai.belreza.catalog.ui.HomeActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ngl.dialogs.NumberPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class ClickCollectFragmentTest {

    /** The stores as the start of the app syncs them, then product 101's page with its cart button tapped; returns the cart. */
    static HomeActivity addToCartFromProductPage() throws Exception {
        HomeActivity first = home();
        new MagazineSync(first).start();
        TestServer.await(() -> {
            Cursor c = ContentResolverHelper.getMagazineCursor(first);
            try { return c.getCount() > 0; } finally { c.close(); }
        });
        Intent intent = new Intent(first, DetaliiProdusActivity.class)
                .putExtra("produs_id", 101L).putExtra("produs_title", "Mașină de tuns").putExtra("produs_image", 1011);
        DetaliiProdusActivity page = Robolectric.buildActivity(DetaliiProdusActivity.class, intent).setup().get();
        View cart = page.findViewById(R.id.cart_bt);
        TestServer.await(() -> { idle(); return "Mașină de tuns iarba electrică 1400W".equals(((TextView) page.findViewById(R.id.product_name)).getText().toString()); });
        cart.performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE); // "Vezi coșul"
        Intent viewCart = shadowOf(page).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, viewCart).setup().get();
        idle();
        return home;
    }

    /** Stock less reserved on the server (orders of other tests reserve some). */
    static int available(int product, int store) throws Exception {
        for (JsonElement p : TestServer.start().data().getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsInt() == product) {
                JsonArray stock = p.getAsJsonObject().getAsJsonObject("stock").getAsJsonArray(String.valueOf(store));
                return stock.get(0).getAsInt() - stock.get(1).getAsInt();
            }
        }
        return 0;
    }

    static RecyclerView rows(HomeActivity home) {
        return shown(home).getView().findViewById(R.id.recyclerView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the item with this id (a position when the items have none) in the list dialog shown last. */
    static void choose(long id) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        int position = 0;
        while (list.getAdapter().getItemId(position) != id) position++;
        list.performItemClick(null, position, id);
        idle();
    }

    /** Picks a store in the store list dialog the cart opens. */
    static void pickStore(HomeActivity home, int storeId) {
        click(shown(home).getView(), R.id.magazin_bt);
        choose(storeId);
    }

    @Test
    public void cartShowsPriceAndStockTakesAQuantityFollowsTheStoreAndRemoves() throws Exception {
        HomeActivity home = addToCartFromProductPage();
        ClickCollectFragment cart = (ClickCollectFragment) shown(home);
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 1);
        idle();
        View row = rows(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mașină de tuns iarba electrică 1400W", text(row, R.id.name));
        assertEquals("599.9 lei", text(row, R.id.price));
        assertEquals(home.getString(R.string.cos_disponibil), text(row, R.id.availability));

        row.findViewById(R.id.cantitate).performClick();
        idle();
        NumberPickerDialog picker = (NumberPickerDialog) home.getSupportFragmentManager().findFragmentByTag("numberPicker");
        assertEquals(available(101, 1), picker.mPicker.getMaxValue());
        picker.mPicker.setValue(5);
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> "Total: 2999.50 lei".equals(cart.subtitle));
        idle();
        row = rows(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cantitate: 5 buc", text(row, R.id.cantitate));

        pickStore(home, 2); // 4 in stock there
        TestServer.await(() -> "Total: 3249.50 lei".equals(cart.subtitle));
        idle();
        row = rows(home).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(home.getString(R.string.cos_indisponibil), text(row, R.id.availability));
        assertTrue(text(cart.getView(), R.id.magazin_bt).endsWith("Belreza Cluj-Napoca"));
        click(cart.getView(), R.id.finalizare_bt);
        assertEquals(home.getString(R.string.alert_error_indisponibil), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        row.findViewById(R.id.del_bt).performClick();
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 0);
        idle();
        assertEquals(home.getString(R.string.wishlist_empty), text(cart.getView(), R.id.empty_body));
    }

    @Test
    public void anAccountNotActivatedIsOfferedTheActivationMailAgain() throws Exception {
        String email = "neactivat" + System.nanoTime() + "@exemplu.ro";
        signIn(account(email, "parola1"), false);
        HomeActivity home = addToCartFromProductPage();
        TestServer.await(() -> rows(home).getAdapter().getItemCount() == 1);
        click(shown(home).getView(), R.id.finalizare_bt);
        assertEquals(home.getString(R.string.alert_not_activated_body), dialogMessage());

        press(DialogInterface.BUTTON_NEGATIVE); // "retrimite"
        TestServer.await(() -> home.getString(R.string.alert_verifica_mail_body).equals(dialogMessage()));
        assertEquals(2, TestServer.start().mails().stream().filter(m -> m.startsWith("To: " + email + " | Activează")).count());
    }
}
