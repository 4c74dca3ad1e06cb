/*
 * Supplies the product screen's tab fragments to a ViewPager2 by position: summary, details, stock
 * and more at positions 0 to 3. The tab count is the size of the given name list, while the
 * fragment created depends only on the position.
 */
package ai.belreza.catalog.ui.produs2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public class PagerAdapter extends FragmentStateAdapter {
    public ArrayList<String> tabNames;

    public PagerAdapter(@NonNull Fragment fragment, ArrayList<String> tabNames) {
        super(fragment);
        this.tabNames = tabNames;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 0 to 3 map to the four tabs, and any other position reaches the final return
        // null.
        switch (position) {
            case 0:
                return new TabSumarFragment();
            case 1:
                return new TabDetaliiFragment();
            case 2:
                return new TabStocFragment();
            case 3:
                return new TabMoreFragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return tabNames.size();
    }
}
