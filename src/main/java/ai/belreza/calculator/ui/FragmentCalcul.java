/*
 * Collects a surface's length and width and a tile size, and works out how many tiles cover it.
 * onCreate reads the surface type and fitting type from the arguments, so they must be set before
 * the fragment is created; without arguments both stay 0. onCreateView uses those two values to
 * pick the fitting label and the tile list. The calculate button reads the fields, computes a
 * count and puts it, with both types, in the arguments of a FragmentRezultat handed to
 * openFragment.
 */
package ai.belreza.calculator.ui;

import ai.belreza.calculator.util.Constants;
import ai.belreza.calculator.util.Material;
import ai.belreza.calculator.util.MaterialAdapter;
import ai.belreza.catalog.R;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

public class FragmentCalcul extends BaseFragment {

    public int tipSuprafata, tipMontare;
    public Spinner tile_size;
    public TextView surface_width, surface_height;

    /**
     * The keys written here must match the ones onCreate reads. FragmentMontare and
     * FragmentSuprafata create this fragment only through this method.
     */
    public static FragmentCalcul newInstance(int tipSuprafata, int tipMontare) {
        FragmentCalcul fragment = new FragmentCalcul();
        Bundle args = new Bundle();
        args.putInt("tip_suprafata", tipSuprafata);
        args.putInt("tip_montare", tipMontare);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty text, or a lone decimal point, counts as 0, so such a field gives a surface of 0 and a
     * count of 0. Any other text goes to Double.parseDouble.
     */
    public final double getDoubleFromTextView(TextView view) {
        String s = view.getText().toString();
        if (TextUtils.isEmpty(s) || s.equals(".")) return 0;
        return Double.parseDouble(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tipSuprafata = getArguments().getInt("tip_suprafata");
            tipMontare = getArguments().getInt("tip_montare");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_calcul, container, false);

        ImageView material = rootView.findViewById(R.id.img_material);
        TextView material_title = rootView.findViewById(R.id.img_title);
        TextView fitting_type = rootView.findViewById(R.id.tip_montare);
        // Any fitting type other than 1 or 2, including 0 from missing arguments, keeps this
        // label, so case 3 only repeats the default.
        int fittingType = R.string.rezultat_montare_intercalata;
        switch (this.tipMontare) {
            case 1:
                fittingType = R.string.rezultat_montare_dreapta;
                break;
            case 2:
                fittingType = R.string.rezultat_montare_diagonala;
                break;
            case 3:
                fittingType = R.string.rezultat_montare_intercalata;
                break;
        }
        fitting_type.setText(fittingType);
        surface_width = rootView.findViewById(R.id.lungime);
        surface_height = rootView.findViewById(R.id.latime);
        tile_size = rootView.findViewById(R.id.placi);

        rootView.findViewById(R.id.calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These locals shadow the view fields, so the fields are reached through
                // FragmentCalcul.this.
                double surface_width = getDoubleFromTextView(FragmentCalcul.this.surface_width);
                double surface_height = getDoubleFromTextView(FragmentCalcul.this.surface_height);
                // The adapter set below fills the spinner with Material items, so the cast matches
                // the list chosen for the surface type.
                Material size = (Material) tile_size.getSelectedItem();
                // Sizes in cm. Adds 20% for waste, so a 300 by 200 field gives 72000.
                double surface_area = surface_width * surface_height * 1.2; // 20% extra
                // The tile area is in square cm. A 20 by 25 tile gives 500, and a 72000 surface
                // over 500 is exactly 144, which Math.ceil leaves at 144.
                double material_area = size.width * size.height;
                // Rounds up so a partial tile still counts: 72000 over a material_area of 2663.4
                // is 27.03, which becomes 28.
                int rezultat = (int) Math.ceil(surface_area / material_area);
                String msg = String.format("Suprafata:%s, suprafata placa:%s, placi necesare:%s",
                        surface_area, material_area, rezultat);
                Fragment rezultatFragment = new FragmentRezultat();
                Bundle args = new Bundle();
                // These keys match the ones FragmentRezultat reads in onCreate.
                args.putInt("rezultat", rezultat);
                args.putInt("tip_suprafata", tipSuprafata);
                args.putInt("tip_montare", tipMontare);
                rezultatFragment.setArguments(args);
                openFragment(rezultatFragment);
            }
        });

        MaterialAdapter adapter = null;
        // Surface type 1 gives Constants.Faianta, 2 gives Gresie and 3 gives Parchet, the same
        // codes FragmentSuprafata sends.
        switch (tipSuprafata) {
            case 1:
                adapter = new MaterialAdapter(getActivity(), R.layout.calculator_spinner_item,
                        Constants.Faianta);
                break;
            case 2:
                adapter = new MaterialAdapter(getActivity(), R.layout.calculator_spinner_item,
                        Constants.Gresie);
                break;
            case 3:
                adapter = new MaterialAdapter(getActivity(), R.layout.calculator_spinner_item,
                        Constants.Parchet);
                break;
            default:
                adapter = new MaterialAdapter(getActivity(), R.layout.calculator_spinner_item,
                        null);
                break;
        }
        tile_size.setAdapter(adapter);
        // The image and title are looked up from the same surface type through getMaterial and
        // getName.
        material.setImageResource(getMaterial(tipSuprafata, true));
        material_title.setText(getName(tipSuprafata));

        return rootView;
    }

}
