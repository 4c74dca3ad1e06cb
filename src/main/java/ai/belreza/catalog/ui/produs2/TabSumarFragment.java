/*
 * Product summary tab. It inflates the summary layout, wires the cart and change-store buttons,
 * and observes the shared details cursor through UiCallback. The cart button's visibility comes
 * from a remote config flag. Its label and enabled state come from isFavourite and stoc_disponibil
 * through updateFavBt. The change-store button opens a dialog listing stores from a cursor that is
 * closed when the dialog is dismissed.
 */
package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.databinding.FragmentProdusTabSumarBinding;
import ai.belreza.catalog.ui.UiCallback;
import ai.belreza.catalog.ui.produs.ProdusDialogClickListener;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class TabSumarFragment extends BaseProductTab {

    public FragmentProdusTabSumarBinding mBinding;
    public boolean sendScreenView = true;

    public boolean isFavourite;
    public String ean, name, cat, brand;
    /**
     * Available stock. When it is zero or less and the product is not in the cart, the add button
     * is disabled.
     */
    public int stoc_disponibil;
    public float price;

    /**
     * Holds the most recently created change-store dialog, and each tap replaces it.
     */
    public AlertDialog dialog;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_produs_tab_sumar, container, false);
        mBinding.executePendingBindings();

        // click actions
        mBinding.cartBt.setVisibility(FirebaseRemoteConfig.getInstance().getBoolean("remote_key_click_collect") ? View.VISIBLE : View.GONE);
        // isFavourite tracks cart membership from column 22. It is flipped locally right after the
        // provider call, without waiting for the cursor to emit again.
        mBinding.cartBt.setOnClickListener(v -> {
            if (isFavourite)
                ContentResolverHelper.deleteFromCart(v.getContext(), mViewModel.productID, ean, name, cat, brand, price);
            else
                ContentResolverHelper.insert2Cart(v.getContext(), mViewModel.productID, ean, name, cat, brand, price);
            isFavourite = !isFavourite;
            updateFavBt();
        });
        mBinding.schimbaBt.setOnClickListener(v -> {
            // The dialog is built only while the fragment has a context, so a tap after detach
            // does nothing.
            if (getContext() != null) {
                // Each tap opens a new store cursor, which the dismiss listener below closes, so
                // each dialog owns its own cursor.
                Cursor storeCursor = ContentResolverHelper.getMagazineCursor(getContext());
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.schimba_magazin_bt)
                        .setCursor(storeCursor, new ProdusDialogClickListener(this, storeCursor), "name")
                        .setNegativeButton(R.string.bt_cancel, (dialog, which) -> {
                        })
                        .setOnDismissListener(d -> storeCursor.close()).create();
                dialog.show();
            }
        });

        // Kind 16 fills the summary from the PRODUS columns of the details cursor.
        mViewModel.detaliiProdus.observe(getViewLifecycleOwner(), new UiCallback(this));
        return mBinding.mRoot;
    }

    /**
     * Removing from the cart is always enabled, but adding needs stock: stoc_disponibil 0 disables
     * the add button and 3 enables it.
     */
    public final void updateFavBt() {
        if (isFavourite) {
            mBinding.cartBt.setEnabled(true);
            mBinding.cartBt.setText(getString(R.string.remove_from_cart));
        } else {
            mBinding.cartBt.setEnabled(stoc_disponibil > 0);
            mBinding.cartBt.setText(getString(R.string.add_to_cart));
        }
    }
}
