package ai.belreza.calculator.ui;

import ai.belreza.catalog.R;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

/**
 * Base of the calculator's screens (framework fragments inside Calculator's R.id.container).
 * Surface types: 1 faianta, 2 gresie, 3 parchet; any other value, such as 0 when a fragment has no
 * arguments, gives the calculator's own icon and name.
 */
public class BaseFragment extends Fragment {

    /**
     * Replaces the current screen in R.id.container and keeps it on the back stack, so Back returns
     * to the previous step. Skipped when the fragment is no longer added.
     */
    public void openFragment(Fragment fragment) {
        if (isAdded()) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Picture of the surface type. Every caller asks for the large picture (mare true); there is
     * one picture per type, so the flag does not change the result.
     */
    public int getMaterial(int tipSuprafata, boolean mare) {
        switch (tipSuprafata) {
            case 1:
                return R.drawable.tools_material_faianta;
            case 2:
                return R.drawable.tools_material_gresie;
            case 3:
                return R.drawable.tools_material_parchet;
            default:
                return R.drawable.vector_tools_calc_suprafete;
        }
    }

    /**
     * String resource with the name of the surface type.
     */
    public int getName(int tipSuprafata) {
        switch (tipSuprafata) {
            case 1:
                return R.string.suprafata_faianta;
            case 2:
                return R.string.suprafata_gresie;
            case 3:
                return R.string.suprafata_parchet;
            default:
                return R.string.tool_calc_suprafete;
        }
    }
}
