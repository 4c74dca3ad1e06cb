/*
 * Binds BaseSync to GeocodeResponse so the geocoding callbacks share its client and failure
 * handling.
 */
package ai.belreza.catalog.data.remote.sync.geosync;

import ai.belreza.catalog.data.remote.response.GeocodeResponse;
import ai.belreza.catalog.data.remote.sync.base.BaseSync;

import android.content.Context;

public abstract class GeoSync extends BaseSync<GeocodeResponse> {
    public GeoSync(Context context) {
        super(context);
    }
}
