package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.ui.UiCallback;

public class TabMoreFragment extends BaseWebTab {

    @Override
    public void load() {
        // Kind 15 shows the "more" page (column 8) of the details cursor.
        mViewModel.detaliiProdus.observe(getViewLifecycleOwner(), new UiCallback(this));
    }
}
