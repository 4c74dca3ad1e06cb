package ai.belreza.catalog.ui.magazine;

import ai.belreza.catalog.ui.magazin.MagazinFragment;

/**
 * Opens the given store screen from the store list; UiCallback posts it on clickHandler.
 */
public final class MagazineFragment$$ExternalSyntheticLambda0 implements Runnable {
    public final MagazineFragment fragment;
    public final MagazinFragment magazin;

    public MagazineFragment$$ExternalSyntheticLambda0(MagazineFragment fragment, MagazinFragment magazin) {
        this.fragment = fragment;
        this.magazin = magazin;
    }

    @Override
    public final void run() {
        fragment.openFragment(magazin);
    }
}
