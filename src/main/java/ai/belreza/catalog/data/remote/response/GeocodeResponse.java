/*
 * Reduces a geocode result to a status: OK only when a result exists and hasResults is true,
 * otherwise ZERO_RESULTS.
 */
package ai.belreza.catalog.data.remote.response;

import ai.belreza.catalog.data.model.retrofit.geocode.GeocodeResult;

import com.google.gson.annotations.SerializedName;

public class GeocodeResponse {
    @SerializedName("Response")
    public GeocodeResult result;

    public String getStatus() {
        return result != null && result.hasResults() ? "OK" : "ZERO_RESULTS";
    }
}
