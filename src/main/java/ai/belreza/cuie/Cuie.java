package ai.belreza.cuie;

import ai.belreza.catalog.R;
import ai.belreza.cuie.view.RulerView;
import ai.belreza.shared.FullScreenActivity;

import android.os.Bundle;

import ngl.utils.AnalyticsManager;

public class Cuie extends FullScreenActivity {
    public RulerView rulerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuie);
        rulerView = findViewById(R.id.ruler);
        AnalyticsManager.sendScreenView(this,
                String.format("Depozit de unelte - %s", getString(R.string.tool_cuiometru)));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore view's state
        if (rulerView != null) {
            // The keys must match those written in onSaveInstanceState. Each setter redraws the
            // ruler.
            rulerView.setLineX(savedInstanceState.getFloat("lineX"));
            rulerView.setMeasured(savedInstanceState.getInt("measured"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save view's state
        if (rulerView != null) {
            // lineX is saved in pixels of this display. measured is a whole count of millimetres.
            savedInstanceState.putFloat("lineX", rulerView.getLineX());
            savedInstanceState.putInt("measured", rulerView.getMeasured());
        }

        super.onSaveInstanceState(savedInstanceState);
    }
}
