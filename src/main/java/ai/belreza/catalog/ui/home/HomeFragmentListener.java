package ai.belreza.catalog.ui.home;

import ai.belreza.catalog.data.model.retrofit.home.HomeButton;

/**
 * Click listener that gives the home cards access to their fragment.
 */
public final class HomeFragmentListener
        implements HomeButton.OnItemClickListener,
        HomeAdapter.HomeItemClickListener {
    /**
     * Gives adapter holders access to the fragment's activity and addFragment.
     */
    public final HomeFragment fragment;

    public HomeFragmentListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
