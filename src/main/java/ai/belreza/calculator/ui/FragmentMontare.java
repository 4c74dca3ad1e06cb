/*
 * Shows the chosen surface and lets the user pick how it is laid, then opens the calculator with
 * that choice. onCreate reads the surface type from the arguments under tip_suprafata before
 * onCreateView uses it; without arguments the type stays 0. Each of the three cards opens
 * FragmentCalcul with this surface type and a fitting code of 1, 2 or 3.
 */
package ai.belreza.calculator.ui;

import ai.belreza.catalog.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentMontare extends BaseFragment {
    public int tipSuprafata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tipSuprafata = getArguments().getInt("tip_suprafata");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_montare, container, false);

        ImageView material = rootView.findViewById(R.id.img_material);
        TextView material_title = rootView.findViewById(R.id.img_title);

        material.setImageResource(getMaterial(tipSuprafata, true));
        material_title.setText(getName(tipSuprafata));

        rootView.findViewById(R.id.cv_montare_dreapta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 selects rezultat_montare_dreapta in FragmentCalcul, and the two cards
                // below send 2 and 3.
                openFragment(FragmentCalcul.newInstance(tipSuprafata, 1));
            }
        });

        rootView.findViewById(R.id.cv_montare_diagonala).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(FragmentCalcul.newInstance(tipSuprafata, 2));
            }
        });

        rootView.findViewById(R.id.cv_montare_intercalata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFragment(FragmentCalcul.newInstance(tipSuprafata, 3));
            }
        });

        return rootView;
    }
}
