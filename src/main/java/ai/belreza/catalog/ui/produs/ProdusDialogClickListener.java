/*
 * Turns a click in a dialog into one of four actions, chosen by which constructor built the
 * listener. Three constructors take a fragment and the stores cursor that backs the dialog's list.
 * For those, onClick moves that cursor to the clicked row and saves that store's id and label as
 * the favourite through PrefUtils. Two of them also restart the host page's loader 2, so the
 * details are queried again for the new store. The fourth constructor takes an activity and
 * permission names, and a click requests those permissions.
 */
package ai.belreza.catalog.ui.produs;

import ai.belreza.catalog.ui.clickCollect.ClickCollectFragment;
import ai.belreza.catalog.ui.produs2.ProdusFragment2;
import ai.belreza.catalog.ui.produs2.TabSumarFragment;
import ai.belreza.catalog.util.PrefUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;

import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;

public final class ProdusDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for ProdusFragment, 1 for ClickCollectFragment, 2 for
     * TabSumarFragment and 3 for an activity; onClick uses it to decide how to cast target and
     * argument.
     */
    private final int kind;
    private final Object target;
    private final Object argument;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Store picked in the product screen: save it and reload the details
                ProdusFragment produsFragment = (ProdusFragment) this.target;
                Cursor cursor = (Cursor) this.argument;
                // The dialog passes the clicked row's index as i, so the cursor must be moved
                // there before column 0 is read as the store id and column 1 as its label.
                cursor.moveToPosition(i);
                produsFragment.fav_store_id = cursor.getInt(0);
                produsFragment.fav_store_lbl = cursor.getString(1);
                PrefUtils.setCustomFavouriteStore(produsFragment.getContext(), produsFragment.fav_store_id, produsFragment.fav_store_lbl);
                LoaderManager.getInstance(produsFragment).restartLoader(2, null, produsFragment);
                return;
            case 1:
                ClickCollectFragment clickCollectFragment = (ClickCollectFragment) this.target;
                Cursor cursor2 = (Cursor) this.argument;
                cursor2.moveToPosition(i);
                // Only the preference is written here; no loader is restarted.
                PrefUtils.setCustomFavouriteStore(clickCollectFragment.getContext(), cursor2.getInt(0), cursor2.getString(1));
                return;
            case 2:
                TabSumarFragment tabSumarFragment = (TabSumarFragment) this.target;
                Cursor cursor3 = (Cursor) this.argument;
                cursor3.moveToPosition(i);
                tabSumarFragment.mViewModel.fav_store_id = cursor3.getInt(0);
                tabSumarFragment.mViewModel.fav_store_lbl = cursor3.getString(1);
                // The context is taken from the dialog before the next line clears that reference.
                PrefUtils.setCustomFavouriteStore(tabSumarFragment.dialog.getContext(), tabSumarFragment.mViewModel.fav_store_id, tabSumarFragment.mViewModel.fav_store_lbl);
                tabSumarFragment.dialog = null;
                // As in kind 0, the page's details loader restarts for the new store.
                ProdusFragment2 page = (ProdusFragment2) tabSumarFragment.requireParentFragment();
                // requireParentFragment throws if the fragment has no parent, and the cast fails
                // unless that parent is a ProdusFragment2.
                LoaderManager.getInstance(page).restartLoader(2, null, page);
                return;
            default:
                // Reached by kind 3, the only other value the constructors set.
                Activity activity = (Activity) this.target;
                String[] permissions = (String[]) this.argument;
                ActivityCompat.requestPermissions(activity, permissions, 2);
                return;
        }
    }

    public ProdusDialogClickListener(ClickCollectFragment fragment, Cursor cursor) {
        this.kind = 1;
        this.target = fragment;
        this.argument = cursor;
    }

    public ProdusDialogClickListener(ProdusFragment fragment, Cursor cursor) {
        this.kind = 0;
        this.target = fragment;
        this.argument = cursor;
    }

    public ProdusDialogClickListener(TabSumarFragment fragment, Cursor cursor) {
        this.kind = 2;
        this.target = fragment;
        this.argument = cursor;
    }

    public ProdusDialogClickListener(Activity activity, String[] permissions) {
        this.kind = 3;
        this.target = activity;
        this.argument = permissions;
    }
}
