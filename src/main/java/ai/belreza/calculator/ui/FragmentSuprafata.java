/*
 * Offers three surface types as cards and opens the next step for the one tapped. Types 1 and 2 go
 * through FragmentMontare so a fitting can be chosen. Type 3 goes straight to FragmentCalcul with
 * fitting code 1.
 */
package ai.belreza.calculator.ui;

import ai.belreza.catalog.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentSuprafata extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_suprafata, container, false);

        rootView.findViewById(R.id.card_view_faianta).setOnClickListener(view -> {
            FragmentMontare montareFragment = new FragmentMontare();
            Bundle args = new Bundle();
            args.putInt("tip_suprafata", 1);
            montareFragment.setArguments(args);
            openFragment(montareFragment);
        });

        rootView.findViewById(R.id.card_view_gresie).setOnClickListener(view -> {
            FragmentMontare montareFragment = new FragmentMontare();
            Bundle args = new Bundle();
            args.putInt("tip_suprafata", 2);
            montareFragment.setArguments(args);
            openFragment(montareFragment);
        });

        // Type 3 skips FragmentMontare, so its calculation and result always use fitting code 1.
        rootView.findViewById(R.id.card_view_parchet).setOnClickListener(view ->
                openFragment(FragmentCalcul.newInstance(3, 1)));
        return rootView;
    }

}
