/*
 * Full-screen activity that shows the protractor layout and reports a screen view to analytics,
 * naming it by the localized tool name.
 */
package ai.belreza.raportor;

import ai.belreza.catalog.R;
import ai.belreza.shared.FullScreenActivity;

import android.os.Bundle;

import ngl.utils.AnalyticsManager;

public class Raportor extends FullScreenActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raportor);

        AnalyticsManager.sendScreenView(this,
                String.format("Depozit de unelte - %s", getString(R.string.tool_raportor)));
    }
}
