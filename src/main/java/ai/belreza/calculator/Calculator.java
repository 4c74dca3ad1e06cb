package ai.belreza.calculator;

import ai.belreza.calculator.ui.FragmentSuprafata;
import ai.belreza.catalog.R;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import ngl.utils.AnalyticsManager;

public class Calculator extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FragmentManager fm = getFragmentManager();
        setContentView(R.layout.activity_calculator);

        // Starts the flow at the surface-type picker. The layout set above provides
        // R.id.container, and replace leaves only this fragment in it. A recreated activity
        // (turned device) keeps the screens the fragment manager restores.
        FragmentTransaction ft = fm.beginTransaction();
        FragmentSuprafata tf = new FragmentSuprafata();
        if (savedInstanceState == null) ft.replace(R.id.container, tf);
        ft.commit();

        AnalyticsManager.sendScreenView(this, String.format("Depozit de unelte - %s", getString(R.string.tool_calc_suprafete)));
    }

}
