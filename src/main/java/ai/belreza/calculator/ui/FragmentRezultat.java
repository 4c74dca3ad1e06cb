/*
 * Displays the tile count from FragmentCalcul, together with the surface's image and title.
 * onCreate takes the count and the surface type from the arguments, using the keys FragmentCalcul
 * writes, so both are 0 when the fragment has no arguments.
 */
package ai.belreza.calculator.ui;

import ai.belreza.catalog.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class FragmentRezultat extends BaseFragment {
    public int tiles, tipSuprafata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tiles = getArguments().getInt("rezultat");
            tipSuprafata = getArguments().getInt("tip_suprafata");
            int tipMontare = getArguments().getInt("tip_montare");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rezultat, container, false);

        ImageView material = rootView.findViewById(R.id.img_material);
        TextView material_title = rootView.findViewById(R.id.img_title);
        TextView placi = rootView.findViewById(R.id.total_placi);

        material.setImageResource(getMaterial(tipSuprafata, true));
        material_title.setText(getName(tipSuprafata));
        // Prints the count followed by buc, so a count of 144 shows as 144 buc.
        placi.setText(String.format("%s buc", tiles));
        return rootView;
    }

}
