/*
 * Narrows the base catalog screen to rows of the favourite store whose type is '2', with its own
 * title, analytics screen name and empty-state texts read from preferences. The action bar is set
 * up with the flag false, where the base passes true. Search in the base class starts from
 * originalSelection, so typed filters keep this store and type condition.
 */
package ai.belreza.catalog.ui.catalog;

import ai.belreza.catalog.R;
import ai.belreza.catalog.data.local.ContentResolverHelper;
import ai.belreza.catalog.data.local.DbContract;
import ai.belreza.catalog.util.PrefUtils;

import android.os.Bundle;
import android.view.View;

import androidx.preference.PreferenceManager;

public class ArivajeFragment extends CatalogFragment {
    public ArivajeFragment() {
        TAG = "ArivajeFragment";
        analitycsScreen = "Produse - Arivaje";
    }

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        setupActionBar(fragmentView, false);
    }

    @Override
    public void setup() {
        setTitle(getString(R.string.title_arivaje));
        empty_view_title = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("no_arivaje_title", getContext().getString(R.string.arivaje_default_empty_title));
        empty_view_body = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("no_arivaje_body", getContext().getString(R.string.arivaje_default_empty_body));

        int storeId = PrefUtils.getFavouriteStoreId(getActivity());
        uri = DbContract.CatalogEntry.LIST_URI;
        selected_columns = ContentResolverHelper.CATALOG.SELECTED_COLUMNS;
        // Unlike the base setup, no id_catalog condition is added, so a catalog_id argument does
        // not narrow this list.
        originalSelection = "id_store = " + storeId + " AND type = '2'";
        sort = "sort ASC";
        // Only an unset selection takes the store filter, so a search filter already held in
        // selection is kept.
        if (selection == null) {
            selection = originalSelection;
        }
    }
}
