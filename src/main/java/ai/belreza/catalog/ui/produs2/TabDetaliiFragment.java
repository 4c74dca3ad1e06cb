package ai.belreza.catalog.ui.produs2;

import ai.belreza.catalog.ui.UiCallback;

public class TabDetaliiFragment extends BaseWebTab {
    @Override
    public void load() {
        // Kind 14 shows the long description (column 5) of the details cursor.
        mViewModel.detaliiProdus.observe(getViewLifecycleOwner(), new UiCallback(this));
    }
}
