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
            // A narrower display (turned to portrait) takes a line past its last graduation back
            // onto the ruler, and the reading with it.
            float lineX = Math.min(savedInstanceState.getFloat("lineX"), rulerView.PADDING
                    + (int) ((rulerView.SCREEN_W - 2 * rulerView.PADDING) / rulerView.UNIT_MM) * rulerView.UNIT_MM);
            rulerView.setLineX(lineX);
            rulerView.setMeasured(Math.min(savedInstanceState.getInt("measured"),
                    Math.round((lineX - rulerView.PADDING) / rulerView.UNIT_MM)));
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
